package cn.ixbetec.party.support.interfaces.callbacks;

/**
 * Marks a screen that calls the backend; it declares no methods of its own.
 */
public interface ApiCallback {
}
