/*
 * Hosts a three-page ViewPager of book lists with an underline indicator, and keeps other screens
 * in step through EventBus. Page changes are broadcast in one direction and received in the other:
 * each selected page posts a BookFragmentChangeEvent with its index, and an incoming
 * TabMainChangeEvent moves the pager to the index it carries. Views are bound by ButterKnife in
 * onCreateView and unbound in onDestroyView, so the pager and indicator fields are only usable
 * between those two calls.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.ui.book.adapter.FragmentListPagerAdapter;
import cn.ixbetec.party.ui.events.BookFragmentChangeEvent;
import cn.ixbetec.party.ui.events.TabMainChangeEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;

import com.viewpagerindicator.UnderlinePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 组书页面
 */
@SuppressWarnings("ALL")
public class BookFragment extends BaseFragment implements ApiCallback {
    @Bind(R.id.ll_pager_title)
    LinearLayout llPagerTitle;
    @Bind(R.id.vp_underline_pager_indicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @Bind(R.id.vp_viewpager)
    ViewPager viewPager;
    private String param;
    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Passes the string through the arguments bundle under "param1", where onCreate reads it back;
     * arguments survive fragment recreation, unlike constructor parameters.
     */
    public static BookFragment newInstance(String param1) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public BookFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString("param1");
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    private void setupViewPager() {
        // The page-change listener added below only reports later selections, so the initial page
        // 0 is announced here by hand.
        EventBus.getDefault().post(new BookFragmentChangeEvent(0));
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        // With three pages, an offscreen limit of 3 keeps every child fragment alive instead of
        // destroying pages that scroll out of range.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        vpUnderlinePagerIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new BookFragmentChangeEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a new list on each call and replaces the fragments field; the order here fixes the
     * page indices carried by the change events: 0 study, 1 recommend, 2 mine.
     */
    public List<Fragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(new StudyBookFragment());
        fragments.add(new RecommendBookFragment());
        fragments.add(new MineBookFragment());
        return fragments;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * EventBus 接收
     * 接收事件,tab_main切换
     */
    @Subscribe
    public void onEvent(TabMainChangeEvent event) {
        // When the page actually changes, setCurrentItem triggers onPageSelected, so this also
        // posts a BookFragmentChangeEvent for the new index.
        int index = event.getIndex();
        viewPager.setCurrentItem(index);
    }


}
