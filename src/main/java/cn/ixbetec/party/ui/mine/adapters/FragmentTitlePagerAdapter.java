/*
 * Feeds a pager from two parallel lists: addFragment appends a fragment and its title together, so
 * index i of each list describes the same page. getItem, getCount and getPageTitle all read these
 * lists by position. Nothing here calls notifyDataSetChanged, so pages added after the pager has
 * read getCount are not announced to it.
 */
package cn.ixbetec.party.ui.mine.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixbetec.party.support.mvp.BasePresenterFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    private final List<BasePresenterFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTitlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BasePresenterFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
