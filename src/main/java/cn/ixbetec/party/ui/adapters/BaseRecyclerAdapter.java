/*
 * Places header views before the list rows. With h headers, adapter positions 0..h-1 are headers,
 * and position p ≥ h maps to list index p-h. Header view types are negative codes counting down
 * from TYPE_HEADER, which keeps them apart from the subclass's types.
 */
package cn.ixbetec.party.ui.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses make the holders ({@link #getViewHolder}), fill them
 * ({@link #bindData}) and name the row types ({@link #getItemType}); the animators of
 * {@link #getAnimators(View)} are played on each row as it is bound.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context        mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T>        listData;
    private final List<View> headers = new ArrayList<>();
    /**
     * Header i gets view type -1000 - i (header 2 gets -1002); subclass types inside that range
     * would be taken for headers.
     */
    private static final int TYPE_HEADER = -1000;

    public BaseRecyclerAdapter(Context context, List<T> listData) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // A null list becomes empty, so getItemCount and getItem never read a null list.
        this.listData = listData == null ? new ArrayList<T>() : listData;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract void bindData(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemType(int position);

    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the header index: viewType -1001 gives -1000 - (-1001) = 1; the upper bound
        // sends out-of-range codes on to getViewHolder.
        if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size()) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the header view as it
            // was passed in.
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType)) {
            };
        }
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views are built by the caller and need no binding or animation.
        if (position < headers.size()) {
            return;
        }
        bindData(holder, position - headers.size());
        // The animators start on every bind, so a row animates again each time it is recycled back
        // onto the screen.
        for (Animator animator : getAnimators(holder.itemView)) {
            animator.start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, position 1 returns -1001 and position 5 returns getItemType(3).
        return position < headers.size() ? TYPE_HEADER - position : getItemType(position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + listData.size();
    }

    /**
     * Shows {@code header} above the rows; {@link #bindData} still gets the row's index in the list.
     */
    public void addHeader(View header) {
        headers.add(header);
        // A full refresh, because every row's adapter position moves down by one.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Takes the list index, not the adapter position, so callers holding an adapter position
        // must subtract the header count.
        return listData.get(position);
    }

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        // No notify is sent here; the caller must call notifyDataSetChanged for the new list to
        // show.
        this.listData = listData == null ? new ArrayList<T>() : listData;
    }
}
