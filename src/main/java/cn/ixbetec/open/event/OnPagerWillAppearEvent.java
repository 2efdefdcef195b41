package cn.ixbetec.open.event;

import android.graphics.Rect;

import cn.ixbetec.open.view.PageView;

/**
 * Told once where the first page of a BookPodView will appear.
 */
public interface OnPagerWillAppearEvent {
    void onPagerAppear(PageView pageView, Rect rect);
}
