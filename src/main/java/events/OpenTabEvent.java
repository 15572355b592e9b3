package events;

/**
 * Switch the main screen to a tab.
 */
public class OpenTabEvent {

    private final int tabIndex;

    public OpenTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
