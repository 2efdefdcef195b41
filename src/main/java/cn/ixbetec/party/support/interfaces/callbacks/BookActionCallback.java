package cn.ixbetec.party.support.interfaces.callbacks;

/**
 * A menu action (a view id) chosen on a book item.
 */
public interface BookActionCallback {
    void onAction(int actionCode, Object object);
}
