// Stand-in for the app maker's feedback server, which is not available. Nothing goes over the
// network: it accepts every feedback and keeps what it was sent, in memory, for tests to read.
package feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServer {

    private static final FeedbackServer INSTANCE = new FeedbackServer();

    private final List<FeedbackReport> received = new ArrayList<>();

    private FeedbackServer() {
    }

    public static FeedbackServer getInstance() {
        return INSTANCE;
    }

    /**
     * Delivers one feedback; true when the server took it. May block, so call it off the main
     * thread.
     */
    public synchronized boolean submit(FeedbackReport report) {
        received.add(report);
        return true;
    }

    /** What it was sent, oldest first. */
    public synchronized List<FeedbackReport> getReceived() {
        return new ArrayList<>(received);
    }
}
