/*
 * Lists the events of the current branch one page at a time, with pull-to-refresh and pull-up
 * paging. onCreate binds the views, builds the refresh helper and its EventListPullListener,
 * titles the screen from the "content" extra and loads the first page. loadEvents requests page
 * and pageSize for FastData.getBranchId(). Successful responses go to handleResponse and then
 * showList, errors go to handleError, and finishLoading runs after either outcome. The fields
 * page, totalPages, loadMore and ptrHelper are shared with the pull listener, which changes page
 * and calls loadMore. The loadMore flag decides between the progress dialog and the pull
 * indicator, and between replacing and appending the listed data.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.SelectEventActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.rv_content)
    protected RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    protected SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    protected LinearLayout flEmpty;
    /**
     * Stays null until the first successful response. showList sets up the RecyclerView on that
     * first call only.
     */
    ContentListAdapter adapter;
    protected TFPTRRecyclerViewHelper ptrHelper;
    protected ContentObj content;
    protected List<ContentObj> listData = new ArrayList<>();
    protected IPTRRecyclerListener ptrListener = null;
    /**
     * The 1-based page number sent with the next request. The pull listener sets it before each
     * pull load.
     */
    protected int page = 1;
    protected int pageSize = 60;
    /**
     * Stays 0 until a successful response arrives. The pull listener compares page against it to
     * decide whether more pages exist.
     */
    protected int totalPages = 0;
    private BranchModel branchModel = new BranchModel();
    /**
     * Set to false only in onCreate and to true by loadMore(). Once any pull has happened, every
     * later load is treated as a pull load.
     */
    boolean loadMore;

    public static void start(Context context, ContentObj content) {
        Intent intent = new Intent(context, EventListActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after the views are bound because it uses them, and before the first load so that
        // ptrHelper exists before any pull.
        initPtr();
        // Precondition: the "content" extra must be present, as start provides. Otherwise the
        // title call on the next line throws.
        content = (ContentObj) this.getIntent().getSerializableExtra("content");
        getSupportActionBar().setTitle(content.getContent_title());
        loadMore = false;
        loadEvents();
    }

    protected void initPtr() {
        srlRefreshLayout.setEnabled(true);
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);

        ptrListener = new EventListPullListener(this);

        // BOTH enables pull-down refresh and pull-up loading. The pull listener later narrows or
        // widens the mode depending on how many pages remain.
        ptrHelper = new TFPTRRecyclerViewHelper(this,
                rvContent,
                srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns the base class result and inflates no menu of its own.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_create_book) {
            SelectEventActivity.startWithTheme(this, false, "");
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadEvents() {
        // Only the initial, non-pull load shows the progress dialog. Pull loads rely on the
        // refresh indicator.
        if (!loadMore) {
            showProgress();
        }
        // doAfterTerminate runs finishLoading after both completion and error, so the dialog or
        // pull indicator is always cleared. The page number is read at call time.
        addSubscription(
                branchModel.fetchEvents(String.valueOf(FastData.getBranchId()), page, pageSize)
                        .compose(SchedulersCompat.<BaseResponse<ContentListDataObj>>applyIoSchedulers())
                        .doAfterTerminate(this::finishLoading)
                        .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * Mirrors loadEvents: it dismisses the dialog for the initial load and ends the refresh
     * indicator for pull loads.
     */
    final void finishLoading() {
        if (!loadMore) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    /**
     * totalPages is updated before the list is shown, so the next pull already sees the new page
     * count. On failure the server info is shown as a toast and the list is left unchanged.
     */
    void handleResponse(BaseResponse<ContentListDataObj> res) {
        if (res.success()) {
            totalPages = res.getData().getTotal_page();
            showList(res.getData().getData_list());
        } else {
            showToast(res.getInfo());
        }
    }

    void handleError(Throwable error) {
        // String.valueOf turns a null message into the text "null" so the log call receives a
        // string.
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
        showToast("加载失败");
    }

    /**
     * For example, a pull down sets page 1 and replaces the data with the 60 returned items, and a
     * pull up for page 2 appends the next 60 items for 120 in all. The very first successful
     * response creates the adapter with the list as it is, whatever the flag says.
     */
    protected void showList(List<ContentObj> list) {
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(this)
                    .size(2)
                    .colorResId(R.color.stroke)
                    .withDefaults()
                    .build());
            adapter = new ContentListAdapter(this, list, true);
            rvContent.setAdapter(adapter);
        } else {
            if (loadMore) {
                // A pull down resets page to 1, so the old items are cleared before the fresh
                // first page is appended.
                if (page <= 1) {
                    adapter.getListData().clear();
                }
                adapter.getListData().addAll(list);
            } else {
                adapter.setListData(list);
            }
            adapter.notifyDataSetChanged();
        }

        // The empty view is updated from the adapter's data after every update, the first one
        // included.
        if (adapter.getListData().isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            flEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the pull flag before loading, so loadEvents and finishLoading take their pull branches.
     */
    protected void loadMore() {
        loadMore = true;
        loadEvents();
    }

    public void clickItem(View v) {
        // The tapped view must carry a ContentObj under the tag key R.string.tag_obj.
        ContentObj content = (ContentObj) v.getTag(R.string.tag_obj);

        // Items for which canAppendix returns true open the event detail screen, and all other
        // items open the web view screen.
        if (content.canAppendix()) {
            EventDetailActivity.start(this, content);
        } else {
            WebViewActivity.start(this, content);
        }
    }

    public void clickSelectTimes(View view) {
        SelectEventActivity.startWithTheme(this, false, "");
    }
}
