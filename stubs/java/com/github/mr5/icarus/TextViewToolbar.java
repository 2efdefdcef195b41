package com.github.mr5.icarus;

/**
 * Part of the small working replacement for the Icarus rich-text editor (com.github.mr5.icarus, not
 * served by the registry): the toolbar made of TextViews (no buttons in this stand-in, see Toolbar).
 */
public class TextViewToolbar extends Toolbar {
}
