/*
 * Shows a paged list of either the user's collections (contentType 0) or their published contents
 * (contentType 1). The type comes from the intent and decides three things: the title, which
 * UserModel request loadContents makes, and which selection screen the create-book action opens.
 * Every onResume reloads from page 1, and loadData serves further pages in loadMore mode.
 * handleResponse stores maxPage and passes the page to showContents, which builds the adapter or
 * merges into it and toggles the empty view. A CollectionEvent triggers the same page-1 reload.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.book.activities.SelectMineCollectionsActivity;
import cn.ixbetec.party.ui.book.activities.SelectMinePublishTimeActivity;
import cn.ixbetec.party.ui.events.CollectionEvent;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import rx.Observable;

public class MineContentListActivity extends BaseRecyclerViewActivity implements ApiCallback {


    UserModel userModel = new UserModel();
    /**
     * False only until the first loadData call, after which nothing resets it. From then on every
     * load, including the one in onResume, skips the dialog and ends through ptrHelper instead.
     */
    boolean loadMore = false;
    /**
     * Any value other than 0 or 1 gets no title and no request, and the create-book action does
     * nothing for it.
     */
    int contentType;
    ContentListAdapter adapter;

    public static void start(Context context, int contentType) {
        Intent starter = new Intent(context, MineContentListActivity.class);
        starter.putExtra("content_type", contentType);
        context.startActivity(starter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_mine_contents, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Type 1 opens the publish-time selection and type 0 opens the collection selection.
        if (item.getItemId()==R.id.action_create_book) {
            if (contentType == 1) {
                SelectMinePublishTimeActivity.start(this);
            } else if (contentType==0){
                SelectMineCollectionsActivity.start(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, which means collections.
        contentType = getIntent().getIntExtra("content_type", 0);
        if (contentType == 0) {
            getSupportActionBar().setTitle("我的收藏");
        } else if (contentType == 1) {
            getSupportActionBar().setTitle("我发布的");
        }
    }

    @Override
    protected void onResume() {
        // The first load happens here, not in onCreate. It repeats on every resume, so items
        // changed on other screens show up on return; it starts again from the first page.
        pageIndex = 1;
        // The load is started before super.onResume is called.
        loadContents();
        super.onResume();
    }

    private void loadContents() {
        if (!loadMore) {
            showProgress();
        }
        // Stays null for any type other than 0 and 1, and the else branch below then only logs.
        Observable<BaseResponse<ContentListDataObj>> fetchRequest = null;
        if (contentType == 0) {
            fetchRequest = userModel.fetchCollections(pageIndex, pageSize);
        } else if (contentType == 1) {
            fetchRequest = userModel.fetchPublishContents(pageIndex, pageSize);
        }
        if (fetchRequest != null) {
            addSubscription(fetchRequest
            .compose(SchedulersCompat.applyIoSchedulers())
            .doAfterTerminate(this::hideLoading)
            .subscribe(this::handleResponse, this::handleError));
        } else {
            Log.e(TAG, "未能识别的content type");
        }
    }

    /**
     * Mirrors the check in loadContents. For example, the first onResume (loadMore false) shows
     * the dialog and dismisses it here, while a page-2 load only ends the refresh.
     */
    final void hideLoading() {
        if (!loadMore) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    private void handleResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            maxPage = response.getData().getTotal_page();
            showContents(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Unlike the success path, a failed request also shows a fixed toast.
     */
    private void handleError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    /**
     * The first call creates the layout manager, the size-2 divider and the adapter, so the
     * divider is added once per activity. Later calls merge into the existing adapter.
     */
    protected void showContents(List<ContentObj> list) {
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(this).size(2).colorRes(R.color.stroke).applyDefaults().build());
            adapter = new ContentListAdapter(this, list, false);
            rvContent.setAdapter(adapter);
        } else {
            if (loadMore) {
                // After onResume or an event sets pageIndex to 1, a loadMore response clears the
                // old rows first, so returning to the screen replaces the list instead of
                // appending to it.
                if (pageIndex <= 1) {
                    adapter.getListData().clear();
                }
                adapter.getListData().addAll(list);
            } else {
                adapter.setListData(list);
            }
            adapter.notifyDataSetChanged();
        }
        // The empty view reflects the accumulated list, not only the latest page.
        if (adapter.getListData().isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            flEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        loadMore = true;
        loadContents();
    }

    public void clickItem(View view) {
        // The clicked row must carry its ContentObj under tag_obj.
        ContentModel.openContent(this, (ContentObj) view.getTag(R.string.tag_obj));
    }

    @Subscribe
    public void onEvent(CollectionEvent event) {
        // A CollectionEvent reloads the list shown from its first page, through the loadMore path.
        pageIndex = 1;
        // loadData sets loadMore, so this reload shows no dialog and finishes the pull-to-refresh
        // state.
        loadData();
    }
}
