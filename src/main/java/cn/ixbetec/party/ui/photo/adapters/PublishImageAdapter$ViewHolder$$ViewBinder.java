/*
 * Fills the three view fields of a PublishImageAdapter.ViewHolder from its item view and clears
 * them again. This runs under the ButterKnife.bind call in the holder's constructor.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class PublishImageAdapter$ViewHolder$$ViewBinder<T extends PublishImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a widget of another
   * type, fails with a message naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivPhoto, "field 'mIvPhoto'");
    target.mIvPhoto = (RatioImageView) finder.castView(view, R.id.ivPhoto, "field 'mIvPhoto'");
    view = (View) finder.findRequiredView(source, R.id.ivPhotoLabel, "field 'mIvPhotoLabel'");
    target.mIvPhotoLabel = (ImageView) finder.castView(view, R.id.ivPhotoLabel, "field 'mIvPhotoLabel'");
    view = (View) finder.findRequiredView(source, R.id.tv_face_count, "field 'tvFaceCount'");
    target.tvFaceCount = (TextView) finder.castView(view, R.id.tv_face_count, "field 'tvFaceCount'");
  }

  @Override public void unbind(T target) {
    target.mIvPhoto = null;
    target.mIvPhotoLabel = null;
    target.tvFaceCount = null;
  }
}
