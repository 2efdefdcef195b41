/*
 * Shows the items of one home section in a four-column grid. start puts the ContentObj into the
 * intent under "content", and onCreate reads it back, titles the bar with it and loads through
 * HomeModel.fetchHomeMore using its id. A successful response fills the grid. A failed one shows
 * its info as a toast. hideLoading runs after either outcome and closes whichever indicator the
 * load opened. The activity is also the tiles' click listener and opens the tapped item's content.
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
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.home.adapters.HomeContentColumnAdapter;

import java.util.List;

/**
 * The contents of one home section (its "more" list) as a grid of tiles. A tile opens its content;
 * pulling down reloads.
 */
public class GridMenuActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    HomeModel homeModel = new HomeModel();
    HomeContentColumnAdapter adapter;
    /**
     * Set by loadData. While it is true, loadContents opens no progress dialog and hideLoading
     * finishes the pull-to-refresh instead, so each load closes the same indicator it used.
     */
    boolean refreshing = false;

    public static void start(Context context, ContentObj contentObj) {
        Intent starter = new Intent(context, GridMenuActivity.class);
        starter.putExtra("content", contentObj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the title and the first load because both depend on it. Starting this screen
        // without a "content" extra makes these calls fail on null.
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
        // doAfterTerminate runs after either subscribe callback, so the indicator is closed on
        // success and on error alike. The subscription is registered with the base activity
        // through addSubscription.
        addSubscription(homeModel.fetchHomeMore(contentObj.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * Must mirror the check in loadContents: a refresh never opened the dialog, so only the
     * pull-to-refresh header needs finishing.
     */
    final void hideLoading() {
        if (!refreshing) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    private void handleResponse(BaseResponse<ContentListHomeMoreDateObj> response) {
        if (response.success()) {
            showContents(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    private void handleError(Throwable throwable) {
        // Appending "" turns a null message into the text "null" rather than passing null to
        // Log.e.
        Log.e(TAG, throwable.getLocalizedMessage() + "");
        showToast("加载失败");
    }

    protected void showContents(List<ContentObj> list) {
        // The layout manager and adapter are created on the first result only. Later results reuse
        // the adapter, replace its whole list and redraw it, so the grid never shows two pages at
        // once.
        if (adapter == null) {
            rvContent.setLayoutManager(new GridLayoutManager(this, 4));
            // Passing this as the listener routes every tile's click to onClick below.
            adapter = new HomeContentColumnAdapter(this, list, this);
            rvContent.setAdapter(adapter);
        } else {
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }
        // The list must be non-null. An empty list shows the flEmpty view over the grid, and any
        // rows hide it again.
        if (list.isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            flEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tile's root carries its ContentObj under tag_obj (HomeContentColumnAdapter).
        ContentModel.openContent(this, (ContentObj) v.getTag(R.string.tag_obj));
    }
}
