/*
 * Supplies one HomeFragment per HomeTopicDataObj to a ViewPager, building each page from the topic
 * at the same index; the page count follows the list's size.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.ui.home.fragments.HomeFragment;

import java.util.List;

public class HomeTopicPagerAdapter extends FragmentPagerAdapter {

    private List<HomeTopicDataObj> topics;

    public HomeTopicPagerAdapter(FragmentManager fm, List<HomeTopicDataObj> topics) {
        super(fm);
        this.topics = topics;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for position i.
        return HomeFragment.newInstance(topics.get(i));
    }

    @Override
    public int getCount() {
        return topics.size();
    }

}
