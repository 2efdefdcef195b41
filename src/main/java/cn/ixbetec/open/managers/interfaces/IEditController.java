/*
 * Declares what an edit bar needs from the screen that hosts it: the book, the pages shown and the
 * focused page, a progress dialog, and one call per edit tool. PODActivity implements it and
 * rebuilds its pages after each tool changes the book.
 */
package cn.ixbetec.open.managers.interfaces;

import android.view.View;

import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;

import java.util.List;

/**
 * The screen an EditControllerView edits: it holds the book and the focused pages and applies
 * each choice of the edit bar.
 */
public interface IEditController {

    void preClickEdit(View view);

    void showProgressDialog(String message);

    void dismissProgressDialog();

    List<TFOBookContentModel> getPageContentModel();

    TFOBookModel getBookModel();

    TFOBookContentModel getFocusContentModel();

    void clickEditTemplate(View view, CoverTemplateInfo templateInfo);

    void clickEditBgColor(View view, CoverColor color);

    void clickEditLayout(View view, SimplePageTemplate template);

    void clickEditBgImage(View view, TFBookBackgroundModel background);

    void clickEditPendant(View view, TFOBookImageModel pendant);

    /**
     * PODActivity inserts contentList after the page whose id is frontContentId, and inserts
     * nothing if no page has that id.
     */
    void clickEditAdd(View view, String frontContentId, List<TFOBookContentModel> contentList);

    void clickEditRemove(View view, List<String> contentIds);
}
