/*
 * Shows a branch page with a horizontal title row and a vertical content list, filled by two
 * requests that start together when the view is created and again on each swipe refresh. loadHome
 * fetches the branch home data: its banner list feeds the title row and its grouped items are
 * flattened into the content list. loadEvents fetches the first ten events and always replaces the
 * content list. Each request runs through SchedulersCompat and addSubscription, and when it
 * terminates it closes the progress dialog on a first load or the refresh spinner on a pull.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.branch.adapters.BranchContentColumnAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class BranchFragment extends BaseFragment {

    @Bind(R.id.rv_title)
    RecyclerView rvTitle;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private HomeModel homeModel = new HomeModel();
    /**
     * Null until the first successful home response; setTitleList uses that to do its one-time
     * setup.
     */
    private BranchContentColumnAdapter titleAdapter;
    /**
     * Null until the first content list arrives; both response handlers check it, so it also
     * records whether groups or events have already filled the list.
     */
    private ContentListAdapter contentAdapter;
    private BranchModel branchModel = new BranchModel();

    public static BranchFragment newInstance(String branch_id) {
        BranchFragment fragment = new BranchFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_branch, container, false);
        ButterKnife.bind(this, view);
        // The first load passes false, so each request shows the progress dialog and dismisses it
        // when it ends.
        loadHome(false);
        loadEvents(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        // A pull reloads both parts with refresh set, which skips the progress dialog and stops
        // the spinner instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHome(true);
                loadEvents(true);
            }
        });

        return view;
    }

    /**
     * Requests the home data for FastData.getBranchId(). Errors go to ignoreError, but
     * doAfterTerminate still runs finishHome after success or failure.
     */
    private void loadHome(final boolean refresh) {
        if (!refresh) {
            showProgress();
        }
        addSubscription(homeModel.fetchBranchHome(FastData.getBranchId())
                .compose(SchedulersCompat.<BaseResponse<HomeTopicDataObj>>applyIoSchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        finishHome(refresh);
                    }
                })
                .subscribe(new Action1<BaseResponse<HomeTopicDataObj>>() {
                    @Override
                    public void call(BaseResponse<HomeTopicDataObj> response) {
                        handleHomeResponse(response);
                    }
                }, ignoreError()));
    }

    /**
     * On a pull both requests call setRefreshing(false), so the spinner stops as soon as the first
     * of the two ends.
     */
    final void finishHome(boolean refresh) {
        if (refresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            dismissProgress();
        }
    }

    private void handleHomeResponse(BaseResponse<HomeTopicDataObj> response) {
        if (response.success()) {
            setTitleList(response.getData().getBanner_list());
            // The groups fill the content list only while it is still empty, so the events decide
            // it whichever response arrives last.
            if(response.getData().getData_list()!=null && contentAdapter==null){
                // Joins the groups in order, e.g. [[a, b], [c]] becomes [a, b, c].
                List<List<ContentObj>> data_list = response.getData().getData_list();
                List<ContentObj> list = new ArrayList<>();
                for (int i=0;i<data_list.size();i++){
                    list.addAll(data_list.get(i));
                }
                setContentList(list);
            }
        } else {
            // On a failed response the server's info text is shown and neither list changes.
            showToast(response.getInfo());
        }
    }

    // Errors from the home request are ignored.
    private static Action1<Throwable> ignoreError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        };
    }

    private void loadEvents(final boolean refresh) {
        if (!refresh) {
            showProgress();
        }
        // Always page 1 with ten items; the branch id is sent as a string here.
        addSubscription(branchModel.fetchEvents(String.valueOf(FastData.getBranchId()),1,10)
                .compose(SchedulersCompat.<BaseResponse<ContentListDataObj>>applyIoSchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        finishEvents(refresh);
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
                        handleEventsError(throwable);
                    }
                }));
    }

    private void finishEvents(boolean refresh) {
        if (refresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            dismissProgress();
        }
    }

    private void handleEventsResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            // Replaces whatever the content list holds, including groups taken from the home
            // response.
            setContentList(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Logs the error and shows a fixed failure toast. Events errors reach the user, while home
     * errors are ignored.
     */
    private void handleEventsError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    /**
     * The first call sets a horizontal layout manager and creates the adapter with the list; later
     * calls hand the list to the same adapter and redraw.
     */
    private void setTitleList(List<ContentObj> list) {
        if (titleAdapter == null) {
            rvTitle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            titleAdapter = new BranchContentColumnAdapter(getActivity(), list);
            rvTitle.setAdapter(titleAdapter);
        } else {
            titleAdapter.setListData(list);
            titleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call sets a vertical layout manager, adds a size 2 divider in the stroke color and
     * creates the adapter; later calls swap the list in and redraw.
     */
    private void setContentList(List<ContentObj> list) {
        if (contentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(getActivity())
                    .size(2)
                    .colorResId(R.color.stroke)
                    .build());
            contentAdapter = new ContentListAdapter(getActivity(), list,true);
            rvContent.setAdapter(contentAdapter);
        } else {
            contentAdapter.setListData(list);
            contentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound view fields back to null.
        ButterKnife.unbind(this);
    }
}
