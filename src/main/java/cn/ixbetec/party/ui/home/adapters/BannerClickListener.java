/*
 * Keeps one stateless click listener for all banner image views and forwards each click to
 * BannerPagerAdapter.onBannerClicked with the clicked view.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

    private final static BannerClickListener INSTANCE = new BannerClickListener();

    private BannerClickListener() {

    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        BannerPagerAdapter.onBannerClicked(v);
    }
}
