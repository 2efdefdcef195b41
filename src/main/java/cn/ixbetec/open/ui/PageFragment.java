package cn.ixbetec.open.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.view.PageView;

/**
 * One item of the book pager: a page, or a spread, drawn by a PageView centred in a FrameLayout.
 */
public class PageFragment extends Fragment {

    private TFOBookContentModel leftContent;
    private TFOBookContentModel rightContent;
    private boolean cover;
    private PageView pageView;

    /**
     * The page models are the book's own, so edits on the page reach the book.
     */
    public static PageFragment newInstance(TFOBookContentModel leftContent, TFOBookContentModel rightContent,
                                           boolean cover) {
        PageFragment fragment = new PageFragment();
        fragment.leftContent = leftContent;
        fragment.rightContent = rightContent;
        fragment.cover = cover;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        if (rightContent == null) {
            // restored by the FragmentManager without its pages: nothing to draw
            return frameLayout;
        }
        pageView = new PageView(getContext(), leftContent, rightContent, cover);
        pageView.setupViews();
        ((FrameLayout.LayoutParams) pageView.getLayoutParams()).gravity = Gravity.CENTER;
        frameLayout.addView(pageView);
        return frameLayout;
    }

    public PageView getPageView() {
        return pageView;
    }

    public boolean isCover() {
        return cover;
    }
}
