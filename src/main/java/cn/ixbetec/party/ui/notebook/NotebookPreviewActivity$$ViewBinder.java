/*
 * Moves the preview screen's views into the activity's fields after its layout is inflated, and
 * clears those fields again afterwards. bind takes each view from source by resource id and casts
 * it to the field's type, and unbind nulls the same nine fields. bind must run after the layout is
 * set, or the lookups find nothing.
 */
package cn.ixbetec.party.ui.notebook;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;

public class NotebookPreviewActivity$$ViewBinder<T extends cn.ixbetec.party.ui.notebook.NotebookPreviewActivity>
		implements
			ButterKnife.ViewBinder<T> {

	/**
	 * Uses ButterKnife's findRequiredView, which throws if an id is missing from source, so a
	 * layout without one of these views fails here rather than later with a null field. The quoted
	 * field name appears only in that error message.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.bookPodView = finder.castView((View) finder.findRequiredView(
				source, R.id.book_pod_view, "field 'bookPodView'"),
				R.id.book_pod_view, "field 'bookPodView'");
		target.tvLeft = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_left,
						"field 'tvLeft'"), R.id.tv_left, "field 'tvLeft'");
		target.tvIndex = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_index,
						"field 'tvIndex'"), R.id.tv_index, "field 'tvIndex'");
		target.tvRight = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_right,
						"field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
		target.stateView = finder.castView((View) finder.findRequiredView(
				source, R.id.stateView, "field 'stateView'"), R.id.stateView,
				"field 'stateView'");
		target.toolbar = finder.castView(
				(View) finder.findRequiredView(source, R.id.toolbar,
						"field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.tvPrint = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_print,
						"field 'tvPrint'"), R.id.tv_print, "field 'tvPrint'");
		target.tvEdit = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_edit,
						"field 'tvEdit'"), R.id.tv_edit, "field 'tvEdit'");
		target.llController = finder.castView((View) finder.findRequiredView(
				source, R.id.ll_controller, "field 'llController'"),
				R.id.ll_controller, "field 'llController'");
	}

	/**
	 * Nulls every field that bind set, so the target holds no references to the views once they
	 * are no longer needed.
	 */
	@Override
	public void unbind(T target) {

		target.bookPodView = null;
		target.tvLeft = null;
		target.tvIndex = null;
		target.tvRight = null;
		target.stateView = null;
		target.toolbar = null;
		target.tvPrint = null;
		target.tvEdit = null;
		target.llController = null;
	}
}
