package event;

/**
 * Posted by PasswordActivity after a new lock-screen password is stored.
 */
public class PasswordChangedEvent {
}
