/*
 * Shows device photos from a MediaStore cursor in a grid and marks those found in a selection
 * list. Each row becomes an ImgObj that is loaded into the cell and tagged, with its indicator
 * view, for the caller's click listener. The selection list is the caller's own, and the adapter
 * exposes it and appends to it.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.MediaStoreCursorHelper;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {

    private int maxCount;
    private View.OnClickListener clickListener;
    private List<ImgObj> selectedPhotos = new ArrayList<>(10);

    public UsersPhotosCursorAdapter(Context context, Cursor cursor, List<ImgObj> selectedPhotos,
                                    int maxCount, View.OnClickListener clickListener) {
        // Flags of 0 register no content observer and do no automatic requery on the cursor.
        super(context, R.layout.item_grid_photo, cursor, 0);
        this.maxCount = maxCount;
        this.selectedPhotos = selectedPhotos;
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RatioImageView photoView = (RatioImageView) view.findViewById(R.id.iv_photo);
        ImageView selectV = (ImageView) view.findViewById(R.id.iv_select);
        // A row that converts to null is skipped, and the recycled cell keeps its old content.
        ImgObj imgObj = MediaStoreCursorHelper.photosCursorToSelection(MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                cursor);
        if (imgObj != null) {
            Glide.with(mContext)
                    .load(imgObj.getUri())
                    .placeholder(R.drawable.bg_default_holder_img)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(photoView);
            // Selection is worked out again on every bind with contains, which goes by ImgObj's
            // equals; it is not kept in the cursor.
            imgObj.setSelected(this.selectedPhotos.contains(imgObj));
            selectV.setSelected(imgObj.isSelected());
            photoView.setTag(R.string.tag_obj, imgObj);
            photoView.setTag(R.string.tag_ex, selectV);
            if (clickListener != null) {
                photoView.setOnClickListener(clickListener);
            }

        }

    }

    /**
     * Returns the same list the adapter checks, so changes made through it show on the next bind.
     */
    public List<ImgObj> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(List<ImgObj> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void addSelectedPhoto(ImgObj imgObj){
        selectedPhotos.add(imgObj);
    }
}
