/*
 * Feeds a RecyclerView grid of photos chosen for publishing, followed by one extra add-photo tile.
 * onBindViewHolder gives each holder its ImgObj (null for the tile), its position and the
 * adapter's current EventListener. The holder's label click then calls onAddPhoto or
 * onClickPhoto(position). setEventListener must be called before holders are bound, because a
 * holder copies the listener only at bind time.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.events.EventListener;
import cn.ixbetec.party.ui.photo.ImgObj;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.ViewHolder> {


    List<ImgObj> dataList;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Stored as given and only written into the label's tags; nothing here reads it back.
     */
    int parentIndex;

    public PublishImageAdapter(Context mContext, List<ImgObj> dataList, int parentIndex) {
        this.mContext = mContext;
        // A null list becomes an empty one, so the adapter then shows only the add tile.
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        this.parentIndex = parentIndex;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_publish_selected_photo, viewGroup, false);
        return new ViewHolder(view);
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ImgObj imgObj;
        if (i >= dataList.size()) {//超出图片数量的位置显示添加照片按钮
            imgObj = null;
        } else {
            imgObj = dataList.get(i);
        }
        viewHolder.imgObj = imgObj;
        viewHolder.position = i;
        viewHolder.eventListener = eventListener;
        if (imgObj == null) {//添加照片
            viewHolder.tvFaceCount.setVisibility(View.GONE);
            viewHolder.mIvPhoto.setVisibility(View.INVISIBLE);
            viewHolder.mIvPhoto.setImageDrawable(null);
            viewHolder.mIvPhotoLabel.setImageResource(R.drawable.selector_publish_add);
        } else {
            viewHolder.tvFaceCount.setVisibility(View.GONE);
            viewHolder.mIvPhoto.setVisibility(View.VISIBLE);
            viewHolder.mIvPhotoLabel.setImageResource(R.drawable.selector_publish_selected_photo);
            // An image_url containing "http" is loaded from the network; otherwise the local Uri
            // is loaded, including when image_url is empty.
            Glide.with(mContext)
                    .load(!TextUtils.isEmpty(imgObj.getImage_url()) && imgObj.getImage_url().contains
                            ("http") ?
                            imgObj.getImage_url() : imgObj.getUri())
                    .placeholder(R.drawable.bg_default_holder_img)
                    .error(R.drawable.bg_default_holder_img)
                    .fitCenter()
                    .into(viewHolder.mIvPhoto);
        }
        viewHolder.mIvPhotoLabel.setTag(R.string.tag_index, parentIndex);
        viewHolder.mIvPhotoLabel.setTag(R.string.tag_ex, i < dataList.size() ? 0 : 1);
        // These calls replace the two tags set just above, leaving the position under tag_index,
        // parentIndex under tag_ex and the whole list under tag_obj.
        viewHolder.mIvPhotoLabel.setTag(R.string.tag_index, i);
        viewHolder.mIvPhotoLabel.setTag(R.string.tag_ex, parentIndex);
        viewHolder.mIvPhotoLabel.setTag(R.string.tag_obj, dataList);
    }

    @Override
    public int getItemCount() {
        // One slot more than the list: with 3 photos, positions 0 to 2 show photos and position 3
        // is the add tile.
        return dataList.size() + 1;
    }

    /**
     * Swaps the list that getItemCount and onBindViewHolder read; the add tile follows the new
     * size once the view rebinds.
     */
    public void setDataList(List<ImgObj> dataList) {
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private EventListener eventListener;

        @Bind(R.id.ivPhoto)
        RatioImageView mIvPhoto;
        @Bind(R.id.ivPhotoLabel)
        ImageView mIvPhotoLabel;
        @Bind(R.id.tv_face_count)
        TextView tvFaceCount;
        /**
         * Null marks the add tile; it is set on every bind together with position, and the click
         * handler reads both.
         */
        private ImgObj imgObj;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mIvPhotoLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgObj == null) {
                        eventListener.onAddPhoto();
                    } else {
                        eventListener.onClickPhoto(position);
                    }
                }
            });
        }
    }
}
