package cn.ixbetec.party.ui.notebook.beans;

import cn.ixbetec.party.support.mvp.bean.item.OpenBookDeleteResponse;

/**
 * Adds a read-only notebook name to the delete response type; the class has no setter for it.
 */
public class NotebookItem extends OpenBookDeleteResponse {
    /**
     * 笔记本名称
     */
    private String name;

    public String getName() {
        return name;
    }
}
