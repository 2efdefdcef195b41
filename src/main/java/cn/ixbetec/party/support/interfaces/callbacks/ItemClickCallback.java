/*
 * Receives the item tapped in a list, typed by the list's element type.
 */
package cn.ixbetec.party.support.interfaces.callbacks;

public interface ItemClickCallback<T> {
    void clickItem(T object);
}
