/*
 * Shows the user's own books as a paged list with pull-down reload, pull-up load-more, and
 * per-item delete, recommend and share actions. Every load goes through loadBooks, which fetches
 * one page on an IO scheduler and hands the result to onBooksLoaded. That callback records the
 * page number and total page count, and switches the refresh helper between both pull directions
 * and pull-down only. A successful delete or recommend, resuming with a non-empty list, and the
 * create-book and notebook-saved events all restart from page 1, which makes appendBooks clear the
 * old rows.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.MineBookAdapter;
import cn.ixbetec.party.ui.events.CreatBookEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.notebook.events.NotebookSavedEvent;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的作品
 */
public class MineBookFragment extends BaseFragment implements ApiCallback {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    private MineBookAdapter bookAdapter;
    /**
     * Passed to the adapter when it is created and afterwards only changed in place, with clear
     * and addAll followed by notifyDataSetChanged.
     */
    private List<BookObj> bookList = new ArrayList<>();
    private IPTRRecyclerListener ptrListener;
    private TFPTRRecyclerViewHelper ptrHelper;
    /**
     * Set by the recommend action just before its request and shown by showRecommendDialog once
     * that request succeeds, so it holds the text for the most recent request.
     */
    private String recommendMessage;
    BookModel bookModel = new BookModel();
    /**
     * Pages are 1-based. This holds the last page loaded, and every reload resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Each request asks for up to 60 books per page.
     */
    private int pageSize = 60;
    /**
     * Zero until the first successful response; onBooksLoaded refreshes it from every successful
     * page.
     */
    private int totalPages;


    public MineBookFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);

        // Order matters: the adapter and the refresh helper must exist before loadBooks runs,
        // because its callbacks use bookAdapter and ptrHelper.
        initRecyclerView();
        initRefreshLayout();
        loadBooks(pageIndex);

        return view;

    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(getActivity())
                .size(2)
                .colorResId(R.color.stroke)
                .build());
        bookAdapter = new MineBookAdapter(getContext(), bookList);
        rvContent.setAdapter(bookAdapter);
        initItemListeners();
    }

    private void initRefreshLayout() {
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View refreshView) {
                pageIndex = 1;
                // Checked against the total page count from the last successful load. Before any
                // load succeeds, totalPages is 0, so 1 >= 0 holds and only pull-down is enabled;
                // the mode is set again when the new first page arrives.
                if (pageIndex >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                loadBooks(pageIndex);
            }

            @Override
            public void onTFPullUpToRefresh(View refreshView) {
                // After page 2 of 3, a pull-up loads page 3. At page 3 of 3 the spinner is stopped
                // and the user is told there is no more. pageIndex is advanced when the page
                // arrives, so a failed page is asked for again.
                if (pageIndex < totalPages) {
                    loadBooks(pageIndex + 1);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }

            }

            @Override
            public void onScrollUp(int firstVisibleItem) {

            }

            @Override
            public void onScrollDown(int firstVisibleItem) {

            }
        };

        // Starts in BOTH mode so that pull-up is possible before the first page reports its total;
        // onBooksLoaded narrows the mode afterwards.
        ptrHelper = new TFPTRRecyclerViewHelper(getContext(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    //region 作品列表
    private void loadBooks(int pageIndex) {
        // The requested page number is captured by the lambdas rather than read from the field, so
        // a response is recorded under the page it was requested for even if the field changes in
        // the meantime. doAfterTerminate stops the refresh spinner after either success or error.
        addSubscription(bookModel.fetchMineBookList(pageIndex, pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishRefresh())
                .subscribe(response -> onBooksLoaded(pageIndex, response), throwable -> onLoadError(throwable))
        );
    }

    void finishRefresh() {
        ptrHelper.finishTFPTRRefresh();
    }

    void onBooksLoaded(int pageIndex, BaseResponse<BookListDataObj> response) {
        if (response.success()) {
            totalPages = response.getData().getTotal_page();
            // Stored before appendBooks runs, because appendBooks reads this field to decide
            // whether to clear the list.
            this.pageIndex = pageIndex;
            appendBooks(response);
            // With total_page 3, loading page 2 keeps BOTH so that a pull-up can fetch page 3;
            // loading page 3 leaves only pull-down.
            ptrHelper.setTFPTRMode(pageIndex < totalPages ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else {
            // Only the server's info message is shown; the list, pageIndex and the pull mode stay
            // as they were.
            showToast(response.getInfo());
        }
    }

    void onLoadError(Throwable throwable) {
        // Errors are only logged; the list keeps its rows and pageIndex is unchanged.
        ptrHelper.finishTFPTRRefresh();
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    void appendBooks(BaseResponse<BookListDataObj> response) {
        List<BookObj> book_list = response.getData().getBook_list();
        // Page 1 means a reload, so the old rows are dropped first; later pages are appended after
        // the rows already shown.
        if (pageIndex == 1) {
            bookList.clear();
        }
        bookList.addAll(book_list);
        bookAdapter.notifyDataSetChanged();
        // The empty view follows the size of the page just received, not the size of the whole
        // list.
        if (book_list.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }
    //endregion


    //region 相关操作
    private void initItemListeners() {
        // The callback identifies the tapped menu entry by its view ID and receives the book as a
        // plain Object, which is cast to BookObj here.
        bookAdapter.setMenuCallback(new BookActionCallback() {
            @Override
            public void onAction(int actionId, Object o) {
                BookObj book = (BookObj) o;
                switch (actionId) {
                    case R.id.del:
                        showDeleteDialog(book);
                        break;
                    case R.id.recommend:
                        // Statuses 0 and 2 prepare the apply message and status 3 the cancel
                        // message, but all three call the same applyToRecommend request; only the
                        // text shown on success differs. Any other status does nothing.
                        switch (book.getBook_status()) {
                            case 0:
                                recommendMessage = "申请推荐成功！\n请等待管理员审核";
                                applyRecommend(book.getBook_id() + "");
                                break;
                            case 2:
                                recommendMessage = "申请推荐成功！\n请等待管理员审核";
                                applyRecommend(book.getBook_id() + "");
                                break;
                            case 3:
                                recommendMessage = "取消推荐成功！";
                                applyRecommend(book.getBook_id() + "");
                                break;
                        }
                        break;
                    case R.id.share:
                        // Only type 99 and type 105 books are shared, each with its own page link
                        // and invitation text; other types are ignored.
                        switch (book.getBook_type()) {
                            case 99:
                                String shareUrl = "http://m.bookshare.example/timebook/" + book.getBook_id() + "/Pod?type=99";
                                new ShareDialog(getActivity()).share(book.getBook_title(),
                                        "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                                        book.getBook_cover(), shareUrl);
                                break;
                            case 105:
                                shareUrl = "http://" + "wechat.bookshare.example" + "/calendar/notepreview/" + "?bookId="
                                        + book.getBook_id() + "&share=1&dj=1";
                                new ShareDialog(getActivity()).share(book.getBook_title(),
                                        "我在" + getString(R.string.app_name)
                                                + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                        book.getBook_cover(), shareUrl);
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        bookAdapter.setItemClickCallback(new ItemClickCallback<BookObj>() {
            @Override
            public void clickItem(BookObj book) {
                ArrayList<String> keys = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();
                keys.add("book_author");
                keys.add("book_title");
                values.add(book.getBook_author());
                values.add(book.getBook_title());

                // Type 105 opens the notebook preview with the book's extra data, passing the book
                // ID for both ID arguments; every other type opens MyPODActivity.
                switch (book.getBook_type()) {
                    case 105:
                        String bookId = String.valueOf(book.getBook_id());
                        NotebookPreviewActivity.launchFromJson(getActivity(), bookId, bookId, book.getExtra());
                        break;
                    default:
                        MyPODActivity.start(getContext(), book.getBook_id() + "", book.getBook_type(),
                                0, true);
                        break;

                }
            }
        });
    }

    private void applyRecommend(String bookId) {
        // On success the dialog built from recommendMessage is shown and the list reloads from
        // page 1 to pick up the new status. doAfterTerminate dismisses the progress indicator
        // whether the call succeeds or fails.
        addSubscription(bookModel.applyToRecommend(bookId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> onRecommendFinished())
                .subscribe(response -> onRecommendResponse(response), throwable -> onRecommendError(throwable)));
    }

    void onRecommendFinished() {
        dismissProgress();
    }

    private void onRecommendResponse(BaseResponse response) {
        if (response.success()) {
            showRecommendDialog();
            pageIndex = 1;
            loadBooks(pageIndex);
        } else {
            showToast(response.getInfo());
        }
    }

    private void onRecommendError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    @SuppressWarnings("ConstantConditions")
    private void showRecommendDialog() {
        View view = View.inflate(getContext(), R.layout.view_dialog_recommend, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).show();

        tvMessage.setText(recommendMessage);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void showDeleteDialog(final BookObj book) {
        View view = View.inflate(getContext(), R.layout.view_dialog_delete, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).show();

        tvMessage.setText("确定要删除《" + book.getBook_title() + "》吗？");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // The delete request is sent only from the OK button, after the dialog closes; Cancel just
        // dismisses the dialog.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteBook(book.getBook_id() + "");
            }
        });

    }

    private void deleteBook(String bookId) {
        // Follows the same flow as applyRecommend: a successful response shows a toast and reloads
        // from page 1, a failed response shows the server message, and errors are only logged.
        addSubscription(bookModel.deleteBook(bookId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> onDeleteFinished())
                .subscribe(response -> onDeleteResponse(response), throwable -> onDeleteError(throwable)));
    }

    void onDeleteFinished() {
        dismissProgress();
    }

    void onDeleteResponse(BaseResponse response) {
        if (response.success()) {
            showToast("删除成功");
            pageIndex = 1;
            loadBooks(pageIndex);
        } else {
            showToast(response.getInfo());
        }
    }

    void onDeleteError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    //endregion

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the adapter holds no books, which includes the first resume right after
        // onCreateView has started its own first-page load.
        if (bookAdapter != null && bookAdapter.getListData().size() > 0) {
            pageIndex = 1;
            loadBooks(pageIndex);
        }
        initItemListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //region EventBus 接受
    @Subscribe
    public void onEvent(CreatBookEvent event) {
        // Creating a book reloads the list from page 1, which clears the current rows when that
        // page arrives.
        pageIndex = 1;
        loadBooks(pageIndex);
    }

    @Subscribe
    public void onEvent(NotebookSavedEvent event) {
        // A saved notebook also restarts the list from page 1.
        pageIndex = 1;
        loadBooks(pageIndex);
    }
    //endregion
}
