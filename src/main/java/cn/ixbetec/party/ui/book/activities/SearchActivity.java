/*
 * Search screen for one of four kinds of search (activity, member, study or book), chosen by the
 * integer passed to start. Pressing the search menu item sends the trimmed text to SearchModel.
 * The RxJava chain then routes the reply to a handler for that kind: it shows a freshly built list
 * adapter, or the empty placeholder, and its error handler only logs. Each non-empty book result
 * also gets share and item-click callbacks. clickTel and clickItem handle clicks on member rows
 * and content rows. ButterKnife binds the views in onCreate before anything else touches them.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.SearchModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataSearchObj;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.interfaces.callbacks.BookActionCallback;
import cn.ixbetec.party.support.interfaces.callbacks.ItemClickCallback;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.adapter.RecommendBookAdapter;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.adapters.BranchContactAdapter;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseAppCompatActivity {
    /**
     * Passes the search kind as the "type" extra; onCreate reads it back with 0 as the default, so
     * a caller that omits it gets the activity search.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    // 搜索类型
    private int searchType;
    /**
     * Replaced by a new adapter on each non-empty activity or study result.
     */
    private ContentListAdapter contentAdapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Rebuilt on each non-empty book result; setBookClickListeners registers its callbacks on this
     * instance, so it must run after the adapter is created.
     */
    private RecommendBookAdapter bookAdapter;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    @Bind(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;
    private BranchContactAdapter contactAdapter;

    /**
     * One model instance serves all four search requests.
     */
    SearchModel searchModel = new SearchModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Read before any search can run; this value decides which request the search item sends.
        searchType = getIntent().getIntExtra("type", 0);
        // Must follow setContentView, because the bound views come from that layout, and must
        // precede setSupportActionBar, which needs toolbar to be non-null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The empty placeholder stays visible until a search returns at least one result.
        flBgEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 页数
     */
    private int page = 1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item starts a request; every item, this one included, still falls
        // through to the superclass.
        if (item.getItemId() == R.id.search) {
            String key = etSearch.getText().toString().trim();
            // trim runs first, so input made only of spaces counts as empty and shows a prompt
            // instead of sending a request.
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                // Each branch dismisses the progress in doAfterTerminate, which RxJava runs after
                // either completion or error, so a failed request also clears it.
                showProgress();
                if (searchType == 0) { //搜索活动
                    // The key goes to the model as typed; Retrofit encodes it in the query.
                    addSubscription(searchModel.searchActivity(key, page, 30)
                            .compose(SchedulersCompat.<BaseResponse<ContentListDataObj>>applyIoSchedulers())
                            .doAfterTerminate(this::dismissContentLoading)
                            .subscribe(this::onContentResponse,
                                    this::onContentError));
                } else if (searchType == 1) {
                    // Member results need their own handlers because the response body is
                    // UserListDataObj rather than ContentListDataObj.
                    addSubscription(searchModel.searchMember(key, page, 30)
                            .compose(SchedulersCompat.<BaseResponse<UserListDataObj>>applyIoSchedulers())
                            .doAfterTerminate(this::dismissMemberLoading)
                            .subscribe(this::onMemberResponse,
                                    this::onMemberError));
                } else if (searchType == 2) {
                    // The study search shares ContentListDataObj with the activity search, so its
                    // response handler also ends in showContentResults.
                    addSubscription(searchModel.searchStudy(key, page, 30)
                            .compose(SchedulersCompat.<BaseResponse<ContentListDataObj>>applyIoSchedulers())
                            .doAfterTerminate(this::dismissStudyLoading)
                            .subscribe(this::onStudyResponse,
                                    this::onStudyError));
                } else if (searchType == 3) {
                    // searchBook takes the page and the size before the key, unlike the other
                    // three calls.
                    addSubscription(searchModel.searchBook(page, 30, key)
                            .compose(SchedulersCompat.<BaseResponse<BookListDataSearchObj>>applyIoSchedulers())
                            .doAfterTerminate(this::dismissBookLoading)
                            .subscribe(this::onBookResponse,
                                    this::onBookError));
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    final void dismissStudyLoading() {
        dismissProgress();
    }

    /**
     * When success() is false only the server's info text is shown; the list keeps whatever it
     * showed before.
     */
    final void onContentResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            showContentResults(response);
        } else
            showToast(response.getInfo());
    }

    /**
     * Request errors are only logged under TAG; the user sees no message, just the progress going
     * away.
     */
    void onContentError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    final void dismissBookLoading() {
        dismissProgress();
    }

    final void onMemberResponse(BaseResponse<UserListDataObj> response) {
        if (response.success()) {
            showMemberResults(response);
        } else
            showToast(response.getInfo());
    }

    void onMemberError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    final void dismissMemberLoading() {
        dismissProgress();
    }

    final void onStudyResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            showContentResults(response);
        } else
            showToast(response.getInfo());
    }

    void onStudyError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    final void dismissContentLoading() {
        dismissProgress();
    }

    void onBookResponse(BaseResponse<BookListDataSearchObj> response) {
        if (response.success()) {
            showBookResults(response);
        } else
            showToast(response.getInfo());
    }

    void onBookError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * 显示搜索成员结果
     */
    public void showMemberResults(BaseResponse<UserListDataObj> response) {
        // getData_list is read without a null check, so a successful response has to carry a list.
        List<UserObj> memberList = response.getData().getData_list();
        if (memberList.size() == 0) // 无数据,显示空白页面
            flBgEmpty.setVisibility(View.VISIBLE);
        else {
            flBgEmpty.setVisibility(View.GONE);
            // Layout manager, divider and a new adapter are set on each non-empty result, so a new
            // search replaces the previous list instead of appending to it.
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(this).colorResId(R.color.stroke).size(2).showLastDivider().build());
            contactAdapter = new BranchContactAdapter(this, memberList);
            rvContent.setAdapter(contactAdapter);
        }

    }

    /**
     * 显示文章结果
     */
    public void showContentResults(BaseResponse<ContentListDataObj> response) {
        List<ContentObj> articleList = response.getData().getData_list();
        if (articleList.size() == 0) // 无数据,显示空白页面
            flBgEmpty.setVisibility(View.VISIBLE);
        else {
            flBgEmpty.setVisibility(View.GONE);
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(this).colorResId(R.color.stroke).size(2).showLastDivider().build());
            contentAdapter = new ContentListAdapter(this, articleList, false);
            rvContent.setAdapter(contentAdapter);
        }

    }

    /**
     * 显示书籍结果
     */
    public void showBookResults(BaseResponse<BookListDataSearchObj> response) {
        List<BookObj> bookList = response.getData().getData_list();
        if (bookList.size() == 0) // 无数据,显示空白页面
            flBgEmpty.setVisibility(View.VISIBLE);
        else {
            flBgEmpty.setVisibility(View.GONE);
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(this).colorResId(R.color.stroke).size(2).showLastDivider().build());
            bookAdapter = new RecommendBookAdapter(this, bookList, getSupportFragmentManager());
            rvContent.setAdapter(bookAdapter);
            // The callbacks live on the adapter, so they must be set again for each newly created
            // adapter.
            setBookClickListeners();
        }
    }

    /**
     * 设置书籍item事件监听
     */
    private void setBookClickListeners() {
        // 设置书籍点击事件监听
        bookAdapter.setMenuCallback(new BookActionCallback() {
            @Override
            public void onAction(int type, Object obj) {
                // obj is cast without a check, so the adapter has to pass a BookObj for every
                // action.
                final BookObj bookObj = (BookObj) obj;
                switch (type) {
                    // Only the share action is handled; any other action id falls to the default
                    // and does nothing.
                    case R.id.share: {
                        switch (bookObj.getBook_type()) {

                            // Book type 99 shares a link built from the book id, together with the
                            // title, the cover image and a fixed invitation text.
                            case 99: {
                                String url = "http://m.sharebook.example/timebook/"
                                        + bookObj.getBook_id() + "/Pod?type=99";

                                new ShareDialog(SearchActivity.this).share(bookObj.getBook_title(),
                                        "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                                        bookObj.getBook_cover(),
                                        url);
                                break;
                            }
                            // Book type 105 shares a preview link whose query carries the book id;
                            // any other book type produces no share dialog.
                            case 105: {
                                String host =
                                        "wechat.sharebook.example";
                                String url =
                                        "http://" + host + "/calendar/notepreview/?bookId=" + bookObj.getBook_id() + "&share=1&dj=1";

                                new ShareDialog(SearchActivity.this)
                                        .share(bookObj.getBook_title(),
                                                "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                                bookObj.getBook_cover(),
                                                url);

                                break;
                            }

                            default:
                                break;
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // 设置书籍类型点击事件监听
        bookAdapter.setItemClickCallback(new ItemClickCallback<BookObj>() {
            @Override
            public void clickItem(BookObj obj) {
                ArrayList<String> pageNames = new ArrayList<String>();
                ArrayList<String> pageValues = new ArrayList<String>();
                pageNames.add("book_author");
                pageNames.add("book_title");
                pageValues.add(obj.getBook_author());
                pageValues.add(obj.getBook_title());
                // Type 105 opens NotebookPreviewActivity with the book id in both id arguments
                // plus the book's extra data; every other type opens MyPODActivity.
                switch (obj.getBook_type()) {
                    case 105: {
                        String bookId = String.valueOf(obj.getBook_id());
                        NotebookPreviewActivity.launchFromJson(SearchActivity.this, bookId, bookId, obj.getExtra());
                        break;
                    }
                    default: {
                        // The last argument is true only when the author equals the user name
                        // stored in FastData, for example author "abc" with stored name "abc";
                        // getBook_author must be non-null because equals is called on it.
                        if (obj.getBook_author().equals(FastData.getUserName())) {
                            MyPODActivity.start(SearchActivity.this, obj.getBook_id() + "", obj.getBook_type(), 0, true);
                        } else {
                            MyPODActivity.start(SearchActivity.this, obj.getBook_id() + "", obj.getBook_type(), 0, false);
                        }
                        break;
                    }
                }

            }
        });
    }


    /**
     * A member row's phone (the row layout's onClick): opens the dialler with the member's number.
     */
    public void clickTel(View view) {
        // The row view carries its UserObj under the R.string.tag_obj tag; when the phone is empty
        // the click does nothing.
        UserObj user = (UserObj) view.getTag(R.string.tag_obj);
        if (!TextUtils.isEmpty(user.getPhone())) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone())));
        }
    }

    /**
     * Content rows carry their ContentObj under the same tag; items whose canAppendix is true open
     * EventDetailActivity, and all others open WebViewActivity.
     */
    public void clickItem(View view) {
        ContentObj obj = (ContentObj) view.getTag(R.string.tag_obj);
        if (obj.canAppendix()) {
            EventDetailActivity.start(this, obj);
        } else {
            WebViewActivity.start(this, obj);
        }
    }
}
