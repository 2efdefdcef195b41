/*
 * Base list adapter that holds a context, a list of items and a layout inflater built from that
 * context, so subclasses only need to supply getView.
 */
package cn.ixbetec.party.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ObjectListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    int contextHash;

    public ObjectListAdapter(Context c, List<T> items_) {
        this.context = c;
        this.items = items_;

        this.contextHash = c.hashCode();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items == null ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return i;
    }

}
