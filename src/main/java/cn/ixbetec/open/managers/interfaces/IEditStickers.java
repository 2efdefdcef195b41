package cn.ixbetec.open.managers.interfaces;

import cn.ixbetec.open.view.StickerView;

import java.util.List;

/**
 * A page whose elements are editable stickers.
 */
public interface IEditStickers {
    List<StickerView> getStickerViews();
}
