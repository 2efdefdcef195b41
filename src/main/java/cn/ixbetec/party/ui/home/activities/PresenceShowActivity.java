/*
 * Pages through one column's contents and shows them as a two-column grid. start and onCreate pass
 * the ContentObj through the "content" extra, and its id and category select the list. Each load
 * asks ContentModel.fetchContentList for page pageIndex of pageSize items, records the total page
 * count in maxPage, and then hands the rows to showContents. That method either replaces the grid
 * or appends to it. Taps reach clickItem through the layout's onClick and open the picture's
 * content.
 */
package cn.ixbetec.party.ui.home.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.home.adapters.PresenceContentAdapter;

import java.util.List;

/**
 * The showcase ("/showtime"): the contents of one column as a two-column grid of pictures with
 * their titles, paged. A picture opens its content.
 */
public class PresenceShowActivity extends BaseRecyclerViewActivity {

    ContentModel contentModel = new ContentModel();
    PresenceContentAdapter adapter;
    /**
     * Becomes true in loadData. It picks the indicator hideLoading closes, and together with
     * pageIndex it decides in showContents whether a page is appended.
     */
    boolean refreshing = false;

    public static void start(Context context, ContentObj contentObj) {
        Intent starter = new Intent(context, PresenceShowActivity.class);
        starter.putExtra("content", contentObj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentObj = (ContentObj) getIntent().getSerializableExtra("content");
        getSupportActionBar().setTitle(contentObj.getContent_title());
        loadContents();
    }

    @Override
    protected void loadData() {
        refreshing = true;
        loadContents();
    }

    private void loadContents() {
        if (!refreshing) {
            showProgress();
        }
        // pageIndex, pageSize and maxPage are paging fields of the base activity. The request
        // always uses their current values.
        addSubscription(contentModel
                .fetchContentList(contentObj.getContent_id(), pageIndex, pageSize, contentObj.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::handleResponse, this::handleError));
    }

    final void hideLoading() {
        if (!refreshing) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    private void handleResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            // total_page is stored before the rows are shown, so the paging state is already
            // current when showContents runs.
            maxPage = response.getData().getTotal_page();
            showContents(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    private void handleError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage() + "");
        showToast("加载失败");
    }

    /**
     * A pull-down (page 1) replaces the rows, a pull-up appends its page.
     */
    protected void showContents(List<ContentObj> list) {
        // The first response creates the adapter from that page whatever its number. Only later
        // responses take the append-or-replace branch.
        if (adapter == null) {
            rvContent.setLayoutManager(new GridLayoutManager(this, 2));
            adapter = new PresenceContentAdapter(this, list);
            rvContent.setAdapter(adapter);
        } else {
            // Example: with refreshing true and pageIndex 3, the new page is added after the rows
            // already shown. With pageIndex 1, or before any refresh, the list is replaced.
            if (refreshing && pageIndex > 1) {
                adapter.getListData().addAll(list);
            } else {
                adapter.setListData(list);
            }
            adapter.notifyDataSetChanged();
        }
        // The check uses the adapter's whole list, not the page just received. An empty later page
        // appended to existing rows therefore keeps the empty view hidden.
        if (adapter.getListData().isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            flEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * android:onClick of a picture's root in view_presence_content.
     */
    public void clickItem(View view) {
        ContentModel.openContent(this, (ContentObj) view.getTag(R.string.tag_obj));
    }
}
