package cn.ixbetec.party.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixbetec.party.R;

/**
 * The camera cell at the start of the photo grid: a single item whose view id is
 * iv_camera_button, which the picker's item click takes as "take a photo".
 */
public class CameraButtonAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;

    public CameraButtonAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_grid_camera, parent, false);
        }
        return convertView;
    }
}
