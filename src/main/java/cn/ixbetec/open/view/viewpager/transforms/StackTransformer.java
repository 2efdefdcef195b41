package cn.ixbetec.open.view.viewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages slide over each other like a stack: the page being left stays in place under the one
 * coming in.
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
