/*
 * Shows a vertical list of the items under one ContentObj passed in the start intent. Type 2
 * fetches the unpaged home-more list through HomeModel, and every other type fetches one page of
 * the content list through ContentModel. Each successful response goes through expandContents and
 * then showList, which builds the adapter once and later replaces or extends its data. The
 * refreshing flag stays false until loadData first runs. It decides whether a progress dialog or
 * the pull-to-refresh indicator marks a load, and whether showList replaces or appends.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class ContentListActivity extends BaseRecyclerViewActivity {

    /**
     * Created by the first showList call and null until then, which is how showList tells its
     * first result from later ones.
     */
    ContentListAdapter adapter;

    private ContentModel contentModel = new ContentModel();

    /**
     * Picks progress dialog versus pull-to-refresh finish, and replace versus append in showList.
     */
    boolean refreshing ;
    private HomeModel homeModel = new HomeModel();
    /**
     * 2 means the home-more list; any other value, including the default 0, means the paged
     * content list.
     */
    int contentType;
    private boolean notice;

    /**
     * Puts no isNotice extra, so the opened list reads notice as false.
     */
    public static void start(Context context, ContentObj contentObj,int type){
        Intent intent = new Intent(context,ContentListActivity.class);
        intent.putExtra("content", contentObj);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void start(Context context, ContentObj contentObj, int type, boolean notice) {
        Intent intent = new Intent(context,ContentListActivity.class);
        intent.putExtra("content", contentObj);
        intent.putExtra("type",type);
        intent.putExtra("isNotice",notice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content extra must be present: its title here and its id in each fetch are read
        // without a null check.
        contentObj = (ContentObj) getIntent().getSerializableExtra("content");
        getSupportActionBar().setTitle(contentObj.getContent_title());
        contentType = getIntent().getIntExtra("type", 0);
        notice = getIntent().getBooleanExtra("isNotice", false);
        refreshing = false;
    }

    /**
     * The list reloads from its first page on every resume, including after returning from an
     * opened item. Once loadData has set refreshing, it stays true here, so later resumes skip the
     * progress dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        if (contentType == 2) {
            loadHomeMore();
        } else {
            loadContentList();
        }
    }

    private void loadHomeMore() {
        if (!refreshing) {
            showProgress();
        }
        // doAfterTerminate runs after both success and error, so the dialog or refresh indicator
        // is closed either way.
        addSubscription(homeModel.fetchHomeMore(contentObj.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::onHomeMoreComplete)
                .subscribe(this::handleHomeMoreResponse, this::handleHomeMoreError));
    }

    final void onHomeMoreComplete() {
        if (!refreshing) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    void handleHomeMoreResponse(BaseResponse baseResponse) {
        if (baseResponse.success()) {
            ContentListHomeMoreDateObj contentListHomeMoreDateObj = (ContentListHomeMoreDateObj)baseResponse.getData();
            // The home-more list comes unpaged, all its total_count items at once: one page.
            maxPage = 1;
            List<ContentObj> dataList = contentListHomeMoreDateObj.getData_list();
            showList(expandContents(dataList));
        } else {
            showToast(baseResponse.getInfo());
        }
    }

    void handleHomeMoreError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    /**
     * Setting refreshing first makes this and every later load finish the pull-to-refresh
     * indicator instead of a dialog, and makes showList append rather than replace.
     */
    @Override
    protected void loadData() {
        refreshing = true;
        if (contentType == 2) {
            loadHomeMore();
        } else {
            loadContentList();
        }
    }

    private void loadContentList() {
        if (!refreshing) {
            showProgress();
        }
        // pageIndex and pageSize select the page, and the item's category is sent with its id.
        addSubscription(contentModel
                .fetchContentList(contentObj.getContent_id(), pageIndex, pageSize, contentObj.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                        .doAfterTerminate(this::onContentListComplete)
                        .subscribe(this::handleContentListResponse, this::handleContentListError));
    }

    final void onContentListComplete() {
        if (!refreshing) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    void handleContentListResponse(BaseResponse baseResponse) {
        if (baseResponse.success()) {
            ContentListDataObj contentListDataObj = (ContentListDataObj) baseResponse.getData();
            maxPage = contentListDataObj.getTotal_page();
            List<ContentObj> dataList = contentListDataObj.getData_list();
            showList(expandContents(dataList));
        } else {
            showToast(baseResponse.getInfo());
        }

    }

    void handleContentListError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    /**
     * 将每项的关联内容插入到该项之后，有关联内容的项标记为类型 1
     */
    private List<ContentObj> expandContents(List<ContentObj> dataList) {
        List<ContentObj> moreList = new ArrayList<>();
        // The first pass only marks and collects, because inserting here would change dataList
        // during the for-each and throw ConcurrentModificationException.
        for (ContentObj contentObj : dataList) {
            // 判断内容下面是否有其他列表
            if (!contentObj.getContents().isEmpty()) {
                contentObj.setItemType(1);
                moreList.add(contentObj);
            }
        }

        for (ContentObj contentObj : moreList) {
            // indexOf runs after earlier insertions, so it already counts them. For [A(a1,a2),
            // B(b1)], A is at 0, giving [A,a1,a2,B], then B is found at 3, giving [A,a1,a2,B,b1].
            // Inserted items are not scanned themselves.
            int i = dataList.indexOf(contentObj);
            // 在该项之后插入其关联内容
            dataList.addAll(i + 1, contentObj.getContents());
        }
        // The input list is changed in place and returned.
        return dataList;

    }

    /**
     * Only the first call sets the layout manager and divider, so reloads do not stack extra
     * dividers.
     */
    protected void showList(List<ContentObj> dataList) {
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(this).size(2).colorResId(R.color.stroke).showLastDivider().build());
            adapter = new ContentListAdapter(this, dataList, false, notice);
            rvContent.setAdapter(adapter);
        } else {
            if (refreshing) {
                // A refresh at pageIndex 1 is a reload from the start, so old rows are cleared
                // before the new page is added. Higher pages are appended.
                if (pageIndex <= 1) {
                    adapter.getListData().clear();
                }
                adapter.getListData().addAll(dataList);
            } else {
                // Before loadData has ever run, each result replaces the whole list.
                adapter.setListData(dataList);
            }
            adapter.notifyDataSetChanged();
        }
        //没有数据的时候显示默认view
        if (adapter.getListData().isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            flEmpty.setVisibility(View.GONE);
        }
    }

    public void clickItem(View view) {
        // Each row carries its ContentObj as a view tag under R.string.tag_obj. The activity's
        // notice flag is copied onto it before opening.
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        contentObj.setNotice(notice);
        ContentModel.openContent(this, contentObj);
    }

    public void clickMore(View view) {
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        // Opens a nested list of type 1 for the tapped item, without the notice flag.
        ContentListActivity.start(this, contentObj,1);
    }
}
