package listener;

/**
 * Results of SecretGuardView's security-question panel.
 */
public interface OnQuestionOperationListener {
    /**
     * The answer matched the stored one (verify type 0).
     */
    void onAnswerVerified();

    /**
     * A question and answer were set up or updated (types 1 and 2).
     */
    void onQuestionSaved(String question, String answer);
}
