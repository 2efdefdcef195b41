/*
 * Displays one home topic, its banner list and its content groups, read from the serialized
 * HomeTopicDataObj that newInstance puts in the arguments. The content groups are flattened into
 * one sectioned list for a four-column staggered grid, with a header item between consecutive
 * groups. Scrolling the page or tapping a content row closes the parent HomePagerFragment's type
 * menu when it is open. A tap then opens the tagged ContentObj with the topic id.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.HomeContentAdapter;
import cn.ixbetec.party.ui.home.models.HomeListItem;
import cn.ixbetec.party.ui.views.ADBannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.view_banner)
    ADBannerView viewBanner;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;


    HomeContentAdapter contentAdapter;


    private HomeTopicDataObj topicData;

    public static HomeFragment newInstance(HomeTopicDataObj dataObj) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads the topic back under this same key, so the two must match.
        bundle.putSerializable("home_topic_data", dataObj);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, root);
        topicData = (HomeTopicDataObj) getArguments().getSerializable("home_topic_data");
        // Both setup calls need the views bound by ButterKnife.bind above and the topic read from
        // the arguments.
        bindBanner(topicData.getBanner_list());
        setupContent(topicData.getData_list());
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Moves of 5 pixels or less on both axes are ignored, so a scroll from scrollY 100
                // to 104 keeps the menu open, while 100 to 106 closes it.
                if (Math.abs(scrollY - oldScrollY) > 5 || Math.abs(scrollX - oldScrollX) > 5) {
                    if (getParentFragment() instanceof HomePagerFragment) {
                        HomePagerFragment parentFragment = (HomePagerFragment) getParentFragment();
                        if (parentFragment.menuShown) parentFragment.toggleSelectFragment();
                    }
                }

            }
        });
        return root;
    }

    private void bindBanner(ArrayList<ContentObj> bannerList) {
        if (bannerList != null && !bannerList.isEmpty()) {
            viewBanner.setVisibility(View.VISIBLE);
            viewBanner.setShowIndicator(true);
            viewBanner.setBannerData(bannerList, 3);
        } else {
            viewBanner.setVisibility(View.GONE);
        }
    }

    private void setupContent(List<List<ContentObj>> contentData) {
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The initial capacity is only a size hint; the list grows as rows are added.
        List<HomeListItem> data = new ArrayList<>(contentData.size() + 10);
        for (int i = 0; i< contentData.size(); i++){
            List<ContentObj> groupList=contentData.get(i);
            for (int j=0;j<groupList.size();j++){
                data.add(new HomeListItem(groupList.get(j)));
            }
            // A header with empty text goes between groups but not after the last one, so groups
            // [a, b] and [c] give a, b, header, c.
            if (i != contentData.size()-1) {
                data.add(new HomeListItem(true, ""));
            }
        }
        contentAdapter = new HomeContentAdapter(data);
        contentAdapter.setItemClickListener(this);
        // Nested scrolling is turned off for the list, which leaves scrolling to scrollView, whose
        // listener closes the menu.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(contentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks from the ll_root view are handled here; its tag holds the ContentObj
            // that HomeContentAdapter stored when the row was bound.
            case R.id.ll_root:
                if (getParentFragment() instanceof HomePagerFragment && ((HomePagerFragment) getParentFragment()).menuShown) {
                    ((HomePagerFragment) getParentFragment()).toggleSelectFragment();
                }
                ContentObj obj=(ContentObj) v.getTag(R.string.tag_obj);
                ContentModel.openContent(getActivity(), obj,String.valueOf(topicData.getTopic_id()));
                break;
        }
    }
}
