/*
 * Shows the user's branch page: a horizontal strip of banner items above a vertical content list.
 * Two requests, branch home and events, start together in onCreate and again on swipe refresh. The
 * home response fills the strip and may seed the list with its flattened groups, while a
 * successful events response replaces the list's data. Each request clears its own loading
 * indicator: the progress dialog on first load, the swipe spinner on refresh. Taps on list items
 * and strip items open a screen chosen from the ContentObj stored in the view's tag.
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
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.branch.adapters.BranchContentColumnAdapter;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class MineBranchActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv_title)
    RecyclerView rvTitle;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private HomeModel homeModel = new HomeModel();
    private BranchModel branchModel = new BranchModel();

    /**
     * Both adapters are created on the first data; null means that list is not set up yet, which
     * onHomeLoaded also checks.
     */
    private BranchContentColumnAdapter columnAdapter;
    private ContentListAdapter contentAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineBranchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_branch);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(FastData.getBranchName());
        // Both loads start before the refresh listener is set; each shows the progress dialog and
        // each dismisses it when it ends.
        loadBranchHome(false);
        loadEvents(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(() -> reload());
    }

    /**
     * Passes true to both loads, so they skip the progress dialog and stop the swipe spinner when
     * done.
     */
    final void reload() {
        loadBranchHome(true);
        loadEvents(true);
    }

    private void loadBranchHome(boolean silentUpdate) {
        if (!silentUpdate) {
            showProgress();
        }

        // doAfterTerminate runs after completion or error, so the indicator is cleared either way;
        // home errors go to ignoreError and show no toast.
        addSubscription(homeModel.fetchBranchHome(FastData.getBranchId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishHomeLoading(silentUpdate))
                .subscribe(this::onHomeLoaded, MineBranchActivity::ignoreError));
    }

    final void finishHomeLoading(boolean silentUpdate) {
        if (silentUpdate) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            dismissProgress();
        }
    }

    void onHomeLoaded(BaseResponse<HomeTopicDataObj> response) {
        if (response.success()) {
            setColumnData(response.getData().getBanner_list());
            // The groups fill the content list only while it is still empty, so the events decide
            // it whichever response arrives last.
            if (response.getData().getData_list() != null && contentAdapter == null) {
                // Concatenates the groups in order: groups [a, b] and [c] give the list [a, b, c].
                List<List<ContentObj>> dataListList = response.getData().getData_list();
                List<ContentObj> list = new ArrayList<>();
                for (int i = 0; i < dataListList.size(); i++) {
                    list.addAll(dataListList.get(i));
                }
                setContentData(list);
            }
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Leaves a failed home fetch silent, while failures of the events fetch are logged and shown
     * as a toast.
     */
    static void ignoreError(Throwable throwable) {
    }

    private void loadEvents(boolean silentUpdate) {
        if (!silentUpdate) {
            showProgress();
        }

        // Requests the first page of 10 events, passing the branch id as a string.
        addSubscription(branchModel.fetchEvents(String.valueOf(FastData.getBranchId()), 1, 10)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishEventsLoading(silentUpdate))
                .subscribe(this::onEventsLoaded, this::onLoadError));
    }

    void finishEventsLoading(boolean silentUpdate) {
        if (silentUpdate) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            dismissProgress();
        }
    }

    void onEventsLoaded(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            setContentData(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    private void onLoadError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    private void setColumnData(List<ContentObj> contentObjList) {
        if (columnAdapter == null) {
            // The first call sets a horizontal layout and creates the adapter; later calls only
            // swap the list and redraw.
            rvTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            columnAdapter = new BranchContentColumnAdapter(this, contentObjList);
            rvTitle.setAdapter(columnAdapter);
        } else {
            columnAdapter.setListData(contentObjList);
            columnAdapter.notifyDataSetChanged();
        }
    }

    private void setContentData(List<ContentObj> contentObjList) {
        if (contentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The divider is added only when the adapter is first created; adding it on every
            // refresh would stack decorations.
            rvContent.addItemDecoration(new DividerBuilder(this)
                    .size(2)
                    .colorResId(R.color.stroke)
                    .build());
            contentAdapter = new ContentListAdapter(this, contentObjList, true);
            rvContent.setNestedScrollingEnabled(false);

            rvContent.setAdapter(contentAdapter);
        } else {
            contentAdapter.setListData(contentObjList);
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects the clicked view's tag_obj tag to hold a ContentObj; items that canAppendix open
     * EventDetailActivity, all others open WebViewActivity.
     */
    public void clickItem(View view) {
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        if (contentObj.canAppendix()) {
            EventDetailActivity.start(MineBranchActivity.this, contentObj);
        } else {
            WebViewActivity.start(this, contentObj);
        }

    }

    public void clickColumn(View view) {
        // Strip items hand their ContentObj to ContentModel.openContent rather than choosing the
        // screen here.
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        ContentModel.openContent(this, contentObj);
    }

}
