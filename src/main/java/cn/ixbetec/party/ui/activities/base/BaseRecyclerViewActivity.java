/*
 * Base for screens that show a paged list in a RecyclerView inside a SwipeRefreshLayout, with a
 * toolbar and an empty-state view. onCreate inflates the layout, binds the views, installs the
 * toolbar as the action bar with up navigation, then runs setupPtr. setupPtr needs the bound
 * views, so it must come after binding. The pull listener keeps the paging state in pageIndex and
 * maxPage: pulling down resets to page 1, and pulling up moves to the next page while pages
 * remain. Both paths then call loadData, which subclasses supply.
 */
package cn.ixbetec.party.ui.activities.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * 带有RecyclerView,SwipeRefreshLayout的基础页面
 */
public abstract class BaseRecyclerViewActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.rv_content)
    protected RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    protected SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    protected LinearLayout flEmpty;

    protected List<ContentObj> contentList = new ArrayList<>();//内容列表
    protected ContentObj contentObj;//内容实体
    protected TFPTRRecyclerViewHelper ptrHelper;
    protected IPTRRecyclerListener ptrListener = null;
    /**
     * pageIndex counts from 1; the listener resets it to 1 on pull-down and only raises it on
     * pull-up.
     */
    protected int pageIndex = 1;
    protected int pageSize = 60;
    /**
     * maxPage starts at 0 and nothing in this class changes it. Until it is set higher, pull-down
     * picks start-only mode and pull-up never moves to another page.
     */
    protected int maxPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        // Views must be bound before setSupportActionBar and setupPtr, because both read the bound
        // toolbar, rvContent and srlRefreshLayout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupPtr();
    }

    /**
     * 初始化ptr
     */
    protected void setupPtr() {
        srlRefreshLayout.setEnabled(true);
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View view) {
                pageIndex = 1;
                // Example: with maxPage 3, page 1 is below 3, so BOTH keeps pull-up active. With
                // maxPage 1 or 0, 1 >= maxPage leaves only pull-down.
                if (pageIndex >= maxPage) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                loadData();
            }
            @Override
            public void onTFPullUpToRefresh(View view) {
                // Example with maxPage 3: two pull-ups load pages 2 and 3. A third, with pageIndex
                // at 3, takes the else branch and loads nothing.
                if (pageIndex < maxPage) {
                    // pageIndex is incremented before loadData, so loadData asks for the next page.
                    pageIndex++;
                    loadData();
                } else {
                    // no more pages: after one second allow pull-down only
                    Observable.timer(1L, TimeUnit.SECONDS).take(1)
                            .compose(SchedulersCompat.<Long>applyIoSchedulers())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                                }
                            });
                }
            }
            @Override
            public void onScrollUp(int dy) {
            }
            @Override
            public void onScrollDown(int dy) {
            }
        };
        // ptrHelper is assigned only after the listener is built, yet the listener's callbacks
        // call ptrHelper, so they depend on this assignment finishing before any pull. The helper
        // starts in BOTH mode.
        ptrHelper = new TFPTRRecyclerViewHelper(this, rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * 数据加载
     */
    protected abstract void loadData();
}
