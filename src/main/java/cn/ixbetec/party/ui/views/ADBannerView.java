/*
 * Shows a horizontally paging banner of content items, with an optional close button and optional
 * row of page indicators. setBannerData loads the items through BannerPagerAdapter, shows or hides
 * the banner, and for two or more items starts a Timer that posts to a Handler, which advances the
 * pager one page per period and wraps to the first. While a finger is on the pager, onBannerTouch
 * sets a flag that makes the timer skip its ticks. setShowIndicator must be called before
 * setBannerData, since the indicator row is only built there.
 */
package cn.ixbetec.party.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.ui.home.adapters.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc: ADBannerView
 */

public class ADBannerView extends FrameLayout {

    RelativeLayout bannerLayout;
    ViewPager bannerPager;
    ImageView closeButton;
    Timer timer;
    /**
     * Read when data is set, to build the indicator row, and on each page change, to highlight the
     * current dot.
     */
    private boolean showIndicator;
    /**
     * Set by onBannerTouch on the UI thread and read by the timer thread, so auto-scroll pauses
     * while the user drags.
     */
    private boolean touching = false;
    private Handler handler;
    private LinearLayout indicatorLayout;

    public ADBannerView(Context context) {
        super(context);
        initView();
    }

    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ADBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public ADBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_ad_banner, this);
        // The banner fills its parent's width and takes its height from its content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bannerLayout = ButterKnife.findById(this, R.id.rl_banner);
        bannerPager = ButterKnife.findById(this, R.id.banner);
        closeButton = ButterKnife.findById(this, R.id.banner_close);
        indicatorLayout = ButterKnife.findById(this, R.id.ll_indicator);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset to the normal image first, so exactly one ends up
                // highlighted.
                if (showIndicator) {
                    int childCount = indicatorLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ImageView view = (ImageView) indicatorLayout.getChildAt(i);
                        view.setImageResource(R.drawable.ic_indicator_rect_n);
                    }
                    ImageView indicatorView = (ImageView) indicatorLayout.getChildAt(position);
                    // The null check covers a position with no matching dot, for example when the
                    // indicator row was built with fewer children than the pager has pages.
                    if (indicatorView != null) {
                        indicatorView.setImageResource(R.drawable.ic_indicator_rect_p);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener forwards every pager touch to onBannerTouch.
        bannerPager.setOnTouchListener(BannerTouchListener.create(this));
    }

    boolean onBannerTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still handles the swipe
        // itself.
        return false;
    }

    /**
     * 设置关闭icon的显示与隐藏
     */
    public void setVisibleIvClose(int visible) {
        closeButton.setVisibility(visible);
    }

    /**
     * 设置广告的高度
     *
     * @param dp value of banner height
     */
    public void setBannerHeight(int dp) {
        // The dp value is turned into pixels for this screen's density, and the pager's layout
        // params are replaced with ones that keep the full width.
        int px = DeviceUtil.dpToPx(getResources(), dp);
        bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
    }

    private void startAutoScroll(int scroll_period) {
        // A Handler built with no Looper binds to the calling thread, so page changes run on the
        // thread that called setBannerData rather than on the timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (bannerPager != null) {
                    int count = bannerPager.getChildCount();
                    int index = bannerPager.getCurrentItem();
                    // Wraps past the last child: with 3 children, index 0→1, 1→2, 2→0.
                    if (index < count - 1) {
                        index++;
                    } else {
                        index = 0;
                    }
                    bannerPager.setCurrentItem(index, true);
                }
            }
        };

        // A timer from an earlier setBannerData is stopped, so the pages never scroll faster.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.purge();
        // The first tick fires at once and then every scroll_period seconds, converted to
        // milliseconds; a period of 0 makes scheduleAtFixedRate throw IllegalArgumentException.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!touching) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 0, scroll_period * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view leaves its screen for good (its fragment makes a new banner): the timer stops,
        // so it no longer holds this view or turns its pages.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setBannerData(ArrayList<ContentObj> banners, int scroll_period) {

        // Keeps every page alive off screen, so all pages stay as child views and scrolling does
        // not rebuild them.
        bannerPager.setOffscreenPageLimit(banners.size());
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), banners);
        bannerPager.setAdapter(bannerPagerAdapter);


        int bannerCounts = banners.size();
        // An empty list hides the whole banner area.
        bannerLayout.setVisibility(bannerCounts > 0 ? View.VISIBLE : View.GONE);
        //多于一张时自动滚动
        if (bannerCounts > 1) {
            startAutoScroll(scroll_period);
        }

        if (isShowIndicator()) {
            setupIndicator(bannerCounts);
        }
    }

    private void setupIndicator(int bannerCounts) {
        indicatorLayout.setVisibility(VISIBLE);
        // Old dots are cleared, so calling setBannerData again does not add a second row.
        indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < bannerCounts; i++) {
            ImageView imageView = new ImageView(getContext());
            // One LayoutParams object is shared by every dot, each with an 8dp left margin.
            layoutParams.leftMargin = DeviceUtil.dpToPx(getResources(), 8.0F);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ic_indicator_rect_n);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            indicatorLayout.addView(imageView);
        }
    }

    /**
     * 设置关闭事件
     */
    public void setOnCloseClickListener(OnClickListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }


}
