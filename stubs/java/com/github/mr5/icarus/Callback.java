package com.github.mr5.icarus;

/**
 * Part of the small working replacement for the Icarus rich-text editor (com.github.mr5.icarus, not
 * served by the registry): receives a value the editor hands back, e.g. its HTML content.
 */
public interface Callback {
    void run(String params);
}
