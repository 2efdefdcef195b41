package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface that newer Android dropped (absent from android-all 15);
 * Fresco 1.3.0 still implements it, so it must be on the class path wherever Fresco starts.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
