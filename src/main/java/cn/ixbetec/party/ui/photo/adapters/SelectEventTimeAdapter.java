/*
 * Lists ContentObj entries in a RecyclerView as two kinds of row, chosen per item by its
 * getItemType. Type 0 becomes a full row with icon, title, date, author and a select indicator.
 * Any other type becomes a title row with only text and an indicator. bindData tells the rows
 * apart by holder class. Each indicator mirrors ContentObj.select() and carries the item in its
 * tags.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class SelectEventTimeAdapter extends BaseRecyclerAdapter<ContentObj> {
    public SelectEventTimeAdapter(Context context, List<ContentObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            // Inflating with a null parent drops the layout_ attributes on the layout's root.
            View view = mLayoutInflater.inflate(R.layout.view_select_event_time_list, null);
            viewHolder = new ViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.view_select_event_time_title, null);
            viewHolder = new TitleViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ContentObj contentObj = listData.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // An empty or null icon hides the image view, so a reused row shows no stale image.
            if (TextUtils.isEmpty(contentObj.getContent_icon())) {
                viewHolder.ivImg.setVisibility(View.GONE);
            } else {
                viewHolder.ivImg.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(contentObj.getContent_icon())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.bg_default_holder_img)
                        .error(R.drawable.bg_default_holder_img)
                        .into(viewHolder.ivImg);
            }

            // content_time is formatted as a four-digit year, month and day joined by hyphens.
            viewHolder.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd",
                    contentObj.getContent_time()));
            // Visibility is reset on every bind, so the author and select views show whatever a
            // recycled holder held before.
            viewHolder.tvClient.setVisibility(View.VISIBLE);
            viewHolder.tvClient.setText(contentObj.getContent_author());
            viewHolder.tvTitle.setText(contentObj.getContent_title());

            // Both the indicator and the whole row carry the item and its position, so a click on
            // either can be traced back to the list entry.
            viewHolder.ivSelect.setTag(R.string.tag_obj, contentObj);
            viewHolder.ivSelect.setTag(R.string.tag_index, position);
            viewHolder.llRoot.setTag(R.string.tag_obj, contentObj);
            viewHolder.llRoot.setTag(R.string.tag_index, position);

            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            viewHolder.ivSelect.setSelected(contentObj.select());
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // Title rows put the item's title into the view named tvDate; their indicator carries
            // the item but no position.
            viewHolder.tvDate.setText(contentObj.getContent_title());
            viewHolder.ivSelect.setTag(R.string.tag_obj, contentObj);
            viewHolder.ivSelect.setSelected(contentObj.select());
        }
    }

    @Override
    public int getItemType(int position) {
        // Type 0 selects the full row in getViewHolder; any other value selects the title row.
        return listData.get(position).getItemType();
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array gives the base adapter no animators for any row.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_client)
        TextView tvClient;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.iv_select)
        ImageView ivSelect;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
