/*
 * ButterKnife binder that fills SelectEditTypeDialog's two TextView fields from the inflated view
 * and clears them again. The dialog's ButterKnife.bind and unbind calls drive these two methods.
 */
package cn.ixbetec.party.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SelectEditTypeDialog$$ViewBinder<T extends SelectEditTypeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the layout lacks this id.
        target.tvPhonePublish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_publish, "field 'tvPhonePublish'"), R.id.tv_phone_publish, "field 'tvPhonePublish'");
        target.tvPcPublish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pc_publish, "field 'tvPcPublish'"), R.id.tv_pc_publish, "field 'tvPcPublish'");
    }

    @Override
    public void unbind(T target) {
        target.tvPhonePublish = null;
        target.tvPcPublish = null;
    }
}
