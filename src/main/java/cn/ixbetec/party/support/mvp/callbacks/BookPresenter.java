/*
 * Drives the notebook flow for four screens: the cover, the photo pages, the paper setting and the
 * preview. Each constructor binds one view; the screen methods either branch on which view is set
 * or call that view directly, so a presenter serves only the screen it was built for. Book edits
 * go through the print SDK's data provider as RxJava chains. Shared state (the book, its ids, the
 * page or element being edited) sits in fields that the package-private step methods read and
 * update. Saving ends in recordBook, which writes the backend record; remoteId decides whether
 * that record is created or updated.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;


import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOEditTextReplaceObj;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.DataResponse;
import cn.ixbetec.party.support.api.models.requests.SaveBookRequest;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.mvp.bean.item.OpenBookDeleteResponse;
import cn.ixbetec.party.support.mvp.contract.BookContract;
import cn.ixbetec.party.support.mvp.contract.NotebookContract;
import cn.ixbetec.party.support.mvp.contract.book.BookView;
import cn.ixbetec.party.support.mvp.model.GeneralBookItemResponse;
import cn.ixbetec.party.support.mvp.model.NotebookModel;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.notebook.NotebookPhotoPageActivity;
import cn.ixbetec.party.ui.notebook.beans.NoteBookObj;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.party.ui.notebook.cache.RecentBookModelCache;
import cn.ixbetec.party.ui.notebook.dialogs.UploadImageProgressDialog;
import cn.ixbetec.party.ui.notebook.events.NotebookSavedEvent;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.views.ShareDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

/**
 * The notebook presenter of the cover, photo page, paper and preview screens. The book is made,
 * read and edited through the print SDK's data provider, and recorded in the party backend
 * (ccp/books) under the same id. The callback classes of this package are the steps of its
 * request chains.
 */
public class BookPresenter implements cn.ixbetec.party.support.mvp.contract.book.BookPresenter,
        BookContract.BookPresenter, NotebookContract.BookPresenter, NotebookContract.PhotoPage.BasePresenter {

    /**
     * Book type of a notebook.
     */
    public static final long NOTEBOOK_TYPE = 105;

    private static final String TAG = "BookPresenter";

    /**
     * The bound screen, taken by casting its view. handleSelectedPhotos further needs it to be a
     * FragmentActivity, to show the upload dialog.
     */
    protected final Context context;
    /**
     * Only one of these four is non-null per instance, set by the constructor that was called.
     * showLoading, hideLoading and showMessage update whichever one is set.
     */
    private BookView coverView;
    private BookContract.BookView previewView;
    private NotebookContract.BookView paperView;
    private NotebookContract.PhotoPage.PageStyle pageView;

    /**
     * provider is the print SDK's book store and partyApi the app backend; both come from static
     * accessors when the presenter is built.
     */
    private final TFOpenDataProvider provider = TFOpenDataProvider.get();
    private final PartyApi partyApi = ApiClient.getInstance().getApiService();
    /**
     * Holds per-book choices keyed by bookId: the paper template and the insert-page style.
     */
    private final NotebookModel notebookModel = new NotebookModel();
    /**
     * Bound to the main looper: loading states, upload progress and screen starts that the chains
     * trigger are posted through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The book last received. It is replaced only through setBook. Most edit methods read its
     * content list, so a load or create must have finished first.
     */
    private TFOBookModel book;
    /**
     * bookId is the print SDK's book; remoteId the backend record of it, empty until recorded.
     */
    private String bookId = "", remoteId = "", editAgainId = "";
    /**
     * Filled by mergeResponses when the photo-page load succeeds. addedInsertPages takes its first
     * entry as the layout for extra pages.
     */
    private List<InsertPageInfo> insertPages = new ArrayList<>();
    /**
     * One title per page for the preview. handleNamedResponse builds it and getPageTitle reads it.
     */
    private List<Object> pageTitles = new ArrayList<>();
    /**
     * The paper being applied. applyPaper sets it before its chain runs; mapPaper and
     * handlePaperUpdateResponse read it later.
     */
    private TFOBookContentModel paperModel;
    /**
     * The page and element of the current edit. The filter and mapping steps of replaceElement and
     * updateElement read them, and retries reuse them, so a newer edit replaces the older edit's
     * target.
     */
    private String targetContentId;
    private TFOBookElementModel targetElement;
    /**
     * The last text passed to updateElementContent; retryForTags sends it again.
     */
    private String retryText;
    /**
     * Upload state. photoIndex is the next photo to place and is shared by mapPhotos and
     * addedInsertPages. uploadedCount and uploadTotal drive the progress dialog.
     */
    private List<ImgObj> uploadedPhotos = new ArrayList<>();
    private int photoIndex, uploadedCount, uploadTotal;
    /**
     * Set by changeTemplate and read when the new cover comes back in handleTemplateChange.
     */
    private int coverTemplateId;
    private UploadImageProgressDialog uploadDialog;
    /**
     * task is the next screen action. runTask parks it in pendingTask while paused, and resume
     * posts it again.
     */
    private Runnable task, pendingTask;
    private boolean paused;
    /**
     * Set after the first cover-template answer, so later book answers do not list the templates
     * again.
     */
    private boolean coverTemplatesShown;

    /**
     * Each constructor binds one kind of view. The view object must also be a Context, or the cast
     * throws ClassCastException.
     */
    public BookPresenter(BookView view) {
        this.context = (Context) view;
        this.coverView = view;
    }

    public BookPresenter(BookContract.BookView view) {
        this.context = (Context) view;
        this.previewView = view;
    }

    public BookPresenter(NotebookContract.BookView view) {
        this.context = (Context) view;
        this.paperView = view;
    }

    public BookPresenter(NotebookContract.PhotoPage.PageStyle view) {
        this.context = (Context) view;
        this.pageView = view;
    }

    // ---------------------------------------------------------------- cover (NotebookActivity)

    @Override
    public void createBook() {
        showLoading(true, "正在创建笔记本");
        String author = FastData.getUserName();
        // createPOD gets a null first argument, type 105 and an empty publish list. The two key
        // and value lists pair up by index: book_author gets the user's name, and book_title gets
        // that name plus a fixed suffix.
        provider.createPOD(null, NOTEBOOK_TYPE, 1, new ArrayList<TFOPublishObj>(),
                Arrays.asList("book_author", "book_title"), Arrays.asList(author, author + "的笔记本"))
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnCompleted(CompleteAction.create(this))
                .subscribe(BookPresenterResponseAction.create(this), BookPresenterNamedErrorAction.create(this, "createBook"));
    }

    /**
     * Cover and preview: the backend record first, then the book. Paper: the book.
     */
    @Override
    public void loadBook(String remoteId) {
        // Kept so reloadNamed and reloadPreview can load the same record again, and so recordBook
        // updates this record instead of making a new one.
        this.remoteId = remoteId;
        if (coverView != null) {
            showLoading(true, "加载中");
            // The record holds a book_id, and handleBookItem passes that id to getPOD; the
            // record's own id is never used as the SDK id.
            partyApi.getBookItem(remoteId, String.valueOf(NOTEBOOK_TYPE))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(BookPresenterItemAction.create(this), BookPresenterNamedErrorAction.create(this, "loadBook"));
        } else if (previewView != null) {
            showLoading(true, "加载中");
            partyApi.getBookItem(remoteId, String.valueOf(NOTEBOOK_TYPE))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(BookItemsSuccessAction.create(this), BookItemsErrorAction.create(this, "preview"));
        } else {
            // Paper screen: the given id goes to getPOD directly, with no backend lookup.
            provider.getPOD(remoteId, NOTEBOOK_TYPE, 1)
                    .map(BookPresenterHeaderFunc.create(this))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(ResponseAction.create(this), ThrowableHandlerAction.create(this));
        }
    }

    @Override
    public void nextStep() {
        // There is nothing to save before a book has been created or loaded.
        if (book == null) return;
        showLoading(true, "正在保存封面");
        // The order matters. The cover texts are first synced into the pages, then every page is
        // saved with editPod, and only after that save succeeds is the backend record written. So
        // no record is written when the page save fails.
        Observable.from(book.getContentList())
                .map(BookPresenterCoverTextFunc.create(this))
                .toList()
                .flatMap(contents -> provider.editPod(bookId, (List) contents))
                .map(BookPresenterHeaderFunc.create(this))
                .flatMap(response -> recordBook())
                .map(BookPresenterResponseFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(LongAction.create(this), BookPresenterNextStepErrorAction.create(this));
    }

    @Override
    public void changeTemplate(int templateId) {
        // Stored before the request because the answer handler needs the chosen id. The SDK gets
        // the current pages, title and author to lay them out on the new template.
        coverTemplateId = templateId;
        showLoading(true, "正在更换模板");
        provider.templateInfo(bookId, NOTEBOOK_TYPE, templateId, book.getContentList(), "",
                book.getBookTitle(), book.getBookAuthor())
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterTemplateChangeResponseAction.create(this), BookPresenterTemplateChangeErrorAction.create(this));
    }

    @Override
    public void replaceElement(String contentId, TFOBookElementModel element) {
        // The targets must be set before the chain, since its filter and mapping read them. Only
        // the edited page passes the filter and is sent to editPod.
        targetContentId = contentId;
        targetElement = element;
        // Found before the save so the success toast can name the page: index 2 is shown as page
        // 3.
        int index = indexOfContent(contentId);
        Observable.from(book.getContentList())
                .filter(ContentCheckFunc.create(this))
                .map(BookPresenterContentFunc.create(this))
                .toList()
                .flatMap(contents -> provider.editPod(bookId, (List) contents))
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterIndexedAction.create(this, index, "已更新"), ErrorAction.create(this, "替换失败"));
    }

    @Override
    public void replaceTexts(List<TFOEditTextReplaceObj> replaceObjs) {
        // Each replacement gives its element, and all of them go to editTextList in one request.
        // The book in memory is not changed here; handleListResponse copies the elements into the
        // pages by page index.
        Observable.from(replaceObjs)
                .map(BookPresenterReplaceFunc.create(this))
                .toList()
                .flatMap(elements -> provider.editTextList((List) elements))
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterListAction.create(this, replaceObjs), BookPresenterErrorAction.create(this, "修改文字失败"));
    }

    @Override
    public void replaceElementText(String contentId, long elementId, String content, TFOBookElementModel element) {
        // Saves one text element. The mapping step copies it into the book's page only when the
        // answer reports success.
        provider.editText(bookId, element, content)
                .map(ElementResponseMapper.create(this, element, contentId, elementId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(PairTagResponseAction.create(this, contentId, String.valueOf(elementId)),
                        BasePresenterErrorAction.create(this, "修改文字失败"));
    }

    @Override
    public TFOBookModel getBook() {
        return book;
    }

    // ---------------------------------------------------------------- photo pages (NotebookPhotoPageActivity)

    /**
     * Runs on the screen's loader thread; the answers come on the main thread.
     */
    @Override
    public void loadBook(String bookId, String editAgainId) {
        // Kept for reloadPage. An empty editAgainId marks a new notebook, which makes
        // handleResponse schedule the upload dialog.
        this.bookId = bookId;
        this.editAgainId = editAgainId;
        // Posted to the main looper because this method is called off the main thread.
        handler.post(() -> showLoading(true, "加载中"));
        // zip waits for both the book and the insert-page templates. If either one fails, the
        // whole load ends in the error callback, which offers a retry.
        Observable.zip(provider.getPOD(bookId, NOTEBOOK_TYPE, 1), provider.listInsertPage(NOTEBOOK_TYPE),
                BookPresenterMergeFunc.create(this))
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnCompleted(TagAction.create(this, "book"))
                .subscribe(BasePresenterResponseAction.create(this), BookPresenterPageErrorAction.create(this, "loadBook"));
    }

    @Override
    public void resume() {
        // A task parked while paused is posted again now that the screen is back.
        paused = false;
        if (pendingTask != null) {
            handler.post(BasePresenterPendingTaskRunnable.create(this));
        }
    }

    @Override
    public void pause() {
        // While paused, runTask parks a task instead of running it, so no screen is started from
        // this one until it resumes.
        paused = true;
    }

    @Override
    public void onPageChanged(TFOBookContentModel content) {
        // Runs synchronously, with no scheduler. The page's key is compared as text with each
        // insert-page template id, and the first match scrolls the template strip; with no match
        // nothing scrolls.
        Observable.just(content)
                .map(TaggedHelperContentMapper.create(""))
                .subscribe(key -> {
                    for (int i = 0; i < insertPages.size(); i++) {
                        if (String.valueOf(insertPages.get(i).getTemplateId()).equals(key)) {
                            pageView.scrollToTemplate(i);
                            break;
                        }
                    }
                });
    }

    @Override
    public void applyTemplate(InsertPageInfo info, TFOBookContentModel content) {
        // The page object is rewritten in place with the template's layout and tagged with its id
        // before editPod, so only this page is sent. On success the view reloads the book and the
        // strip follows the page.
        Observable.just(content)
                .map(InsertPageMapper.create(info))
                .map(TaggedContentMapper.create(info.getTemplateId()))
                .toList()
                .flatMap(contents -> provider.editPod(bookId, (List) contents))
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(ModelResponseAction.create(this, content), ThrowableSinkAction.create(this));
    }

    @Override
    public void updateElement(String contentId, TFOBookElementModel element) {
        // The same targets as replaceElement. On failure the error keeps contentId so the retry
        // can redo this page.
        targetContentId = contentId;
        targetElement = element;
        Observable.from(book.getContentList())
                .filter(ContentCheckFunc.create(this))
                .map(ContentMapper.create(this))
                .toList()
                .flatMap(contents -> provider.editPod(bookId, (List) contents))
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(TaggedResponseAction.create(this, contentId), TaggedErrorAction.create(this, contentId));
    }

    @Override
    public void updateElementContent(String contentId, long elementId, String content, TFOBookElementModel element) {
        // The element and text are kept so retryForTags can send the same edit again after a
        // failure.
        targetElement = element;
        retryText = content;
        provider.editText(bookId, element, content)
                .map(ElementResponseMapper.create(this, element, contentId, elementId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(DoubleTagResponseAction.create(this, contentId, String.valueOf(elementId)),
                        ErrorHandlerAction.create(this));
    }

    /**
     * Uploads the picked photos ("select_photos") with a progress dialog, places them in the image
     * elements of the insert pages, and saves the book.
     */
    @Override
    public void handleSelectedPhotos(Intent data) {
        // select_photos must hold the picked ImgObj list. Its size sets the dialog's total before
        // any upload starts.
        ArrayList<ImgObj> photos = data.getParcelableArrayListExtra("select_photos");
        // Both counters restart at zero for each pick: uploadedCount feeds the dialog, and
        // photoIndex is where mapPhotos places the next photo.
        uploadedCount = 0;
        photoIndex = 0;
        uploadDialog = UploadImageProgressDialog.newInstance();
        uploadDialog.setProgress(0, photos.size());
        uploadDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "uploadProgress");
        // Captured in a local so the success step dismisses the dialog shown here, even if
        // uploadDialog is later cleared.
        final UploadImageProgressDialog dialog = uploadDialog;
        uploadTotal = photos.size();
        // All photos are uploaded and collected first. Then every page passes through the photo
        // mapping, and the photos left over become new insert pages sent with editPodV2.
        Observable.from(photos)
                .map(ObjectFunc.create(this))
                .toList()
                .flatMap(uploaded -> {
                    // The uploaded list replaces the previous pick's list, so photoIndex counts
                    // into this batch only.
                    uploadedPhotos = (List) uploaded;
                    return Observable.from(book.getContentList());
                })
                .map(BookPresenterPhotosFunc.create(this))
                .toList()
                .flatMap(contents -> provider.editPodV2(bookId, (List) contents, addedInsertPages(), new ArrayList<String>()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(DialogResponseAction.create(this, dialog), ThrowableAction.create(this));
    }

    /**
     * Uploads one picked photo through the print SDK's upload service; the photo gets its URL.
     */
    ImgObj uploadPhoto(ImgObj photo) {
        // doUpload blocks until it returns the photo's URL. An empty result throws, which ends the
        // chain in its error callback, and no page is saved.
        String url = TFOpen.getInstance().getConfig().getUploadServices().doUpload(photo.getUri());
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("照片上传失败");
        }
        photo.setImage_url(url);
        // The count is copied into done so the posted update shows this photo's own number: the
        // third of five shows 3 of 5, even if the counter has moved on by the time the post runs.
        final int done = ++uploadedCount;
        final UploadImageProgressDialog dialog = uploadDialog;
        // Progress goes through the main-thread handler because the upload may run off that
        // thread.
        handler.post(() -> dialog.setProgress(done, uploadTotal));
        return photo;
    }

    // ---------------------------------------------------------------- paper (NotebookPaperSettingActivity)

    @Override
    public void loadTemplateList() {
        provider.listContentPaper(NOTEBOOK_TYPE)
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterPapersResponseAction.create(this), BookPresenterPapersErrorAction.create(this));
    }

    @Override
    public int getSelectedTemplateIndex(String bookId) {
        return notebookModel.getNotebookPaperTemplate(bookId);
    }

    @Override
    public void selectTemplate(String bookId, String templateId) {
        // templateId must be numeric text; otherwise Integer.parseInt throws
        // NumberFormatException.
        notebookModel.setNotebookPaperTemplate(bookId, Integer.parseInt(templateId));
    }

    /**
     * No paper tapped: the saved one (or the first) is applied, then the book is recorded.
     */
    @Override
    public void loadTemplates(Action1<OpenBookDeleteResponse> onOk, Action1<Throwable> onError) {
        // If the paper list is empty, the choosing step throws and the chain ends in the error
        // callback, so onError is reached. Otherwise onOk gets the record id once the paper is
        // applied and the book recorded.
        provider.listContentPaper(NOTEBOOK_TYPE)
                .map(BookPresenterHeaderFunc.create(this))
                .map(BookPresenterSavedPaperFunc.create(this))
                .flatMap(model -> applyPaper((TFOBookContentModel) model))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterCallbackAction.create(this, onOk), BookPresenterCallbackErrorAction.create(this, onError));
    }

    @Override
    public void updateTemplate(Action1<OpenBookDeleteResponse> onOk, Action1<Throwable> onError, TFOBookContentModel model) {
        // Unlike loadTemplates, a success here also stores the tapped paper as the book's choice.
        applyPaper(model)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterCallbackResponseAction.create(this, onOk), BookPresenterPaperUpdateErrorAction.create(this, onError));
    }

    /**
     * The paper goes on every content page, the pages are saved, and the book is recorded.
     */
    private Observable<TFOBaseResponse<DataResponse>> applyPaper(TFOBookContentModel model) {
        // Stored before the chain because the paper mapping and handlePaperUpdateResponse read it
        // later.
        paperModel = model;
        // Only content pages pass the filter. Each gets the paper's image and colour and is tagged
        // with the paper's template id. The pages go to editPodV2 with no added or removed pages,
        // and then recordBook writes the backend record.
        return Observable.from(book.getContentList())
                .filter(ContentFunc.create(this))
                .map(BookPresenterPaperFunc.create(this))
                .map(TaggedMapFunc.create(model.getTemplateId()))
                .toList()
                .flatMap(contents -> provider.editPodV2(bookId, (List) contents, new ArrayList<TFOBookContentModel>(), new ArrayList<String>()))
                .map(BookPresenterHeaderFunc.create(this))
                .flatMap(response -> recordBook());
    }

    // ---------------------------------------------------------------- preview (NotebookPreviewActivity)

    @Override
    public void shareBook(String remoteId, TFOBookModel model) {
        // A null model falls back to the presenter's book.
        TFOBookModel shared = model != null ? model : book;
        // The share link is built from the backend id, not the SDK book id, with its share and dj
        // flags set to 1.
        String shareUrl = "http://" + "wechat.bookshare.example"
                + "/calendar/notepreview/?bookId=" + remoteId + "&share=" + "1" + "&dj=" + "1";
        new ShareDialog(context).share(shared.getBookTitle(),
                "我在" + context.getString(R.string.app_name) + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                shared.getBookCover(), shareUrl);
    }

    @Override
    public String getPageTitle(int position) {
        // Positions out of range give an empty string. For example, with ten titles, position 2
        // gives the third title followed by 3/10.
        if (position < 0 || position >= pageTitles.size()) return "";
        return pageTitles.get(position) + " " + (position + 1) + "/" + pageTitles.size();
    }

    @Override
    public TFOBookModel getBookModel() {
        return book;
    }

    // ---------------------------------------------------------------- the steps the callbacks call

    /**
     * A book arrived: it is kept and shown on the screen.
     */
    void handleResponse(TFOBaseResponse response) {
        // setBook updates bookId and the recent-book cache before any view sees the book.
        setBook((TFOBookModel) response.getData());
        if (coverView != null) {
            coverView.showBook(book);
            // Cover templates are asked for only after the first book answer, because which
            // template is selected depends on the book's template id.
            if (!coverTemplatesShown) {
                loadCoverTemplates();
            }
        }
        if (paperView != null) {
            paperView.onBookLoaded(book);
        }
        if (pageView != null) {
            pageView.onBookLoaded(book);
            // A copy of the insert pages is mapped to selectable items synchronously and handed to
            // the page view.
            Observable.just(new ArrayList<>(insertPages))
                    .map(ListMapFunc.create(this))
                    .subscribe(items -> pageView.onInsertPagesLoaded((List<SelectableItem<InsertPageInfo>>) items));
            // A saved insert-page style of 0 shows only the mask; any other value leaves the page
            // view as loaded.
            if (notebookModel.getNotebookInsertPageStyle(bookId) == 0) {
                pageView.showMaskOnly();
            }
            // Only a new notebook, with no editAgainId, opens the upload dialog. It goes through
            // task and runTask, so it waits if the screen is paused.
            if (TextUtils.isEmpty(editAgainId)) {
                task = pageView::showUploadDialog;
                handler.post(BasePresenterTaskRunnable.create(this));
            }
        }
    }

    /**
     * The cover templates: listed with the book's own template selected.
     */
    void handleCoverTemplates(TFOBaseResponse response) {
        coverTemplatesShown = true;
        // The template list is copied and mapped synchronously on the calling thread before the
        // cover view gets it.
        Observable.just(new ArrayList<>((List) response.getData()))
                .map(ListFunc.create(this))
                .subscribe(items -> coverView.showTemplates((List<TemplateItem>) items));
    }

    /**
     * The cover pages of the new template take the old ones' places, and are saved.
     */
    void handleTemplateChange(TFOBaseResponse response) {
        // Each new cover page replaces the page with the same content id, or else the first page
        // of the same content type. A cover page with neither match is not put into the book in
        // memory, but it is still sent to editBookCover.
        List<TFOBookContentModel> covers = ((CoverTemplateInfo) response.getData()).getContentList();
        for (TFOBookContentModel cover : covers) {
            int index = indexOfContent(cover.getContentId());
            if (index < 0) {
                for (int i = 0; i < book.getContentList().size(); i++) {
                    if (book.getContentList().get(i).getContentType() == cover.getContentType()) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                book.getContentList().set(index, cover);
            }
        }
        // coverTemplateId is the value set by the latest changeTemplate call.
        book.setTemplateId(coverTemplateId);
        // The view shows the new cover before the SDK has saved it.
        coverView.showBook(book);
        provider.editBookCover(bookId, book.getBookTitle(), book.getBookAuthor(), coverTemplateId, covers)
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterCoverSavedResponseAction.create(this), BookPresenterCoverSaveErrorAction.create(this));
    }

    /**
     * The new cover is saved.
     */
    void handleCoverSaved(TFOBaseResponse response) {
        // Ends the loading state that changeTemplate started.
        hideLoading();
        coverView.onBookUpdated(book);
    }

    /**
     * The papers of the notebook type.
     */
    void handlePapers(TFOBaseResponse response) {
        // The answer's data is cast unchecked to a list of paper pages.
        paperView.showTemplates((List<TFOBookContentModel>) response.getData());
    }

    /**
     * Preview: the book and the title of each of its pages.
     */
    void handleNamedResponse(String name, TFOBaseResponse response) {
        Log.d(TAG, name + ": " + response.getInfo());
        // setBook runs first so bookId and the cache match the book being shown.
        setBook((TFOBookModel) response.getData());
        // Titles are built synchronously into a new list before the view shows the book, so
        // getPageTitle can answer for every page the pager asks about.
        Observable.from(book.getContentList())
                .map(BookPresenterContentNameFunc.create("内页"))
                .toList()
                .subscribe(titles -> pageTitles = (List) titles);
        previewView.setLoading(false);
        previewView.showBook(book);
        previewView.showBookTitle(book);
    }

    void handleIndexedResponse(int index, String message, TFOBaseResponse response) {
        // index is 0-based; the toast shows it plus one.
        coverView.showBook(book);
        coverView.showToast("第" + (index + 1) + "页" + message);
    }

    /**
     * The replaced texts go into the book's elements.
     */
    void handleListResponse(List items, TFOBaseResponse response) {
        for (Object item : items) {
            TFOEditTextReplaceObj replaceObj = (TFOEditTextReplaceObj) item;
            // getPageIndex must be a valid index into the book's pages. Every element on that page
            // with the same id receives the new element's values.
            TFOBookContentModel content = book.getContentList().get(replaceObj.getPageIndex());
            for (TFOBookElementModel element : content.getElementList()) {
                if (element.getElementId() == replaceObj.getElementModel().getElementId()) {
                    NoteBookObj.copyElement(replaceObj.getElementModel(), element);
                }
            }
        }
        coverView.showBook(book);
    }

    void handlePairTagResponse(String contentId, String elementId, TFOBaseResponse response) {
        // On failure the book keeps its old text, since the edit is copied in only on success, and
        // the backend's message is shown.
        if (response.success()) {
            coverView.showBook(book);
        } else {
            coverView.showToast(response.getInfo());
        }
    }

    void handleDoubleTagResponse(String contentId, String elementId, TFOBaseResponse response) {
        if (response.success()) {
            pageView.onBookLoaded(book);
        } else {
            // The retry action carries the same content and element ids; the resend uses the text
            // kept in retryText.
            pageView.showErrorWithRetry(new IllegalStateException(response.getInfo()),
                    StateDoubleTagAction.create(this, contentId, elementId));
        }
    }

    void handleTaggedResponse(String contentId, TFOBaseResponse response) {
        pageView.onBookLoaded(book);
    }

    void handleModelResponse(TFOBookContentModel model, TFOBaseResponse response) {
        pageView.onBookLoaded(book);
        // After the template is applied, onPageChanged scrolls the template strip to the page's
        // new template.
        onPageChanged(model);
    }

    void handleUploadResponse(UploadImageProgressDialog dialog, TFOBaseResponse response) {
        // The dialog passed in is dismissed before the answer is checked, so it closes on either
        // outcome.
        dialog.dismiss();
        if (response.success()) {
            pageView.onBookLoaded(book);
        } else {
            pageView.showMessage(response.getInfo());
        }
    }

    /**
     * The cover is saved and recorded under the backend id: on to the photo pages.
     */
    void handleRecordedId(Long id) {
        hideLoading();
        // The old remoteId is read before it is replaced. It is empty after a first save, so the
        // photo pages get no editAgain id; when a notebook is edited again it is the previous id.
        // For example, remoteId 42 gives editAgain 42.
        final String editAgain = TextUtils.isEmpty(remoteId) ? "" : remoteId;
        // From now on recordBook updates this record instead of saving a new one.
        remoteId = String.valueOf(id);
        // The screen start goes through task so runTask can hold it while the cover screen is
        // paused.
        task = () -> NotebookPhotoPageActivity.start(context, bookId, editAgain);
        handler.post(BookPresenterRunnable.create(this));
    }

    void handleBookItem(GeneralBookItemResponse response) {
        // A failed record answer stops here with a retry that reloads the record; no SDK read is
        // made.
        if (!response.success()) {
            coverView.showErrorWithRetry(new IllegalStateException(response.info), BookPresenterNamedReloadListener.create(this, "loadBook"));
            return;
        }
        // The SDK book is read by the book_id the record holds, not by the record's own id.
        provider.getPOD(String.valueOf(response.getData().getBook_id()), NOTEBOOK_TYPE, 1)
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnCompleted(CompleteAction.create(this))
                .subscribe(BookPresenterResponseAction.create(this), BookPresenterNamedErrorAction.create(this, "loadBook"));
    }

    void handleBookItems(GeneralBookItemResponse response) {
        if (!response.success()) {
            previewView.showErrorWithRetry(new IllegalStateException(response.info), BookPresenterPreviewReloadListener.create(this, "preview"));
            return;
        }
        // The same lookup as handleBookItem, but the answer goes to the preview's named step,
        // which builds the page titles.
        provider.getPOD(String.valueOf(response.getData().getBook_id()), NOTEBOOK_TYPE, 1)
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterNamedResponseAction.create(this, "preview"), BookPresenterThrowableAction.create(this));
    }

    void handleBookItemsError(String tag, Throwable e) {
        Log.e(TAG, tag, e);
        previewView.showErrorWithRetry(e, BookPresenterPreviewReloadListener.create(this, tag));
    }

    /**
     * The paper is applied and the book recorded: the notebook is done.
     */
    void handleCallbackResponse(Action1 callback, TFOBaseResponse response) {
        // On success the record id is taken from the DataResponse, NotebookSavedEvent is posted,
        // and then the callback runs. On failure only the message is shown, and the callback is
        // not called.
        if (response.success()) {
            OpenBookDeleteResponse saved = new OpenBookDeleteResponse();
            saved.dataId = String.valueOf(((DataResponse) response.getData()).getId());
            EventBus.getDefault().post(new NotebookSavedEvent());
            callback.call(saved);
        } else {
            paperView.showMessage(response.getInfo());
        }
    }

    /**
     * As handleCallbackResponse, for a paper the user tapped, which stays the book's choice.
     */
    void handlePaperUpdateResponse(Action1 callback, TFOBaseResponse response) {
        // The paper is stored only when the save succeeded and the template id is not empty; a
        // non-numeric id throws in parseInt.
        if (response.success() && !TextUtils.isEmpty(paperModel.getTemplateId())) {
            notebookModel.setNotebookPaperTemplate(bookId, Integer.parseInt(paperModel.getTemplateId()));
        }
        handleCallbackResponse(callback, response);
    }

    void handleCallbackError(Action1 callback, Throwable e) {
        paperView.showMessage("保存失败");
        // The callback receives the Throwable itself, so callers must pass one that accepts it.
        callback.call(e);
    }

    void handlePaperUpdateError(Action1 callback, Throwable e) {
        paperView.showMessage("纸张设置失败");
        callback.call(e);
    }

    /**
     * Hides the loading state after a cover load.
     */
    void handleComplete() {
        hideLoading();
    }

    void completeForTag(String tag) {
        Log.d(TAG, tag + " loaded");
        hideLoading();
    }

    void handleError(String message, Throwable e) {
        Log.e(TAG, message, e);
        hideLoading();
        showMessage(message);
    }

    void handleError(Throwable e) {
        Log.e(TAG, "error", e);
        showMessage("保存失败");
    }

    /**
     * Preview load and photo upload failures.
     */
    void handleThrowable(Throwable e) {
        Log.e(TAG, "error", e);
        // An upload failure also closes the progress dialog and drops the reference, so a later
        // pick starts with a new dialog.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
        // The preview gets a retry offer; the other screens get the error's message.
        if (previewView != null) {
            previewView.showErrorWithRetry(e, BookPresenterPreviewRefreshListener.create(this));
        } else {
            showMessage(e.getMessage());
        }
    }

    /**
     * The cover templates failed.
     */
    void handleCoverTemplatesError(Throwable e) {
        Log.e(TAG, "templates", e);
        coverView.showErrorWithRetry(e, BookPresenterReloadListener.create(this));
    }

    /**
     * The template change failed.
     */
    void handleTemplateChangeError(Throwable e) {
        Log.e(TAG, "template", e);
        hideLoading();
        coverView.showToast("更换模板失败");
    }

    /**
     * The new cover was not saved: the saved book is read again on retry.
     */
    void handleCoverSaveError(Throwable e) {
        Log.e(TAG, "save cover", e);
        coverView.showErrorWithRetry(e, BookPresenterRefreshListener.create(this));
    }

    /**
     * The papers failed.
     */
    void handlePapersError(Throwable e) {
        Log.e(TAG, "papers", e);
        paperView.showErrorWithRetry(e, BookPresenterReloadListener.create(this));
    }

    /**
     * The cover was not saved or recorded.
     */
    void handleNextStepError(Throwable e) {
        Log.e(TAG, "next step", e);
        hideLoading();
        showMessage("保存失败，请重试");
    }

    /**
     * The paper screen's book failed.
     */
    void handlePaperBookError(Throwable e) {
        Log.e(TAG, "book", e);
        // The view is given the book held before the failure, which is null if none has loaded
        // yet.
        paperView.onBookError(book);
        paperView.showError(e);
    }

    /**
     * The insert-page template was not applied.
     */
    void handleInsertPageError(Throwable e) {
        Log.e(TAG, "insert page", e);
        pageView.showMessage("插页模板设置失败");
    }

    void handleNamedError(String name, Throwable e) {
        Log.e(TAG, name, e);
        coverView.showErrorWithRetry(e, BookPresenterNamedReloadListener.create(this, name));
    }

    void handlePageError(String name, Throwable e) {
        Log.e(TAG, name, e);
        pageView.showErrorWithRetry(e, BookPresenterPageReloadListener.create(this, name));
    }

    void handleTaggedError(String contentId, Throwable e) {
        Log.e(TAG, contentId, e);
        pageView.showErrorWithRetry(e, StateRetryAction.create(this, contentId));
    }

    /**
     * Cover: creates or loads again.
     */
    void reloadNamed(String name) {
        // The name says which step failed: a failed create is created again, and anything else
        // reloads remoteId.
        if ("createBook".equals(name)) {
            createBook();
        } else {
            loadBook(remoteId);
        }
    }

    /**
     * Photo pages: loads again.
     */
    void reloadPage(String name) {
        // Reloads with the ids stored by the last photo-page load.
        loadBook(bookId, editAgainId);
    }

    /**
     * Preview: loads again.
     */
    void reloadPreview(String name) {
        loadBook(remoteId);
    }

    /**
     * Reads the book again.
     */
    void refresh() {
        showLoading(true, "加载中");
        // Reads by bookId. The answer goes to the preview step when a preview view is bound, and
        // to the general book handling otherwise.
        provider.getPOD(bookId, NOTEBOOK_TYPE, 1)
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnCompleted(CompleteAction.create(this))
                .subscribe(previewView != null ? BookPresenterNamedResponseAction.create(this, "preview")
                        : BookPresenterResponseAction.create(this), BookPresenterThrowableAction.create(this));
    }

    /**
     * Loads the templates again: the cover templates or the papers.
     */
    void reload() {
        // Ends any loading state first. Only the cover and paper screens load anything again; the
        // other screens do nothing here.
        showLoading(false, "");
        if (coverView != null) {
            loadCoverTemplates();
        } else if (paperView != null) {
            loadTemplateList();
        }
    }

    void retryForTag(String contentId) {
        hideLoading();
        updateElement(contentId, targetElement);
    }

    void retryForTags(String contentId, String elementId) {
        hideLoading();
        // elementId comes back as text and is parsed to a long. retryText and targetElement hold
        // the last edit.
        updateElementContent(contentId, Long.parseLong(elementId), retryText, targetElement);
    }

    void runTask() {
        // The task is taken and cleared first, so a task that schedules another is neither lost
        // nor run twice.
        Runnable current = task;
        task = null;
        if (current == null) return;
        // While paused only the latest task is kept; a second task replaces the first.
        if (paused) {
            pendingTask = current;
        } else {
            current.run();
        }
    }

    void runPendingTask() {
        Runnable current = pendingTask;
        // Cleared before running, as in runTask.
        pendingTask = null;
        if (current != null) current.run();
    }

    /**
     * A failed answer stops the chain with its message.
     */
    TFOBaseResponse mapHeaderResponse(TFOBaseResponse response) {
        // A null or unsuccessful answer throws. The chain then skips its later steps and reaches
        // its error callback, with the answer's info as the message.
        if (response == null || !response.success()) {
            throw new IllegalStateException(response == null ? "no response" : response.getInfo());
        }
        return response;
    }

    /**
     * The book and the insert pages, loaded together: the insert pages are kept.
     */
    TFOBaseResponse mergeResponses(TFOBaseResponse bookResponse, TFOBaseResponse insertPagesResponse) {
        // Only the insert-page answer is checked here. The book answer is returned as is, for the
        // following step to check.
        mapHeaderResponse(insertPagesResponse);
        // Copied so insertPages is a list of its own.
        insertPages = new ArrayList<>((List<InsertPageInfo>) insertPagesResponse.getData());
        return bookResponse;
    }

    /**
     * The backend record's id.
     */
    Long mapResponse(TFOBaseResponse response) {
        // The answer is checked first, so a failed record save throws here instead of reading a
        // missing id.
        mapHeaderResponse(response);
        return ((DataResponse) response.getData()).getId();
    }

    /**
     * From the papers, the one saved for the book, else the first.
     */
    TFOBookContentModel mapSavedPaper(TFOBaseResponse response) {
        List<TFOBookContentModel> papers = (List<TFOBookContentModel>) response.getData();
        // The saved template is an int, compared as text with each paper's templateId. For
        // example, a saved 12 matches a paper whose id is "12". With no match the first paper is
        // used, and an empty list throws IndexOutOfBoundsException.
        String saved = String.valueOf(notebookModel.getNotebookPaperTemplate(bookId));
        for (TFOBookContentModel paper : papers) {
            if (saved.equals(paper.getTemplateId())) {
                return paper;
            }
        }
        return papers.get(0);
    }

    /**
     * The element of a text replacement, as the text edit list takes it.
     */
    TFOBookElementModel mapReplaceObj(TFOEditTextReplaceObj replaceObj) {
        return replaceObj.getElementModel();
    }

    /**
     * The edited element goes into the book when the edit was saved.
     */
    TFOBaseResponse mapElementResponse(TFOBookElementModel element, String contentId, long elementId, TFOBaseResponse response) {
        // The book changes only on a successful answer, and only if the page is still found; every
        // element of that page with the given id takes the edit.
        if (response.success()) {
            int index = indexOfContent(contentId);
            if (index >= 0) {
                for (TFOBookElementModel current : book.getContentList().get(index).getElementList()) {
                    if (current.getElementId() == elementId) {
                        NoteBookObj.copyElement(element, current);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Is this the page being edited?
     */
    Boolean isEditedPage(TFOBookContentModel content) {
        // Both ids are compared as text, so the page id matches in its string form.
        return String.valueOf(content.getContentId()).equals(targetContentId);
    }

    /**
     * Does the paper go on this page? Content pages only.
     */
    Boolean isContentPage(TFOBookContentModel content) {
        return content.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT;
    }

    /**
     * The edited element takes its place in the page.
     */
    TFOBookContentModel mapContent(TFOBookContentModel content) {
        for (TFOBookElementModel element : content.getElementList()) {
            // Every element with the target's id takes its values; the page is changed in place
            // and then returned.
            if (element.getElementId() == targetElement.getElementId()) {
                NoteBookObj.copyElement(targetElement, element);
            }
        }
        return content;
    }

    /**
     * The cover's title (flag 1) and author (flag 2) texts follow the book's.
     */
    TFOBookContentModel mapCoverTexts(TFOBookContentModel content) {
        // Only the first cover type is touched. Its elements of type 2 get the book's title when
        // their flag is 1 and its author when their flag is 2; other elements are left as they
        // are.
        if (content.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
            for (TFOBookElementModel element : content.getElementList()) {
                if (element.getElementType() == 2 && element.getElementFlag() == 1) {
                    element.setElementContent(book.getBookTitle());
                } else if (element.getElementType() == 2 && element.getElementFlag() == 2) {
                    element.setElementContent(book.getBookAuthor());
                }
            }
        }
        return content;
    }

    /**
     * The chosen paper becomes the page's background.
     */
    TFOBookContentModel mapPaper(TFOBookContentModel content) {
        // Only the background image and colour are copied from paperModel; the page's elements
        // stay as they are.
        content.setPageImage(paperModel.getPageImage());
        content.setPageColor(paperModel.getPageColor());
        return content;
    }

    /**
     * The uploaded photos fill the image elements of the insert pages, in order.
     */
    TFOBookContentModel mapPhotos(TFOBookContentModel content) {
        // Frames are filled in page order and element order, starting from photoIndex. A frame
        // takes the next photo even if it already has an image, and filling stops when the photos
        // run out. For example, five photos and two insert pages with two frames each leave
        // photoIndex at 4.
        if (content.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {
            for (TFOBookElementModel element : content.getElementList()) {
                if (element.getElementType() == 1 && element.getElementAssist() == 0
                        && photoIndex < uploadedPhotos.size()) {
                    NoteBookObj.applyImage(uploadedPhotos.get(photoIndex++), element);
                }
            }
        }
        return content;
    }

    /**
     * The photos the frames had no room for, on new insert pages of the first insert-page template
     * at the book's end.
     */
    List<TFOBookContentModel> addedInsertPages() {
        List<TFOBookContentModel> pages = new ArrayList<>();
        // Each loop adds one copy of the first template page and fills its frames with the photos
        // that remain; in the example above, the fifth photo lands on one new page. insertPages
        // must not be empty when photos are left over.
        while (photoIndex < uploadedPhotos.size()) {
            TFOBookContentModel page = copyOf(insertPages.get(0).getContentModel());
            // New ids come from System.nanoTime; the page id also has the book id as a prefix.
            page.setContentId(bookId + "-" + System.nanoTime());
            for (TFOBookElementModel element : page.getElementList()) {
                element.setElementId(System.nanoTime());
            }
            pages.add(mapPhotos(page));
        }
        // The new pages are also appended to the book, so the book in memory matches what
        // editPodV2 receives.
        book.getContentList().addAll(pages);
        return pages;
    }

    /**
     * Cover templates as list items, the book's own selected (else the first).
     */
    List<TemplateItem> mapCoverTemplates(ArrayList templates) {
        List<TemplateItem> items = new ArrayList<>();
        boolean selected = false;
        for (Object template : templates) {
            TemplateItem item = new TemplateItem();
            item.template = (TFOSimpleTemplate) template;
            // Ids are compared as text, and only the first match is selected. For example,
            // templates 3, 7 and 9 with the book on 7 select 7; with the book on 5 nothing
            // matches, so 3 is selected.
            item.selected = !selected && String.valueOf(item.template.getTemplateId()).equals(String.valueOf(book.getTemplateId()));
            selected |= item.selected;
            items.add(item);
        }
        if (!selected && !items.isEmpty()) {
            items.get(0).selected = true;
        }
        return items;
    }

    /**
     * Insert-page templates as selectable items.
     */
    List<SelectableItem<InsertPageInfo>> mapInsertPageItems(ArrayList infos) {
        List<SelectableItem<InsertPageInfo>> items = new ArrayList<>();
        for (Object info : infos) {
            SelectableItem<InsertPageInfo> item = new SelectableItem<>();
            item.setValue((InsertPageInfo) info);
            items.add(item);
        }
        return items;
    }

    /**
     * The name of a page in the preview.
     */
    static String mapContentWithName(String name, TFOBookContentModel content) {
        // Cover, title page and insert page get fixed names; any other type gets the name passed
        // in.
        int type = content.getContentType();
        if (type == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
            return "封面";
        } else if (type == TFOBookContentModel.CONTENT_TYPE_FEIYE) {
            return "扉页";
        } else if (type == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {
            return "插页";
        }
        return name;
    }

    /**
     * The insert-page template's layout (a copy) becomes the page's; the placed images go into its
     * frames in order.
     */
    static TFOBookContentModel mapInsertPage(InsertPageInfo info, TFOBookContentModel content) {
        // The images already in the page's frames are kept in order, skipping deleted frames and
        // empty ones.
        List<TFOBookImageModel> placed = new ArrayList<>();
        for (TFOBookElementModel element : content.getElementList()) {
            if (element.getElementType() == 1 && element.getElementAssist() == 0 && !element.isDeleted()
                    && element.getImageContentExpand() != null) {
                placed.add(element.getImageContentExpand());
            }
        }
        // The template's layout is copied first, so the template held in insertPages stays
        // unchanged.
        NoteBookObj.copyPage(copyOf(info.getContentModel()), content);
        for (TFOBookElementModel element : content.getElementList()) {
            // Images are put back in order. With fewer frames the rest are dropped; with more
            // frames the extra ones keep the template's content. For example, three images going
            // into a two-frame template keep the first two.
            if (element.getElementType() == 1 && element.getElementAssist() == 0 && !placed.isEmpty()) {
                NoteBookObj.applyImageModel(placed.remove(0), element);
            }
        }
        return content;
    }

    /**
     * A page of its own, so that a template's page stays as it was.
     */
    static TFOBookContentModel copyOf(TFOBookContentModel page) {
        // A deep copy made by a JSON round trip; fields Gson skips, such as transient ones, come
        // back with default values.
        return new Gson().fromJson(new Gson().toJson(page), TFOBookContentModel.class);
    }

    /**
     * The insert page keeps the template it was given.
     */
    static TFOBookContentModel mapTaggedContent(String templateId, TFOBookContentModel content) {
        content.setTemplateId(templateId);
        return content;
    }

    /**
     * The content page keeps the paper it was given.
     */
    static TFOBookContentModel convertTaggedContent(String templateId, TFOBookContentModel content) {
        content.setTemplateId(templateId);
        return content;
    }

    /**
     * The template of an insert page, else the given default.
     */
    static String templateKeyOf(String defaultKey, TFOBookContentModel content) {
        // A null page, or any page not of the insert type, gives defaultKey.
        if (content != null && content.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {
            return String.valueOf(content.getTemplateId());
        }
        return defaultKey;
    }

    // ---------------------------------------------------------------- helpers

    private void loadCoverTemplates() {
        // Asked for after the first book answer; a failure offers a retry through reload.
        provider.getTemplateList(NOTEBOOK_TYPE, false)
                .map(BookPresenterHeaderFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(BookPresenterCoverTemplatesResponseAction.create(this), BookPresenterCoverTemplatesErrorAction.create(this));
    }

    /**
     * Saves the backend record of the book: new, or the one it has.
     */
    private Observable<TFOBaseResponse<DataResponse>> recordBook() {
        // A negative stored style is sent as 2 and any other value as is. For example, -1 gives
        // has_insert 2 in extra, and 1 gives 1.
        int style = notebookModel.getNotebookInsertPageStyle(bookId);
        SaveBookRequest request = new SaveBookRequest(bookId, (int) book.getBookType(), book.getBookTitle(),
                book.getBookCover(), "{\"has_insert\":\"" + (style < 0 ? 2 : style) + "\"}");
        // An empty remoteId creates a new record; otherwise the record with that id is updated.
        return TextUtils.isEmpty(remoteId) ? partyApi.saveBook(request) : partyApi.updateBook(remoteId, request);
    }

    private void setBook(TFOBookModel model) {
        book = model;
        // bookId follows the model's own id, and the book is cached under that id.
        bookId = String.valueOf(model.getBookId());
        RecentBookModelCache.getInstance().put(bookId, model);
    }

    private int indexOfContent(String contentId) {
        // Ids are compared as text; -1 means the page is not in the book.
        for (int i = 0; i < book.getContentList().size(); i++) {
            if (String.valueOf(book.getContentList().get(i).getContentId()).equals(contentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each view type names its loading method differently; only the bound view is non-null, so
     * only it is updated.
     */
    private void showLoading(boolean show, String title) {
        if (coverView != null) coverView.showStateMessage(show, title);
        if (previewView != null) previewView.showStateWithTitle(show, title);
        if (paperView != null) paperView.showLoadingWithTitle(show, title);
        if (pageView != null) pageView.showLoadingWithTitle(show, title);
    }

    private void hideLoading() {
        if (coverView != null) coverView.setLoading(false);
        if (previewView != null) previewView.setLoading(false);
        if (paperView != null) paperView.showLoading(false);
        if (pageView != null) pageView.showLoading(false);
    }

    private void showMessage(String message) {
        if (coverView != null) coverView.showToast(message);
        if (previewView != null) previewView.showMessage(message);
        if (paperView != null) paperView.showMessage(message);
        if (pageView != null) pageView.showMessage(message);
    }
}
