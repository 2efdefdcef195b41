package cn.ixbetec.open.managers.interfaces;

import android.view.View;

/**
 * Told which item of a list was tapped.
 */
public interface IBaseItemSelectListener<T> {
    void onItemClick(View view, T item);
}
