/*
 * Declares the view and presenter pair of the notebook preview: the presenter loads a book by its
 * remote id, shares it, and answers the view's queries for page titles and the loaded model, while
 * the view renders what it is handed.
 */
package cn.ixbetec.party.support.mvp.contract;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.widget.stateview.StateView;

import java.util.List;

/**
 * Preview of a notebook (NotebookPreviewActivity).
 */
public interface BookContract {

    interface BookView {

        void showBookTitle(TFOBookModel model);

        void showBook(TFOBookModel model);

        void showPageBeans(List<TemplateItem> list);

        void setLoading(boolean isLoading);

        void showStateWithTitle(boolean show, String title);

        void showMessage(String msg);

        void showError(Throwable throwable);

        /**
         * The view gets the retry listener along with the error, and the presenter supplies it, so
         * what a retry does stays with the presenter.
         */
        void showErrorWithRetry(Throwable throwable, StateView.OnRetryListener listener);

        void showBookContents(List<TFOBookContentModel> list);
    }

    interface BookPresenter {

        void loadBook(String remoteId);

        void shareBook(String remoteId, TFOBookModel model);

        String getPageTitle(int position);

        TFOBookModel getBookModel();
    }
}
