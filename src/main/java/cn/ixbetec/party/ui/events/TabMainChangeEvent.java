package cn.ixbetec.party.ui.events;

/**
 * The main screen's books sub-tab changed: index 0 study, 1 recommend, 2 mine.
 */
public class TabMainChangeEvent {

    private final int index;

    public TabMainChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
