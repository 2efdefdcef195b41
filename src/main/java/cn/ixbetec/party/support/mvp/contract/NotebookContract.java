/*
 * Declares the contracts of the notebook's paper-setting and photo-page screens: a view and
 * presenter for choosing paper templates and loading insert pages, and under PhotoPage a
 * page-style view and a presenter that loads a book, follows the page shown and edits its
 * elements. Views receive results as book models, template or insert-page lists, loading flags,
 * messages, and errors with a retry listener. Template loading and updating answer instead through
 * the two Action1 callbacks the caller passes in.
 */
package cn.ixbetec.party.support.mvp.contract;

import android.content.Intent;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.party.support.mvp.bean.item.OpenBookDeleteResponse;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.widget.stateview.StateView;

import java.util.List;

import rx.functions.Action1;

/**
 * Paper setting and insert (photo) pages of a notebook.
 */
public interface NotebookContract {

    /**
     * Where the insert pages go: style 0 NONE, 1 FRONT, 2 INSIDE.
     */
    enum PagePosition {
        /**
         * Ordinals run NONE 0, FRONT 1, INSIDE 2, which matches the numbering above, so reordering
         * or inserting constants moves them away from that numbering.
         */
        NONE, FRONT, INSIDE
    }

    interface BookView {

        void showTemplates(List<TFOBookContentModel> models);

        void onBookLoaded(TFOBookModel bookModel);

        void onBookError(TFOBookModel bookModel);

        void onInsertPagesLoaded(List<TemplateItem> data);

        void showLoading(boolean show);

        void showLoadingWithTitle(boolean show, String text);

        void showMessage(String message);

        void showError(Throwable e);

        void showErrorWithRetry(Throwable e, StateView.OnRetryListener retryListener);
    }

    interface BookPresenter {

        void loadBook(String bookId);

        void loadTemplateList();

        int getSelectedTemplateIndex(String bookId);

        void selectTemplate(String bookId, String templateId);

        void loadTemplates(Action1<OpenBookDeleteResponse> onOk, Action1<Throwable> onError);

        void updateTemplate(Action1<OpenBookDeleteResponse> onOk, Action1<Throwable> onError, TFOBookContentModel model);
    }

    /**
     * Groups the page-style view with its presenter. Neither extends the outer BookView or
     * BookPresenter, so each has to be implemented on its own.
     */
    interface PhotoPage {

        interface PageStyle {

            void onBookLoaded(TFOBookModel bookModel);

            void onInsertPagesLoaded(List<SelectableItem<InsertPageInfo>> items);

            void scrollToTemplate(int index);

            void showLoading(boolean show);

            void showLoadingWithTitle(boolean show, String text);

            void showMessage(String message);

            void showError(Throwable e);

            void showErrorWithRetry(Throwable e, StateView.OnRetryListener retryListener);

            void showUploadDialog();

            void showMaskOnly();
        }

        interface BasePresenter {

            void loadBook(String bookId, String editAgainId);

            void resume();

            void pause();

            void onPageChanged(TFOBookContentModel content);

            void applyTemplate(InsertPageInfo info, TFOBookContentModel content);

            void updateElement(String contentId, TFOBookElementModel element);

            /**
             * Unlike updateElement, this carries the element id as a long and the new content
             * string separately from the element model.
             */
            void updateElementContent(String contentId, long elementId, String content, TFOBookElementModel element);

            void handleSelectedPhotos(Intent data);
        }
    }
}
