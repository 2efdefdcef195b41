/*
 * Loads the home data, then shows one HomeFragment page per topic in a ViewPager, with the current
 * topic's title in a subject label. Tapping the label toggles a SelectContentTypeFragment menu in
 * fl_container; the menu fragment is added on the first open, after which it is only hidden and
 * shown. menuShown tracks whether the menu is visible. Picking a menu entry sets the label and
 * switches pages, while a page scroll of more than 5 pixels, here or in a child HomeFragment,
 * closes the menu.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.fragment.SelectContentTypeFragment;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.HomeTopicPagerAdapter;

public class HomePagerFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.vp_home)
    ViewPager vpHome;
    @Bind(R.id.tv_subject)
    TextView tvSubject;


    HomeTopicPagerAdapter topicAdapter;
    Fragment selectTypeFragment;
    HomeModel homeModel = new HomeModel();
    /**
     * Topic titles by page index; they stay null until showHomeData succeeds, and both
     * onPageSelected and the menu read them.
     */
    String[] titles;
    /**
     * True while the type menu is shown; HomeFragment reads it to decide whether to close the
     * menu.
     */
    boolean menuShown = false;
    /**
     * Holds the menu fragment once it is added, so later toggles hide or show it instead of adding
     * another.
     */
    Fragment cachedSelectTypeFragment = null;

    public static HomePagerFragment newInstance(String param1) {
        HomePagerFragment fragment = new HomePagerFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_pager, container, false);
        ButterKnife.bind(this, root);
        loadHomeData();
        tvSubject.setOnClickListener(this);
        vpHome.setOnClickListener(this);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets of 5 pixels or less are ignored, so a slight drag on the pager leaves
                // the menu open.
                if (positionOffsetPixels > 5 && menuShown) {
                    toggleSelectFragment();
                }
            }

            @Override
            public void onPageSelected(int position) {
                tvSubject.setText(titles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return root;
    }

    private void loadHomeData() {
        showProgress();
        // Progress is shown before the request, and hideLoading dismisses it.
        addSubscription(homeModel.fetchHomeData()
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::showHomeData, this::showLoadError));
    }

    final void hideLoading() {
        dismissProgress();
    }

    void showHomeData(BaseResponse<HomeDataObj> response) {
        if (response.success()) {
            topicAdapter = new HomeTopicPagerAdapter(getChildFragmentManager(), response.getData().getTopic_list());
            vpHome.setAdapter(topicAdapter);
            ((TabMainActivity) getActivity()).setToolbarTitle(response.getData().getTitle());
            // titles is filled in topic_list order, which is also the page order, so titles[i]
            // names page i.
            titles = new String[response.getData().getTopic_list().size()];
            int i = 0;
            for (HomeTopicDataObj topicObj : response.getData().getTopic_list()) {
                titles[i] = topicObj.getTopic_title();
                i++;
            }
            // ViewPager does not call onPageSelected for the initial page, so the first title is
            // set here (an empty topic list has none).
            if (titles.length > 0) {
                tvSubject.setText(titles[0]);
            }
            FastData.setTitle(response.getData().getTitle());
        } else {
            // On a failed response the pager keeps whatever adapter it had, and the server's info
            // text is shown.
            showToast(response.getInfo());
        }

    }

    void showLoadError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_subject) {
            toggleSelectFragment();
        } else {
            // Any click other than on the label counts as a menu pick, and that view must carry a
            // String title under tag_obj and an Integer page index under tag_index.
            String itemText = (String) v.getTag(R.string.tag_obj);
            int index = (Integer) v.getTag(R.string.tag_index);
            tvSubject.setText(itemText);
            // Closed before the page changes: the new page's scroll would close it first, and this
            // toggle would open it again.
            toggleSelectFragment();
            vpHome.setCurrentItem(index);
            menuShown = false;
        }
    }

    public void toggleSelectFragment() {
        // Each call commits its own transaction with fade animations; commit runs later, so
        // menuShown flips before the fragment change appears.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (menuShown) {
            transaction.hide(cachedSelectTypeFragment);
            menuShown = false;
        } else {
            if (cachedSelectTypeFragment == null) {
                // The menu is built from the titles as they stand now, so it lists the topics that
                // showHomeData loaded.
                selectTypeFragment = SelectContentTypeFragment.newInstanceWithTypes(this, titles);
                transaction.add(R.id.fl_container, selectTypeFragment);
                cachedSelectTypeFragment = selectTypeFragment;
            } else {
                transaction.show(cachedSelectTypeFragment);
            }
            menuShown = true;
        }
        transaction.commit();
    }

}
