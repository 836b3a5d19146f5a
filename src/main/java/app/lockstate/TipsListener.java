package app.lockstate;

/**
 * A page that shows the set-up tip marks (the dots next to its rows).
 */
public interface TipsListener {

    void setTipsVisible(boolean show);
}
