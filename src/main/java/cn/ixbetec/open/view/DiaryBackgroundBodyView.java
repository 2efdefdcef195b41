/*
 * Fills its background with a BodyRepeatDrawable loaded from a URI or URL string, and forwards
 * attach and detach, temporary ones included, to that drawable's onAttach and onDetach. The
 * drawable is created once in the constructor and reused: setImageUri points it at a new image and
 * sets it as background again, while reset only removes the background, so a later setImageUri
 * puts the same instance back.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DiaryBackgroundBodyView extends View {
    private static final String TAG = "DiaryBackgroundBodyView";

    private BodyRepeatDrawable mBodyRepeatDrawable;

    public DiaryBackgroundBodyView(Context context) {
        this(context, null);
    }

    public DiaryBackgroundBodyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryBackgroundBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBodyRepeatDrawable = new BodyRepeatDrawable(context);
    }

    public void setBackgroundDrawableCompat(Drawable background) {
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            super.setBackground(background);
        } else {
            super.setBackgroundDrawable(background);
        }
    }

    public void setImageUri(Uri imageUri){
        mBodyRepeatDrawable.setImageUri(imageUri);
        setBackgroundDrawableCompat(mBodyRepeatDrawable);
    }

    public void setImageUrl(String imageUrl){
        setImageUri(Uri.parse(imageUrl));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBodyRepeatDrawable.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mBodyRepeatDrawable.onDetach();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mBodyRepeatDrawable.onAttach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mBodyRepeatDrawable.onAttach();
    }

    public void reset() {
        setBackgroundDrawableCompat(null);
    }
}
