package listener;

/**
 * Selection state of a skin list in select mode.
 */
public interface SelectionListener {
    /**
     * @param total    number of items in the list
     * @param selected number of selected items
     */
    void onSelectionChanged(int total, int selected);

    /**
     * Select mode was entered (true) or left (false).
     */
    void onSelectModeChanged(boolean selectMode);
}
