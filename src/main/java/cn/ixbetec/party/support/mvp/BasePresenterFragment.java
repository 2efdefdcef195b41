package cn.ixbetec.party.support.mvp;

import android.support.v4.app.Fragment;

/**
 * Base of the pager fragments that work with a presenter (FragmentTitlePagerAdapter's pages).
 */
public class BasePresenterFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
}
