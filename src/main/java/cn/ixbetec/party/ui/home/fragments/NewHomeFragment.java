/*
 * Shows the home screen as one RecyclerView of content blocks fetched from HomeModel. onCreateView
 * binds the views and starts a single fetch. A successful response sets the title on the hosting
 * TabMainActivity and in FastData, then feeds showContent, which builds the list once per view and
 * afterwards only swaps data. The adapter is handed this fragment, and onClick routes taps by view
 * id using the ContentObj stored under each view's tag_obj. The adapter field is cleared together
 * with the view, so a recreated view is set up again from scratch.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.NewHomeDataObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.activities.GridMenuActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.home.adapters.NewHomeAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    List<ContentObj> contentList;
    NewHomeAdapter adapter;
    /**
     * One model per fragment instance, reused by every fetch, including fetches for recreated
     * views.
     */
    HomeModel homeModel = new HomeModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        // Binding must happen before loadData, because showContent later writes to rvContent when
        // the response arrives.
        ButterKnife.bind(this, view);
        contentList =new ArrayList<>();
        initData();
        loadData();
        return view;
    }

    private void initData() {

    }

    /**
     * Runs once per onCreateView, so every recreated view triggers a fresh fetch. doAfterTerminate
     * calls hideLoading after either the success or the error handler has run, so the dialog
     * closes in both cases.
     */
    private void loadData() {
        showProgress();
        // The progress dialog is shown before subscribing, and hideLoading is the step that dismisses
        // it. The subscription is handed to addSubscription rather than kept here.
        addSubscription(homeModel.fetchNewHomeData().compose(SchedulersCompat.applyIoSchedulers()).doAfterTerminate(this::hideLoading).subscribe(this::handleResponse, this::handleError));
    }

    /**
     * Package-visible and final so it can be used as the method reference in loadData.
     */
    final void hideLoading() {
        dismissProgress();
    }

    /**
     * On success the title is applied twice: to the toolbar, where the cast requires the host to
     * be a TabMainActivity, and to FastData. Then content_list is shown. On failure the server's
     * info text is shown as a toast and the list stays as it was.
     */
    private void handleResponse(BaseResponse<NewHomeDataObj> response) {
        if (response.success()) {
            List<ContentObj> content_list = response.getData().getContent_list();
            ((TabMainActivity)getActivity()).setToolbarTitle(response.getData().getTitle());
            FastData.setTitle(response.getData().getTitle());
            showContent(content_list);
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Errors are only logged and no toast is shown. The progress dialog is still dismissed through
     * doAfterTerminate.
     */
    private void handleError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * The first call for a view sets up the layout manager, the size-20 divider and the adapter.
     * Later calls only swap the data, so the divider is never added twice.
     */
    protected void showContent(List<ContentObj> list) {
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(getActivity()).size(20).colorRes(R.color.bg_color1).applyDefaults().build());
            // This fragment is the adapter's third argument. onClick below expects each clicked
            // view to carry its ContentObj under tag_obj.
            adapter = new NewHomeAdapter(getActivity(), list, this);
            rvContent.setAdapter(adapter);
        } else {
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvContent through the generated binder's unbind.
        ButterKnife.unbind(this);
        // The adapter belongs to that list: a new view gets its own in showContent.
        adapter = null;
    }


    @Override
    public void onClick(View v) {
        // The tag is read before the switch, and each handled id dereferences obj, so those views
        // must carry a non-null ContentObj. Ids outside the listed cases do nothing.
        ContentObj obj = (ContentObj) v.getTag(R.string.tag_obj);
        switch (v.getId()) {
            case R.id.ll_grid1:
            case R.id.ll_grid2:
            case R.id.ll_grid3:
            case R.id.ll_root:
                // content type 8 opens its own home page instead of the content itself
                if (obj.getContent_type()==8){
                    SpecialHomeActivity.start(getActivity(), obj);
                }else{
                    ContentModel.openContent(getActivity(), obj,"");
                }
                break;
            case R.id.tv_more:
                // list type 0 shows a plain list, anything else a grid menu
                if (obj.getContent_list_type()==0){
                    ContentListActivity.start(getActivity(), obj, 2, true);
                }else{
                    GridMenuActivity.start(getActivity(),obj);
                }
                break;
            // These three rows always open the content directly, without the type 8 check used
            // above.
            case R.id.rl_1:
            case R.id.rl_2:
            case R.id.rl_3:
                ContentModel.openContent(getActivity(), obj,"");
                break;
        }
    }
}
