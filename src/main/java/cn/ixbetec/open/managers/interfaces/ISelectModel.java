package cn.ixbetec.open.managers.interfaces;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

/**
 * A list that marks the choice the focused page (and its spread) already has.
 */
public interface ISelectModel {
    void setSelectModel(TFOBookContentModel model, TFOBookContentModel... spread);
}
