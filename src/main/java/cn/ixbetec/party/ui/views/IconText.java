/*
 * A TextView that draws with the icon font from the app's assets and wraps any text it is given
 * between a prefix and a suffix read from XML attributes. Every setText call passes through
 * decorateText.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixbetec.party.R;

/**
 * desc: IconText
 */

public class IconText extends AppCompatTextView {

    private String prefix = "";
    private String suffix = "";

    public IconText(Context context) {
        super(context, null);
        initAttributes(context, null, 0, 0);
    }

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public IconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // The font is loaded from assets again for each new view.
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        setTypeface(fontFace);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconText, defStyleAttr, defStyleRes);

            // Indexes 0 and 1 are the first two attributes of the IconText styleable, read as
            // prefix and suffix.
            if (typedArray.hasValue(0)) {
                prefix = typedArray.getString(0);
            }
            if (typedArray.hasValue(1)) {
                suffix = typedArray.getString(1);
            }
            typedArray.recycle();
        }
        // The text was set during the super constructor, before prefix and suffix were known, so
        // it is set again here to decorate it.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text becomes an empty string, which still gets the prefix and suffix.
        super.setText(decorateText(text == null ? "" : text), type);
    }

    private String decorateText(CharSequence text) {
        // Example: prefix "[" and suffix "]" turn "x" into "[x]"; an empty prefix or suffix adds
        // nothing.
        String result = TextUtils.isEmpty(prefix) ? text.toString() : prefix + text;
        result = TextUtils.isEmpty(suffix) ? result : result + suffix;
        return result;
    }
}
