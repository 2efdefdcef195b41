/*
 * Fills the four view fields of the pack adapter's row holder from a row view, and clears them
 * again. bind looks up each field by its resource id, and unbind nulls the same four fields so the
 * holder no longer keeps the row's views.
 */
package cn.ixbetec.party.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class CartPrintPackGvAdapter$ViewHolder$$ViewBinder<T extends cn.ixbetec.party.ui.adapters.CartPrintPackGvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If a view with this id is missing or has the wrong type, the finder fails, and the
        // quoted field text appears in its error message.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIcon'");
        target.mIcon = finder.castView(view, R.id.iv_icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.tv_book_size, "field 'mTvBookSize'");
        target.mTvBookSize = finder.castView(view, R.id.tv_book_size, "field 'mTvBookSize'");
        view = finder.findRequiredView(source, R.id.tv_book_size_detail, "field 'mTvBookSizeDetail'");
        target.mTvBookSizeDetail = finder.castView(view, R.id.tv_book_size_detail, "field 'mTvBookSizeDetail'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mIcon = null;
        target.mTvBookSize = null;
        target.mTvBookSizeDetail = null;
        target.mLlRoot = null;
    }

}
