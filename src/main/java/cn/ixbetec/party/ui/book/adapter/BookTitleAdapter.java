/*
 * Builds a single-type list of centered gray title rows, each a plain TextView created in code
 * rather than inflated from a layout. One click listener, supplied through setClickListener, is
 * shared by every row. bindData stores each row's position and title as view tags so that the
 * shared listener can tell which row was tapped.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import java.util.List;

public class BookTitleAdapter extends BaseRecyclerAdapter<String> {
    private android.view.View.OnClickListener clickListener;

    public BookTitleAdapter(Context mContext, List<String> listData) {
        super(mContext, listData);
    }

    /**
     * Call this before the RecyclerView creates its view holders, because getViewHolder attaches
     * the listener only when a row is created; rows that already exist keep the listener they were
     * built with.
     */
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        TextView titleView = new TextView(parent.getContext());
        titleView.setTextColor(Color.GRAY);
        titleView.setGravity(Gravity.CENTER);
        // Row height is a fixed 48dp, converted to pixels for the current screen density.
        int dpToPx = DeviceUtil.dpToPx(parent.getResources(), 48);
        titleView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dpToPx));

        titleView.setId(R.id.tv_title);
        if (clickListener != null) {
            titleView.setOnClickListener(clickListener);
        }

        return new TitleViewHolder(titleView);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        String title = listData.get(position);

        TitleViewHolder holder = (TitleViewHolder) viewHolder;
        holder.titleView.setText(title);

        //绑定标记
        holder.titleView.setTag(R.string.tag_index, position);
        // Both tags are rewritten on every bind, so a recycled row always reports its current
        // position and title rather than those of an earlier item.
        holder.titleView.setTag(R.string.tag_obj, title);

    }

    @Override
    public int getItemType(int position) {
        return 0;
    }


    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleViewHolder(TextView titleView) {
            super(titleView);
            this.titleView = titleView;
        }
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }
}
