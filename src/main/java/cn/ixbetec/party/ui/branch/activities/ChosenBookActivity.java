/*
 * Lists books from fetchChosenBookList page by page and lets each one be opened or shared.
 * onCreate reads the required content extra for the title, ties the list to bookList and loads the
 * inherited pageIndex. loadData, the base-class hook, reloads whatever page pageIndex names. Each
 * request runs on an IO scheduler and reports to handleBookPage or handleLoadError, which both end
 * the pull-to-refresh. handleBookPage passes successful replies to handleBookList, which merges
 * them into the shared list.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.interfaces.callbacks.BookActionCallback;
import cn.ixbetec.party.support.interfaces.callbacks.ItemClickCallback;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.RecommendBookAdapter;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选画册
 */
public class ChosenBookActivity extends BaseRecyclerViewActivity {

    private ContentObj content;
    BookModel bookModel = new BookModel();
    private RecommendBookAdapter adapter;
    /**
     * The adapter holds this same list, so rows change by mutating it in place and calling
     * notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    private List<BookObj> bookList = new ArrayList<>();

    public static void start(Context context, ContentObj content) {
        Intent intent = new Intent(context, ChosenBookActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = (ContentObj) getIntent().getSerializableExtra("content");
        getSupportActionBar().setTitle(content.getContent_title());
        // Must run before loadBooks so the adapter exists when the first reply reaches
        // handleBookList.
        setupRecyclerView();

        loadBooks(pageIndex);
    }

    /**
     * Requests 10 books for the given page. The page is captured in the response action so
     * handleBookPage knows which page replied.
     */
    private void loadBooks(int page) {
        showProgress();
        addSubscription(bookModel
                .fetchChosenBookList(page, 10)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(ChosenBookCallAction.create(this))
                .subscribe(ChosenBookResponseAction.create(this, page), ChosenBookErrorAction.create(this)));
    }

    final void dismissLoading() {
        dismissProgress();
    }

    /**
     * The reply's page count decides the next pull mode. Page 2 of total_page 3 keeps BOTH so more
     * can load, while page 3 of 3 allows only a pull from the start.
     */
    void handleBookPage(int page, BaseResponse<BookListDataObj> response) {
        ptrHelper.finishTFPTRRefresh();
        if (response.success()) {
            maxPage = response.getData().getTotal_page();
            handleBookList(response);
            ptrHelper.setTFPTRMode(page < maxPage ? TFPTRRecyclerViewHelper.Mode.BOTH
             : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Ends the refresh so the list isn't left refreshing after a failure; the error itself is only
     * logged.
     */
    void handleLoadError(Throwable throwable) {
        ptrHelper.finishTFPTRRefresh();
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    private void setupAdapterListeners() {
        // Share builds a link from the book id for types 99 and 105, each with its own message;
        // other book types and other menu actions do nothing.
        adapter.setMenuCallback(new BookActionCallback() {
            @Override
            public void onAction(int action, Object t) {
                BookObj book = (BookObj) t;
                switch (action) {
                  case R.id.share:
                    switch (book.getBook_type()) {
                      case 99:
                        String shareUrl = "http://m.bookshare.example/timebook/" + book.getBook_id()
                                          + "/Pod?type=99";
                        new ShareDialog(ChosenBookActivity.this).share(book.getBook_title(),
                            "我在" + getString(R.string.app_name) 
                            + "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                            book.getBook_cover(), shareUrl);
                        break;
                      case 105:
                        String notebookShareUrl = "http://" + "wechat.bookshare.example"
                          + "/calendar/notepreview/?bookId=" + book.getBook_id() + "&share=" + "1"
                          + "&dj=" + "1";
                        new ShareDialog(ChosenBookActivity.this).share(book.getBook_title(),
                            "我在" + getString(R.string.app_name) 
                            + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                            book.getBook_cover(), notebookShareUrl);
                        break;
                      default:
                        break;
                  }
                  break;
                  default:
                    break;
                }
            }
        });
        // Type 105 opens the notebook preview with the book id in both id arguments plus the
        // item's extra; every other type opens MyPODActivity.
        adapter.setItemClickCallback(new ItemClickCallback<BookObj>() {
            @Override
            public void clickItem(BookObj item) {
                switch (item.getBook_type()) {
                  case 105:
                    String bookId = String.valueOf(item.getBook_id());
                    NotebookPreviewActivity.launchFromJson(ChosenBookActivity.this, bookId, bookId,
                                                   item.getExtra());
                    break;
                  default:
                    MyPODActivity.start(ChosenBookActivity.this, "" + item.getBook_id(),
                                        item.getBook_type(), 0, false);
                    break;
                }
            }
        });
    }

    private void setupRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).size(2).colorResId(R.color.stroke).build());
        adapter = new RecommendBookAdapter(this, bookList, getSupportFragmentManager());
        rvContent.setAdapter(adapter);
        setupAdapterListeners();
    }

    /**
     * Uses the same loader as onCreate, with whatever page the base class has set in pageIndex.
     */
    @Override
    protected void loadData() {
        loadBooks(pageIndex);
    }

    /**
     * When pageIndex is 1 the list is replaced, otherwise the page is appended; for example, two
     * pages of 10 leave 20 rows.
     */
    public void handleBookList(BaseResponse<BookListDataObj> response) {
        List<BookObj> dataList = response.getData().getBook_list();
        if (pageIndex == 1) {
            bookList.clear();
        }
        bookList.addAll(dataList);

        adapter.notifyDataSetChanged();

        if (dataList.isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            flEmpty.setVisibility(View.GONE);
        }
    }
}
