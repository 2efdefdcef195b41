package cn.ixbetec.open.managers.interfaces;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

/**
 * Told when a page element is tapped in the viewer.
 */
public interface IClickElementListener {
    void click(TFOBookElementModel elementModel);
}
