/*
 * Declares what the cover design view renders: the book and its updates, contents, template
 * choices, loading and state messages, toasts, and load errors, one variant of which carries a
 * retry listener.
 */
package cn.ixbetec.party.support.mvp.contract.book;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.widget.stateview.StateView;

import java.util.List;

/**
 * View of the cover design step (NotebookActivity).
 */
public interface BookView {

    void setLoading(boolean isLoading);

    void showStateMessage(boolean isShow, String msg);

    void showBook(TFOBookModel book);

    void onBookUpdated(TFOBookModel book);

    void showContents(List<TFOBookContentModel> book);

    void showTemplates(List<TemplateItem> tfoList);

    void showToast(String message);

    void showLoadError(Throwable error);

    void showErrorWithRetry(Throwable error, StateView.OnRetryListener retryListener);
}
