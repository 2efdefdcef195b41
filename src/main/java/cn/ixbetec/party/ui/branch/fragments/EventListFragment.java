/*
 * Shows a paged list of events, either for the branch from FastData or, when created with
 * allEvents, for a theme id. onCreateView sets up pull handling, reads the arguments and loads
 * page 1. Pulling down reloads page 1, and pulling up loads the next page while page is below
 * totalPages. loadEvents picks the request, each response updates totalPages and the rows, and
 * when the request ends finishRefresh closes either the progress dialog or the pull indicator. The
 * listener, the request and the list update all share page, totalPages and refreshing.
 */
package cn.ixbetec.party.ui.branch.fragments;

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
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class EventListFragment extends BaseFragment {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    /**
     * Built in setupRefresh around rvContent and srlRefreshLayout; the listener changes its mode
     * and finishRefresh ends its indicator.
     */
    protected TFPTRRecyclerViewHelper ptrHelper;
    protected IPTRRecyclerListener listener = null;
    /**
     * One-based page sent with the next request.
     */
    protected int page = 1;
    /**
     * Rows asked for per request.
     */
    protected int pageSize = 60;
    /**
     * Zero until the first response, so a pull down before then sees 1 >= 0 and allows pulling
     * from the start only.
     */
    protected int totalPages = 0;
    /**
     * False for the first load of each view and set true by every pull; nothing sets it back, so
     * after one pull all later loads skip the progress dialog and append or clear instead of
     * swapping the list.
     */
    boolean refreshing;
    ContentListAdapter contentAdapter;

    private BranchModel branchModel = new BranchModel();
    private boolean allEvents = false;
    private String themeId;

    /**
     * Stores the flag under "branch_event_all" and the theme id under "theme_id" for onCreateView
     * to read.
     */
    public static EventListFragment newInstance(boolean allEvents,String themeId) {
        EventListFragment fragment = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("branch_event_all",allEvents);
        bundle.putString("theme_id",themeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list,container,false);
        ButterKnife.bind(this,view);

        setupRefresh();
        // Resets the paging state for the new view, since the fragment instance may keep values
        // from an earlier one.
        refreshing = false;
        page = 1;
        // A missing flag means the current branch's events.
        allEvents = getArguments().getBoolean("branch_event_all", false);
        themeId = getArguments().getString("theme_id");
        loadEvents();
        return view;
    }



    protected void setupRefresh() {
        srlRefreshLayout.setEnabled(true);
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        listener = new IPTRRecyclerListener() {
            @Override
            public void onScrollUp(int dy) {

            }

            @Override
            public void onScrollDown(int dy) {

            }

            @Override
            public void onTFPullDownToRefresh(View view) {
                // Example: after a response with totalPages 3, a pull down resets page to 1 and
                // keeps both directions; with totalPages 1, only pulling from the start stays on.
                page = 1;
                if (page >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                refreshing = true;
                loadEvents();
            }

            @Override
            public void onTFPullUpToRefresh(View view) {
                // Example: on page 2 of 3 this asks for page 3; on page 3 of 3 it goes to the
                // timer below instead.
                if (page < totalPages) {
                    refreshing = true;
                    page++;
                    loadEvents();
                } else {
                    // No more pages: turn off pulling up again after a second
                    Observable.timer(1, TimeUnit.SECONDS).take(1).compose(SchedulersCompat.<Long>applyIoSchedulers()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                        }
                    });
                }
            }
        };
        // Starts with both pull directions on.
        ptrHelper = new TFPTRRecyclerViewHelper(getActivity(), rvContent, srlRefreshLayout).setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH).tfPtrListener(listener);
    }


    final void loadEvents() {
        if (!refreshing) {
            showProgress();
        }
        // Example: allEvents true and page 2 call fetchAllBranchEvents(themeId, 2, 60); otherwise
        // fetchEvents gets the branch id as a string.
        addSubscription((allEvents?branchModel.fetchAllBranchEvents(themeId,page,pageSize): branchModel.fetchEvents(String.valueOf(FastData.getBranchId()),page,pageSize))
                .compose(SchedulersCompat.<BaseResponse<ContentListDataObj>>applyIoSchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        finishRefresh();
                    }
                })
                .subscribe(new Action1<BaseResponse<ContentListDataObj>>() {
                    @Override
                    public void call(BaseResponse<ContentListDataObj> response) {
                        handleEventsResponse(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                }));
    }

    /**
     * Runs after success or error and matches how loadEvents started: the dialog for a first load,
     * the pull indicator otherwise.
     */
    final void finishRefresh() {
        if (!refreshing) {
            dismissProgress();
        } else {
            ptrHelper.finishTFPTRRefresh();
        }
    }

    void handleEventsResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            // Stored before the rows so the next pull compares against the latest page count.
            totalPages = response.getData().getTotal_page();
            setContentList(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Logs the message, with null turned into "null", and shows a fixed failure toast; the rows
     * stay as they were.
     */
    void handleError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    /**
     * The first call for each view creates the adapter with the list. After a pull, page 1 clears
     * the old rows and later pages are appended. Otherwise the data is swapped. The empty view
     * depends on the adapter's rows, so an empty later page keeps the earlier ones in view.
     */
    protected void setContentList(List<ContentObj> list) {
        if (contentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(getActivity())
                    .size(2)
                    .colorResId(R.color.stroke)
                    .showLastDivider()
                    .build());
            contentAdapter = new ContentListAdapter(getActivity(), list, true);
            rvContent.setAdapter(contentAdapter);
        } else {
            if (refreshing) {
                // Page 1 after a pull starts the list over; e.g. rows from pages 1 and 2 are
                // dropped before the new page 1 is added.
                if (this.page <= 1) {
                    contentAdapter.getListData().clear();
                }
                contentAdapter.getListData().addAll(list);
            } else {
                contentAdapter.setListData(list);
            }
            contentAdapter.notifyDataSetChanged();
        }
        if (contentAdapter.getListData().isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The next view gets its own layout manager, divider and adapter in setContentList.
        contentAdapter = null;
    }
}
