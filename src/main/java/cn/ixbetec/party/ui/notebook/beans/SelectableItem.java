package cn.ixbetec.party.ui.notebook.beans;

import java.io.Serializable;

/**
 * Pairs a value with a selected flag and a display title, which the adapters read to toggle the
 * mask view and to label pages. The flag starts false and the title starts empty.
 */
public class SelectableItem<T> implements Serializable {
    private static long serialId = 11;
    private boolean selected = false;
    private T value;
    private String title = "";

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
