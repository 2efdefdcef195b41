package cn.ixbetec.party.support.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixbetec.cache.AppContextHolder;

/**
 * Local settings of each notebook, kept by book id: the insert-page style (0 none, 1 front,
 * 2 inside) and the chosen paper template.
 */
public class NotebookModel {

    private static final String PREFS_NAME = "notebook_settings";
    private static final String KEY_INSERT_PAGE_STYLE = "insert_page_style::";
    private static final String KEY_PAPER_TEMPLATE = "paper_template::";

    private final SharedPreferences preferences;

    public NotebookModel() {
        preferences = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * -1 when nothing is stored for the book.
     */
    public int getNotebookInsertPageStyle(String bookId) {
        return preferences.getInt(KEY_INSERT_PAGE_STYLE + bookId, -1);
    }

    public void setNotebookInsertPageStyle(String bookId, int style) {
        preferences.edit().putInt(KEY_INSERT_PAGE_STYLE + bookId, style).apply();
    }

    /**
     * 0 when no paper template was chosen for the book.
     */
    public int getNotebookPaperTemplate(String bookId) {
        return preferences.getInt(KEY_PAPER_TEMPLATE + bookId, 0);
    }

    public void setNotebookPaperTemplate(String bookId, int templateId) {
        preferences.edit().putInt(KEY_PAPER_TEMPLATE + bookId, templateId).apply();
    }
}
