/*
 * Lists, page by page, the items the server returns for one content object passed in the Intent
 * under the key "content". Pull-down reloads the list and pull-up loads the next page. loadPage
 * requests a page through BranchModel.fetchTimes on IO schedulers. handleResponse records the
 * total page count and the current page, and appendData then replaces the contents list on page 1
 * or extends it on later pages. The fields page and totalPage are the state shared by the refresh
 * listener and the response handler, and once the last page arrives the helper allows only
 * pull-down.
 */
package cn.ixbetec.party.ui.book.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class EventTimesActivity extends BaseAppCompatActivity {
    @Bind(R.id.rv_content)
    RecyclerView         rvContent;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout   srlRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar              toolbar;
    @Bind(R.id.fl_bg_empty)
    LinearLayout         flBgEmpty;
    /**
     * Read once in onCreate; the Intent must carry it, since its title and id are used directly.
     */
    private   ContentObj          content;
    /**
     * The list given to the adapter; appendData clears and extends it in place and then calls
     * notifyDataSetChanged.
     */
    private   List<ContentObj>    contents    = new ArrayList<>();
    private   ContentListAdapter  adapter;
    private   BranchModel         branchModel = new BranchModel();
    /**
     * Page most recently loaded, starting at 1; set on success in handleResponse and reset to 1 on
     * pull-down.
     */
    private   int                 page        = 1;
    private   int                 pageSize    = 60;
    /**
     * Stays 0 until the first successful response, so a pull-up before then finds 1 < 0 false and
     * switches to pull-down only.
     */
    private   int                 totalPage;
    private   IPTRRecyclerListener  ptrListener;
    private   TFPTRRecyclerViewHelper ptrHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        ButterKnife.bind(this);
        content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        setupRecyclerView();
        // ptrHelper is created before this call, because handleResponse and handleError both use it
        // first.
        setupPullToRefresh();
        loadPage(page);
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).size(2).colorResId(R.color.stroke).build());
        adapter = new ContentListAdapter(this, contents, false);
        rvContent.setAdapter(adapter);
    }

    /**
     * 设置下拉刷新
     */
    private void setupPullToRefresh() {
        ptrListener = new IPTRRecyclerListener() {

            @Override
            public void onTFPullDownToRefresh(View target) {
                // Setting the field first means a failed reload leaves page at 1, so the next
                // pull-up asks for page 2.
                page = 1;
                loadPage(page);
            }


            @Override
            public void onTFPullUpToRefresh(View target) {
                // Loads the next page while more remain. For example, page 2 of 3 loads page 3. At
                // the last page only pull-down stays enabled. The field is advanced when the page
                // arrives, so a failed page is asked for again.
                if (page < totalPage) {
                    loadPage(page + 1);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }

            @Override
            public void onScrollUp(int deltaY) {

            }

            @Override
            public void onScrollDown(int deltaY) {

            }
        };

        ptrHelper = new TFPTRRecyclerViewHelper(this, rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * 加载指定页内容
     *
     * @param page 当前页码
     */
    private void loadPage(int page) {
        // The progress shown here is dismissed by doAfterTerminate on both success and error.
        showProgress();
        // The content id is turned into a string by concatenation. The page argument reaches
        // handleResponse, which stores it in the field page that appendData uses.
        addSubscription(branchModel.fetchTimes(content.getContent_id() + "", page, pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> hideProgress())
                .subscribe(response -> handleResponse(page, response), this::handleError)
        );
    }

    /**
     * 隐藏弹出层
     */
    final void hideProgress() {
        // Called from doAfterTerminate in loadPage, after the response or error handler has run.
        dismissProgress();
    }

    final void handleResponse(int page, BaseResponse<ContentListDataObj> response) {
        // Runs before the success check, so the refresh indicator stops even when the server
        // reports a failure.
        ptrHelper.finishTFPTRRefresh();
        if (response.success()) {
            totalPage = response.getData().getTotal_page();
            // Stored before appendData, which clears the list only when this field equals 1.
            this.page = page;
            appendData(response);
            // For example, with 3 total pages, page 2 keeps both directions and page 3 allows only
            // pull-down.
            ptrHelper.setTFPTRMode(page < totalPage ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else showToast(response.getInfo());
    }

    void handleError(Throwable e) {
        ptrHelper.finishTFPTRRefresh();
        // String.valueOf turns a null message into the text "null" before logging.
        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
    }

    /**
     * 追加数据，第一页时先清空列表
     */
    private void appendData(BaseResponse<ContentListDataObj> response) {
        List<ContentObj> data_list = response.getData().getData_list();
        if (page == 1)
            contents.clear();
        contents.addAll(data_list);
        adapter.notifyDataSetChanged();
        // The empty view follows the merged list, e.g. page 1 with zero items shows it and any
        // later non-empty page hides it.
        if (contents.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    public void clickItem(View v) {
        // The clicked view carries its ContentObj as a tag under the key R.string.tag_obj; that
        // object is passed to ContentModel.openContent.
        ContentModel.openContent(this, (ContentObj) v.getTag(R.string.tag_obj));
    }


}
