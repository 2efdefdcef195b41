package com.github.mr5.icarus;

/**
 * Part of the small working replacement for the Icarus rich-text editor (com.github.mr5.icarus, not
 * served by the registry): the editor's formatting toolbar. This stand-in has no buttons: the editor
 * takes plain typing and the HTML the app inserts.
 */
public class Toolbar {
}
