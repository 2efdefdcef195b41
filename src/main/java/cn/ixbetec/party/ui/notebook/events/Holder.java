package cn.ixbetec.party.ui.notebook.events;

/**
 * Wraps one value of any type, fixed at construction.
 */
public class Holder<T> {
    private T value;

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
