/*
 * Shows a paged list of the contents fetched for the ContentObj passed in through newInstance, and
 * allows pull-to-refresh at both ends. Every load goes through refresh, which sets refreshing and
 * calls fetchData. The response goes to showList through handleResponse, and finishLoading then
 * stops the indicator. EventTimesPullListener drives the paging by changing page and ptrHelper's
 * pull mode and then calling refresh. onCreateView must bind the views and run setupRecyclerView
 * before onResume uses ptrHelper.
 */
package cn.ixbetec.party.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.List;

/**
 * @des 活动相关的时光
 */
public class EventTimesFragment extends BaseFragment {
    /**
     * This is the content whose items are listed; onCreateView reads it from the arguments, and
     * its content_id keys each fetch.
     */
    private ContentObj content;
    @Bind(R.id.ll_create_book)
    LinearLayout llCreateBook;
    @Bind(R.id.fl_bg_empty)
    protected LinearLayout llEmpty;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    protected SwipeRefreshLayout srlRefreshLayout;


    private BranchModel branchModel = new BranchModel();
    protected IPTRRecyclerListener listener = null;
    protected TFPTRRecyclerViewHelper ptrHelper;
    /**
     * This is the 1-based page to fetch. Pull-up increments it, and pull-down and onResume reset
     * it to 1.
     */
    protected int page = 1;
    protected int pageSize = 60;
    /**
     * This is the page count from the last successful response, and it stays 0 until one arrives.
     * Pull-up loads more only while page is below it.
     */
    protected int totalPages = 0;
    ContentListAdapter adapter;
    /**
     * Chooses the pull indicator rather than the progress dialog in fetchData and finishLoading,
     * and appending over replacing in showList.
     */
    boolean refreshing;

    public EventTimesFragment() {

    }

    /**
     * The content goes into the arguments Bundle under "content", which is where onCreateView
     * reads it back.
     */
    public static EventTimesFragment newInstance(ContentObj contentObj) {
        EventTimesFragment fragment = new EventTimesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", contentObj);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_event_time, container, false);
        ButterKnife.bind(this, view);
        // This needs the arguments set by newInstance; without them, getArguments() returns null
        // and this line throws.
        content = (ContentObj) getArguments().getSerializable("content");
        refreshing = false;
        setupRecyclerView();

        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume from page 1, so a page already shown is not appended again, and
        // turns pull-up back on, as a pull-down does, since reaching the last page switches it off.
        page = 1;
        ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
        refresh();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The next view gets its own layout manager, divider and adapter in showList.
        adapter = null;
    }


    protected void setupRecyclerView() {

        listener = new EventTimesPullListener(this);
        // The helper starts in BOTH mode, so the list can be pulled from either end.
        ptrHelper = new TFPTRRecyclerViewHelper(getActivity(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(listener);

    }


    protected void refresh() {
        refreshing = true;
        fetchData();
    }

    /**
     * The progress dialog is shown only when refreshing is false, because otherwise the pull
     * indicator is already visible.
     */
    private void fetchData() {
        if (!refreshing) {
            showProgress();
        }
        // doAfterTerminate runs finishLoading once the request ends, whether it succeeds or fails,
        // so the indicator is always stopped.
        addSubscription(branchModel.fetchTimes(String.valueOf(content.getContent_id()), page, pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishLoading())
                .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * Stops whichever indicator fetchData relied on: the progress dialog when not refreshing, and
     * the pull indicator otherwise.
     */
    final void finishLoading() {
        if (!refreshing) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    /**
     * A failed response shows the server's info text and leaves the rows and totalPages unchanged.
     */
    void handleResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            totalPages = response.getData().getTotal_page();
            showList(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * String.valueOf turns a null message into "null", so logging never throws here.
     */
    void handleError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("\u52a0\u8f7d\u5931\u8d25");
    }


    protected void showList(final List<ContentObj> listData) {
        // The first response for each view sets up the layout manager, divider and adapter; later
        // responses only change the adapter's data.
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(getActivity()).size(2).colorResId(R.color.stroke).build());
            adapter = new ContentListAdapter(getActivity(), listData,  false);
            rvContent.setAdapter(adapter);
        } else {
            // When refreshing, page 1 replaces the rows and later pages are appended. For example,
            // pulling up to page 2 with 60 rows shown and 60 returned leaves 120 rows. When not
            // refreshing, the new list replaces the data.
            if (refreshing) {
                if (page <= 1) {
                    adapter.getListData().clear();
                }
                adapter.getListData().addAll(listData);
            } else {
                adapter.setListData(listData);
            }
            adapter.notifyDataSetChanged();
        }
        // The rows shown are checked, so an empty later page keeps the earlier rows in view.
        if(adapter.getListData().isEmpty()){
            llEmpty.setVisibility(View.VISIBLE);
            llCreateBook.setVisibility(View.GONE);
        }else {
            llEmpty.setVisibility(View.GONE);
            llCreateBook.setVisibility(View.VISIBLE);
        }

    }

}
