package cn.ixbetec.open.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

/**
 * An element of an editable page: its view inside a frame of getOffsetSize() on each side, where
 * the focus border shows while the sticker is selected. A tap selects it or lets it go.
 */
public class StickerView extends FrameLayout {

    private final String contentId;
    private final TFOBookElementModel elementModel;
    private final int offsetSize;
    private final View elementView;
    private boolean cover;

    public StickerView(Context context, String contentId, TFOBookElementModel elementModel, String tag) {
        super(context);
        this.contentId = contentId;
        this.elementModel = elementModel;
        setTag(tag);
        offsetSize = getResources().getDimensionPixelOffset(R.dimen.view_space_small);
        elementView = elementModel.getView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(offsetSize, offsetSize, offsetSize, offsetSize);
        addView(elementView, params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlItems(getBackground() == null);
            }
        });
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public int getOffsetSize() {
        return offsetSize;
    }

    public String getContentId() {
        return contentId;
    }

    public TFOBookElementModel getElementModel() {
        return elementModel;
    }

    /**
     * Shows or hides the focus border around the element.
     */
    public void showControlItems(boolean show) {
        setBackgroundResource(show ? R.drawable.shape_focus : 0);
    }
}
