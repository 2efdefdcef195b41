/*
 * Passes every touch on the banner pager to the owning ADBannerView.
 */
package cn.ixbetec.party.ui.views;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    private final ADBannerView banner;

    private BannerTouchListener(ADBannerView banner) {
        this.banner = banner;
    }

    public static View.OnTouchListener create(ADBannerView banner) {
        return new BannerTouchListener(banner);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The return value of onBannerTouch decides whether the touch is consumed.
        return banner.onBannerTouch(v, event);
    }
}
