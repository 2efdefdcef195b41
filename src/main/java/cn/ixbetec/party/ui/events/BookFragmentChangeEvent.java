package cn.ixbetec.party.ui.events;

/**
 * The books fragment's page changed: index 0 study, 1 recommend, 2 mine.
 */
public class BookFragmentChangeEvent {

    private final int index;

    public BookFragmentChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
