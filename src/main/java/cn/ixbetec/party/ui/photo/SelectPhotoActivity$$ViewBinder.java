/*
 * Binds the activity's five view fields from its layout and releases them again. bind looks up
 * each view by id and casts it into the field of the same name, and unbind sets those same fields
 * back to null.
 */
package cn.ixbetec.party.ui.photo;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SelectPhotoActivity$$ViewBinder<T extends SelectPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here. The quoted field
   * name only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'mPhotoGrid'");
    target.mPhotoGrid = finder.castView(view, R.id.gv_photos, "field 'mPhotoGrid'");
    view = finder.findRequiredView(source, R.id.cameraView, "field 'mCameraView'");
    target.mCameraView = finder.castView(view, R.id.cameraView, "field 'mCameraView'");
    view = finder.findRequiredView(source, R.id.flCameraView, "field 'mFlCameraView'");
    target.mFlCameraView = finder.castView(view, R.id.flCameraView, "field 'mFlCameraView'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOK'");
    target.tvOK = finder.castView(view, R.id.tv_ok, "field 'tvOK'");
  }

  /**
   * Must stay in step with bind: any field bound there needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mPhotoGrid = null;
    target.mCameraView = null;
    target.mFlCameraView = null;
    target.tvOK = null;
  }
}
