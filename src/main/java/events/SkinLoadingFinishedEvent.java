package events;

/**
 * Posted by SkinManager once every pending skin load has finished.
 */
public class SkinLoadingFinishedEvent {
}
