package com.chad.library.adapter.base.entity;

/**
 * Part of the small working replacement for the section adapter of BaseRecyclerViewAdapterHelper 2.x
 * (com.chad.library.adapter.base, not served by the registry): a list item that is either a section
 * header (isHeader, header) or a content row (t).
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
