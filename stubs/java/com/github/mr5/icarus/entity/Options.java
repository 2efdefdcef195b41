package com.github.mr5.icarus.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the small working replacement for the Icarus rich-text editor (com.github.mr5.icarus, not
 * served by the registry): the editor's settings (placeholder text, allowed tags).
 */
public class Options {
    private String placeholder = "";
    private List<String> allowedTags = new ArrayList<>();

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public List<String> getAllowedTags() {
        return allowedTags;
    }

    public void setAllowedTags(List<String> allowedTags) {
        this.allowedTags = allowedTags;
    }
}
