/*
 * Shows the user's own books in a pull-to-refresh list, ten per page, and lets the user delete,
 * recommend, share or open each one. Every load goes through loadBooks, and its result lands in
 * onBooksLoaded. That stores the page and the total page count, appendBooks clears the list on
 * page 1 or adds to it, and the pull mode is set from those two numbers. A delete, a recommend,
 * and the book-created and notebook-saved events each reload from page 1 after they succeed. The
 * ptr helper must exist before any result arrives, because every result handler stops its
 * indicator.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.interfaces.callbacks.BookActionCallback;
import cn.ixbetec.party.support.interfaces.callbacks.ItemClickCallback;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.adapter.MineBookAdapter;
import cn.ixbetec.party.ui.events.CreatBookEvent;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.notebook.events.NotebookSavedEvent;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MineBookActivity extends BaseAppCompatActivity implements ApiCallback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    /**
     * appendBooks changes this list in place rather than replacing it, then notifies the adapter
     * that was built with it.
     */
    private List<BookObj> bookList = new ArrayList<>();
    private MineBookAdapter bookAdapter;
    BookModel bookModel = new BookModel();

    /**
     * The last page loaded, counted from 1; a reload sets it to 1 first. appendBooks reads this
     * field, not its caller's argument, to decide whether to clear the list.
     */
    private int page = 1;
    /**
     * Total page count from the latest successful response. It is 0 until the first one arrives,
     * so a pull-up before then takes the no-more branch, because 1 < 0 is false.
     */
    private int totalPages;

    /**
     * Text for the dialog shown after a recommend request succeeds. The menu handler sets it just
     * before calling recommendBook, and showRecommendDialog reads it once the response arrives.
     */
    private String recommendMessage;
    private IPTRRecyclerListener ptrListener;
    private TFPTRRecyclerViewHelper ptrHelper;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineBookActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, which looks the bound views up in it.
        // setSupportActionBar runs first so that the title and the up arrow go on this toolbar.
        setContentView(R.layout.activity_base_recycler_view);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的作品");
        initRecyclerView();
        // initPtrHelper runs before the load, because its result handlers call ptrHelper. That
        // field must already be assigned when the first result arrives.
        initPtrHelper();
        loadBooks(page);
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this)
                .thickness(2)
                .colorRes(R.color.stroke)
                .build());
        // The adapter is built before bindItemListeners, which sets its menu and click callbacks.
        bookAdapter = new MineBookAdapter(this, bookList);
        rvContent.setAdapter(bookAdapter);
        bindItemListeners();
    }

    private void initPtrHelper() {
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View v) {
                // A pull-down always restarts at page 1, so appendBooks clears the list when that
                // page arrives.
                page = 1;
                loadBooks(page);
            }

            @Override
            public void onTFPullUpToRefresh(View v) {
                if (page < totalPages) {
                    // The field is advanced only when the page arrives, so a page that fails is
                    // asked for again by the next pull-up.
                    loadBooks(page + 1);
                } else {
                    // With no page left, pull-up is switched off and the indicator is stopped
                    // here, since no request will stop it.
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }

            @Override
            public void onScrollUp(int dy) {

            }

            @Override
            public void onScrollDown(int dy) {

            }
        };
        // Both directions start enabled; onBooksLoaded narrows this to pull from start once the
        // last page is in.
        ptrHelper = new TFPTRRecyclerViewHelper(this, rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * The parameter shadows the field. A reload sets the field to 1 and passes it; a pull-up
     * passes the next page, which onBooksLoaded stores in the field before appendBooks reads it.
     */
    private void loadBooks(int page) {
        // Each request asks for ten books. doAfterTerminate hides the progress after success or
        // error alike, and the subscription is handed to addSubscription.
        addSubscription(bookModel.fetchMineBookList(page, 10)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideLoading)
                .subscribe(response -> onBooksLoaded(page, response),
                        this::onBooksLoadFailed));
    }

    final void hideLoading() {
        dismissProgress();
    }

    final void onBooksLoaded(int pageIndex, BaseResponse<BookListDataObj> response) {
        // The indicator is stopped first, so it ends whether or not the server reports success.
        ptrHelper.finishTFPTRRefresh();
        if (response.success()) {
            // Page and total are stored before appendBooks, which reads the page field. Example:
            // with 3 total pages, a pull-up that loads page 2 keeps mode BOTH, and loading page 3
            // leaves only pull from start.
            totalPages = response.getData().getTotal_page();
            page = pageIndex;
            appendBooks(response);
            ptrHelper.setTFPTRMode(
                    pageIndex < totalPages ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else {
            // On a failed response the list, the page and the mode stay as they were, and only the
            // server's message is shown.
            showToast(response.getInfo());
        }
    }

    /**
     * The list keeps its previous contents and page its last loaded page; only the indicator stops.
     */
    void onBooksLoadFailed(Throwable throwable) {
        ptrHelper.finishTFPTRRefresh();
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    private void bindItemListeners() {
        bookAdapter.setMenuCallback(new BookActionCallback() {
            @Override
            public void onAction(int action, Object obj) {
                // action is the id of the chosen menu entry, and the object is cast to a book
                // without a check.
                BookObj bookObj = (BookObj) obj;
                switch (action) {
                    case R.id.del:
                        // 删除
                        showDeleteDialog(bookObj);
                        break;
                    case R.id.recommend:
                        // 推荐
                        switch (bookObj.getBook_status()) {
                            case 0:
                                // 申请推荐
                                recommendMessage = "申请推荐成功！\n请等待管理员审核";
                                recommendBook(bookObj.getBook_id() + "");
                                break;
                            case 2:
                                // 申请推荐
                                recommendMessage = "申请推荐成功！\n请等待管理员审核";
                                recommendBook(bookObj.getBook_id() + "");
                                break;
                            case 3:
                                // 取消推荐
                                recommendMessage = "取消推荐成功！";
                                recommendBook(bookObj.getBook_id() + "");
                                break;
                        }
                        break;
                    case R.id.share:
                        // 分享
                        switch (bookObj.getBook_type()) {
                            case 99:
                                String url = "http://m.bookstudio.example/timebook/" + bookObj.getBook_id() + "/Pod?type=99";
                                new ShareDialog(MineBookActivity.this).share(bookObj.getBook_title(),
                                        "我在"
                                                + getString(R.string.app_name)
                                                + "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                                        bookObj.getBook_cover(), url);
                                break;
                            case 105:
                                String noteUrl = "http://" + "wechat.bookstudio.example" + "/calendar/notepreview/?bookId="
                                        + bookObj.getBook_id() + "&share=1&dj=1";
                                new ShareDialog(MineBookActivity.this).share(bookObj.getBook_title(),
                                        "我在"
                                                + getString(R.string.app_name)
                                                + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                        bookObj.getBook_cover(), noteUrl);
                                break;
                        }
                        break;
                }
            }
        });
        bookAdapter.setItemClickCallback(new ItemClickCallback<BookObj>() {
            @Override
            public void clickItem(BookObj bookObj) {
                // Type 105 opens the notebook preview, passing the book id twice along with the
                // book's extra data. Every other type opens MyPODActivity with rebuild mode 0 and
                // editing shown.
                switch (bookObj.getBook_type()) {
                    case 105:
                        String bookId = String.valueOf(bookObj.getBook_id());
                        NotebookPreviewActivity.launchFromJson(MineBookActivity.this, bookId, bookId, bookObj.getExtra());
                        break;
                    default:
                        MyPODActivity.start(
                                MineBookActivity.this,
                                "" + bookObj.getBook_id(),
                                bookObj.getBook_type(),
                                0,
                                true);
                        break;
                }
            }
        });
    }

    private void appendBooks(BaseResponse<BookListDataObj> response) {
        List<BookObj> bookObjs = response.getData().getBook_list();
        // Example: after pages 1 to 3 are shown, a reload sets page to 1, so the list is cleared
        // and refilled with the ten books of page 1. A page 2 response instead adds to what is
        // already there.
        if (page == 1) {
            bookList.clear();
        }
        bookList.addAll(bookObjs);
        bookAdapter.notifyDataSetChanged();
        // The empty view follows the whole list, not the page just received, so an empty later
        // page keeps it hidden.
        if (bookList.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    private void recommendBook(String bookId) {
        addSubscription(bookModel.applyToRecommend(bookId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideRecommendLoading)
                .subscribe(this::onRecommendResult,
                        this::onRecommendFailed));
    }

    final void hideRecommendLoading() {
        dismissProgress();
    }

    /**
     * On success the dialog shows the message chosen by the menu handler, and the list reloads
     * from page 1 so the book's new status is displayed.
     */
    void onRecommendResult(BaseResponse response) {
        if (response.success()) {
            showRecommendDialog();
            page = 1;
            loadBooks(page);
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * A request error is only logged; no dialog or toast is shown and the list is not reloaded.
     */
    void onRecommendFailed(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    private void showRecommendDialog() {
        final View dialogView = View.inflate(this, R.layout.view_dialog_recommend, null);
        final TextView messageTV = (TextView) dialogView.findViewById(R.id.tv_message);
        final TextView okTV = (TextView) dialogView.findViewById(R.id.tv_ok);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();
        messageTV.setText(recommendMessage);
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showDeleteDialog(final BookObj book) {
        final View dialogView = View.inflate(this, R.layout.view_dialog_delete, null);
        final TextView messageTV = (TextView) dialogView.findViewById(R.id.tv_message);
        final TextView okTV = (TextView) dialogView.findViewById(R.id.tv_ok);
        final TextView cancelTV = (TextView) dialogView.findViewById(R.id.tv_cancel);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();
        messageTV.setText("确定要删除《" + book.getBook_title() + "》吗？");
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; cancel only closes it and sends
                // nothing.
                dialog.dismiss();
                deleteBook(book.getBook_id() + "");
            }
        });
    }

    // 根据bookId 删除书籍
    private void deleteBook(String bookId) {
        addSubscription(bookModel.deleteBook(bookId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideDeleteLoading)
                .subscribe(this::onDeleteResult,
                        this::onDeleteFailed));
    }

    final void hideDeleteLoading() {
        dismissProgress();
    }

    /**
     * A successful delete reloads from page 1, which clears the list and rebuilds it from what the
     * server returns.
     */
    void onDeleteResult(BaseResponse response) {
        if (response.success()) {
            showToast("删除成功");
            page = 1;
            loadBooks(page);
        } else {
            showToast(response.getInfo());
        }
    }

    void onDeleteFailed(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Both events reload from page 1, so books created or saved on other screens appear here.
     */
    @Subscribe
    public void onEvent(CreatBookEvent event) {
        page = 1;
        loadBooks(page);
    }

    @Subscribe
    public void onEvent(NotebookSavedEvent event) {
        page = 1;
        loadBooks(page);
    }
}
