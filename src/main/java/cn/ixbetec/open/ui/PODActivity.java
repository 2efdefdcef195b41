/*
 * Loads a book from the print service, shows it in an EditBookPodView and edits it through an
 * EditControllerView created on first use. onBookLoaded stores the result in bookModel; every edit
 * handler changes that model and refreshPages redraws from it. setCurContentIds runs on page
 * changes, after each refresh and before each bar action, so the bar's content ids follow the
 * pages shown. saveBook sends the content list back and leaves edit mode only on success.
 */
package cn.ixbetec.open.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.EditPod;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.managers.interfaces.IChangeFocusPageListener;
import cn.ixbetec.open.managers.interfaces.IEditController;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.base.TFOBaseAppCompatActivity;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.EditControllerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Shows a book and, when editing is allowed, edits it. The book is loaded by its id, or laid out
 * by the print service from the published items it is started with. The edit bar changes the
 * current pages; saving sends the pages back and hands the book to editBook.
 *
 * Extras: book_id, book_type (int), publish_objs, pod_keys and pod_values (book fields for a new
 * book), rebuild_book (int), content_ids, showEdit.
 */
public class PODActivity extends TFOBaseAppCompatActivity implements IEditController, IChangeFocusPageListener {

    protected EditBookPodView bookPodView;
    protected FrameLayout editContainer;
    protected EditControllerView editControllerView;
    /**
     * Set only by onBookLoaded; the edit handlers write into its content list, and saveBook sends
     * that list as it stands.
     */
    protected TFOBookModel bookModel;
    /**
     * Starts as the book_id extra, which is null when absent, and is replaced by the loaded book's
     * id, which saveBook and clickEditRemove send.
     */
    protected String bookId;
    /**
     * Read with getIntExtra (default 0) and widened to long, then replaced by the loaded book's
     * type.
     */
    protected long bookType;
    /**
     * True from startEdit until a successful save; it decides which menu item shows and whether
     * page changes update the bar.
     */
    protected boolean editMode = false;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_pod);
        setSupportActionBar((Toolbar) findViewById(R.id.tfo_toolbar));
        bookPodView = (EditBookPodView) findViewById(R.id.tfo_pod_view);
        editContainer = (FrameLayout) findViewById(R.id.tfo_edit_container);
        bookPodView.setChangeFocusPageListener(this);
        // The bar exists only after startEdit, so a page change before editing does nothing; while
        // editing, each change resets the bar's tools and content ids.
        bookPodView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (editMode) {
                    updateEditController();
                }
            }
        });

        Intent intent = getIntent();
        bookId = intent.getStringExtra("book_id");
        bookType = intent.getIntExtra("book_type", 0);
        ArrayList<TFOPublishObj> publishObjs = intent.getParcelableArrayListExtra("publish_objs");
        Observable<TFOBaseResponse<TFOBookModel>> bookObservable;
        // With published items a new layout is requested from them, with the rebuild_book flag
        // (default 0) and the key and value lists; otherwise the existing book is fetched by id
        // and type.
        if (publishObjs != null && !publishObjs.isEmpty()) {
            bookObservable = TFOpenDataProvider.get().createPOD(bookId, bookType,
                    intent.getIntExtra("rebuild_book", 0), publishObjs,
                    intent.getStringArrayListExtra("pod_keys"), intent.getStringArrayListExtra("pod_values"));
        } else {
            bookObservable = TFOpenDataProvider.get().getPOD(bookId, bookType, 1);
        }
        // The dialog opens on subscribe and closes after success or error alike, since
        // doAfterTerminate runs for both.
        addSubscription(bookObservable
                .compose(SchedulersCompat.<TFOBaseResponse<TFOBookModel>>applyIoSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog(getString(R.string.tfo_loading));
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new Action1<TFOBaseResponse<TFOBookModel>>() {
                    @Override
                    public void call(TFOBaseResponse<TFOBookModel> response) {
                        // A success flag with no data counts as a failure and shows the service's
                        // info text.
                        if (response.success() && response.getData() != null) {
                            onBookLoaded(response.getData());
                        } else {
                            Toast.makeText(PODActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(PODActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Id and type come from the returned book, so a book made from published items is later saved
     * and edited under the id the service gave it.
     */
    private void onBookLoaded(TFOBookModel book) {
        bookModel = book;
        bookId = book.getBookId();
        bookType = book.getBookType();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(book.getBookTitle());
        }
        // laid out first, so the book is scaled to the view's size
        bookPodView.post(new Runnable() {
            @Override
            public void run() {
                bookPodView.setupPodData(getSupportFragmentManager(), bookModel, true);
            }
        });
        // Both run before the posted setup; invalidateOptionsMenu reruns onPrepareOptionsMenu,
        // which now shows the edit item because bookModel is set.
        createBookInfo(book);
        invalidateOptionsMenu();
    }

    /**
     * Called once the book is loaded or made.
     */
    public void createBookInfo(TFOBookModel bookModel) {
    }

    /**
     * Called once the edited book is saved.
     */
    protected void editBook(TFOBookModel bookModel) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tfo_menu_pod, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem edit = menu.findItem(R.id.tfo_action_edit);
        MenuItem save = menu.findItem(R.id.tfo_action_save);
        // Before a book is loaded neither item shows; afterwards exactly one does, edit outside
        // edit mode and save inside it.
        if (edit != null) {
            edit.setVisible(bookModel != null && !editMode);
        }
        if (save != null) {
            save.setVisible(bookModel != null && editMode);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tfo_action_edit) {
            startEdit();
            return true;
        } else if (item.getItemId() == R.id.tfo_action_save) {
            saveBook();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the edit bar for the current pages.
     */
    protected void startEdit() {
        // Built once and reused; bookModel is non-null here because the edit item shows only after
        // loading. The cover flag given here is for the page shown now; later pages reach the bar
        // through setData.
        if (editControllerView == null) {
            editControllerView = new EditControllerView(this, bookId, bookType, bookModel.getBookWidth(),
                    bookModel.getBookHeight(), LinearLayout.HORIZONTAL, bookPodView.currentPageIsCover(), this);
            editContainer.addView(editControllerView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        editMode = true;
        editContainer.setVisibility(View.VISIBLE);
        updateEditController();
        invalidateOptionsMenu();
    }

    /**
     * The bar offers the cover or the content tools for the pages now shown.
     */
    protected void updateEditController() {
        bookPodView.getCurrentPageDataIndex();
        editControllerView.setData(bookPodView.currentPageIsCover());
        setCurContentIds();
    }

    /**
     * Gives the bar the ids of the shown pages, widening a single page to the pair it prints with.
     * Example: in a six-page book, index 3 shown alone as a right page gives left 2, so pages 2
     * and 3; as a left page it gives 3 and 4; a left page at index 5 has no partner (6 is past the
     * end) and stays single. A page not found gives left -1 or -2 and stays single. The shown list
     * must not be empty.
     */
    private void setCurContentIds() {
        List<TFOBookContentModel> pages = getPageContentModel();
        // a single page is printed with the page beside it (its side as the print service gives it)
        int left = bookModel.getContentList().indexOf(pages.get(0)) - (pages.get(0).isRightPage() ? 1 : 0);
        if (pages.size() == 1 && left >= 0 && left + 1 < bookModel.getContentList().size()) {
            pages = bookModel.getContentList().subList(left, left + 2);
        }
        // With two pages the first gives the left id and the second the right; with one, the left
        // id is null and the right is that page's id.
        editControllerView.setCurContentId(pages.size() == 2 ? pages.get(0).getContentId() : null,
                pages.get(pages.size() - 1).getContentId());
    }

    /**
     * Sends the pages back to the print service; the saved book goes to editBook.
     */
    protected void saveBook() {
        // The whole content list is sent, not only changed pages. On success the bar is hidden,
        // the menu returns to edit and editBook gets the local bookModel, not the response data;
        // on failure edit mode stays on.
        addSubscription(TFOpenDataProvider.get().editPod(bookId, bookModel.getContentList())
                .compose(SchedulersCompat.<TFOBaseResponse<EditPod>>applyIoSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("正在保存");
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new Action1<TFOBaseResponse<EditPod>>() {
                    @Override
                    public void call(TFOBaseResponse<EditPod> response) {
                        if (response.success()) {
                            editMode = false;
                            editContainer.setVisibility(View.GONE);
                            invalidateOptionsMenu();
                            Toast.makeText(PODActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            editBook(bookModel);
                        } else {
                            Toast.makeText(PODActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(PODActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Pages are rebuilt from the book model after a change.
     */
    protected void refreshPages() {
        // Runs after every change to the book's pages; the bar is refreshed only while editing,
        // since before startEdit it may not exist.
        bookPodView.updatePodData(bookModel);
        if (editMode) {
            updateEditController();
        }
    }

    /**
     * Each given page takes the place of the book's page with its content id.
     */
    private void replacePages(List<TFOBookContentModel> pages) {
        // Matching is by content id: a given page with no matching id is dropped, and with
        // duplicate ids only the first match is replaced. Example: book pages A, B, C and template
        // pages A2 (A's id) and C2 (C's id) give A2, B, C2.
        List<TFOBookContentModel> contentList = bookModel.getContentList();
        for (TFOBookContentModel page : pages) {
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).getContentId().equals(page.getContentId())) {
                    contentList.set(i, page);
                    break;
                }
            }
        }
        refreshPages();
    }

    @Override
    public void preClickEdit(View view) {
        // Rerun before each bar action so the ids it acts on belong to the pages shown now, even
        // without a page-change event since the last edit.
        setCurContentIds();
    }

    @Override
    public void showProgressDialog(String message) {
        // Built once, not cancellable, and reused; only the message changes between calls, so
        // overlapping loads share one dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public List<TFOBookContentModel> getPageContentModel() {
        return bookPodView.getCurrentPageData();
    }

    @Override
    public TFOBookModel getBookModel() {
        return bookModel;
    }

    /**
     * The touched side of a spread, or the single page.
     */
    @Override
    public TFOBookContentModel getFocusContentModel() {
        // An empty page list gives null, which clickEditPendant checks. With two pages the first
        // is chosen only when the view reports the left side; otherwise, and for a single page,
        // the last page is returned.
        List<TFOBookContentModel> pages = getPageContentModel();
        if (pages.isEmpty()) {
            return null;
        }
        if (pages.size() == 2 && bookPodView.getCurrentPageSide() == EditBookPodView.LEFT) {
            return pages.get(0);
        }
        return pages.get(pages.size() - 1);
    }

    @Override
    public void clickEditTemplate(View view, CoverTemplateInfo templateInfo) {
        // A null template shows a message and leaves the pages unchanged.
        if (templateInfo == null) {
            Toast.makeText(this, "更换模板失败", Toast.LENGTH_SHORT).show();
            return;
        }
        replacePages(templateInfo.getContentList());
    }

    @Override
    public void clickEditBgColor(View view, CoverColor color) {
        // The colour goes straight to the shown PageView; refreshPages is not called here.
        PageFragment fragment = bookPodView.getCurFragment();
        if (fragment != null && fragment.getPageView() != null) {
            fragment.getPageView().setPageColor(color.getColor());
        }
    }

    @Override
    public void clickEditLayout(View view, SimplePageTemplate template) {
        replacePages(template.getContentList());
    }

    @Override
    public void clickEditBgImage(View view, TFBookBackgroundModel background) {
        PageFragment fragment = bookPodView.getCurFragment();
        if (fragment != null && fragment.getPageView() != null) {
            // LEFT is passed only when a spread is shown and its left side has focus; a single
            // page always gets RIGHT.
            boolean left = getPageContentModel().size() == 2 && bookPodView.getCurrentPageSide() == EditBookPodView.LEFT;
            fragment.getPageView().setPageBgPicture(background, left ? EditBookPodView.LEFT : EditBookPodView.RIGHT);
        }
    }

    /**
     * The pendant goes on the focused page, at its top left, over the other elements.
     */
    @Override
    public void clickEditPendant(View view, TFOBookImageModel pendant) {
        TFOBookContentModel page = getFocusContentModel();
        if (page == null) {
            return;
        }
        TFOBookElementModel element = new TFOBookElementModel();
        element.setElementId(System.nanoTime());
        element.setElementType(1);
        element.setElementContent(pendant.getImageUrl());
        element.setImageContentExpand(pendant);
        element.setElementWidth(pendant.getImageWidth());
        element.setElementHeight(pendant.getImageHeight());
        // Depth is one more than the element count: a page with three elements gives the pendant
        // depth 4.
        element.setElementDepth(page.getElementList().size() + 1);
        page.getElementList().add(element);
        refreshPages();
    }

    @Override
    public void clickEditAdd(View view, String frontContentId, List<TFOBookContentModel> contentList) {
        // New pages go right after the first page whose id equals frontContentId. Example: pages
        // A, B, C with front B and new X, Y give A, B, X, Y, C. With no match, or a null front id,
        // nothing is inserted but the pages are still refreshed.
        List<TFOBookContentModel> pages = bookModel.getContentList();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getContentId().equals(frontContentId)) {
                pages.addAll(i + 1, contentList);
                break;
            }
        }
        refreshPages();
    }

    @Override
    public void clickEditRemove(View view, final List<String> contentIds) {
        // Local pages are removed only after the service confirms; a failure or error leaves the
        // book as it was and shows a message.
        addSubscription(TFOpenDataProvider.get().removePage(bookId, contentIds)
                .compose(SchedulersCompat.<TFOBaseResponse<String>>applyIoSchedulers())
                .subscribe(new Action1<TFOBaseResponse<String>>() {
                    @Override
                    public void call(TFOBaseResponse<String> response) {
                        if (response.success()) {
                            List<TFOBookContentModel> pages = bookModel.getContentList();
                            // Walking backwards keeps the indexes of unvisited pages valid as
                            // pages are removed. Example: pages A, B, C, D with ids of B and C
                            // removed: index 2 goes, then index 1, leaving A, D.
                            for (int i = pages.size() - 1; i >= 0; i--) {
                                if (contentIds.contains(pages.get(i).getContentId())) {
                                    pages.remove(i);
                                }
                            }
                            refreshPages();
                        } else {
                            Toast.makeText(PODActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(PODActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onChangeFocusPage(int side) {
        // The bar's marked item follows the touched side only while editing and while its
        // selection list shows; getFocusContentModel asks the view for the side itself.
        if (editMode && editControllerView != null && editControllerView.isSelectionShown()) {
            editControllerView.setSelectItem(getFocusContentModel());
        }
    }
}
