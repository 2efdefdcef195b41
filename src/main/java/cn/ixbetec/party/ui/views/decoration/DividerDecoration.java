package cn.ixbetec.party.ui.views.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

/**
 * The space between rows: each row gets {@code size} pixels of {@code color} below it. Built like the app's
 * {@link DividerBuilder}, which draws it.
 */
public class DividerDecoration {

    public static class Builder {
        private final DividerBuilder builder;

        public Builder(Context context) {
            builder = new DividerBuilder(context);
        }

        public Builder size(int size) {
            builder.size(size);
            return this;
        }

        public Builder color(int color) {
            builder.color(color);
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return builder.build();
        }
    }
}
