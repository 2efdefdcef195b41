/*
 * Generic adapter behind the edit bar's choice lists: subclasses supply bindItem, and this class
 * inflates the shared item layout, keeps one selected position and reports taps. A tap stores the
 * holder's current position and rebinds every row so only that row is marked selected. It then
 * hands the tapped item to the listener set through setItemSelectListener, if there is one.
 */
package cn.ixbetec.open.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.managers.interfaces.IBaseItemSelectListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A list of choices for the edit bar: each item an image with a caption; a tap selects the item
 * and tells the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    protected Context context;
    protected List<T> list;
    /**
     * -1 means nothing is selected, so no row matches in onBindViewHolder.
     */
    protected int selectedPosition = -1;
    private IBaseItemSelectListener<T> itemSelectListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemSelectListener(IBaseItemSelectListener<T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Shows the item's picture and caption in the holder.
     */
    protected abstract void bindItem(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tfo_item_edit_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = list.get(position);
        // Set on every bind because holders are reused; a recycled row would otherwise keep
        // another row's selected state.
        holder.itemView.setSelected(position == selectedPosition);
        bindItem(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bind-time position,
                // which can be stale after items move.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh clears the old row's highlight and sets the new one.
                notifyDataSetChanged();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemClick(v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ivItem;
        public TextView tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ivItem = (SimpleDraweeView) itemView.findViewById(R.id.iv_item);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }
}
