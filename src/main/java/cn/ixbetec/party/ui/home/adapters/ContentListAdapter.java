/*
 * Binds a list of ContentObj into a RecyclerView with two row kinds: item type 0 becomes a content
 * row (image, title, date, source tag, optional status badge), and item type 1 becomes a section
 * title row. The constructor flags showSource and showStatus decide which optional parts appear.
 * The titleShown flag is set once any title item is in the list, and it then hides date and client
 * on every content row. Each bound row stores its ContentObj under the R.string.tag_obj tag.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class ContentListAdapter extends BaseRecyclerAdapter<ContentObj> {
    /**
     * Only ever set to true in this class, by updateTitleState or by binding a title row.
     */
    private boolean titleShown = false;
    private boolean showSource = false;
    private boolean showStatus = false;

    /**
     * With this constructor, status badges stay off because showStatus keeps its false default.
     */
    public ContentListAdapter(Context ctx, List<ContentObj> listData, boolean showSource) {
        super(ctx, listData);
        this.showSource = showSource;
    }

    public ContentListAdapter(Context ctx, List<ContentObj> listData, boolean showSource, boolean showStatus) {
        super(ctx, listData);
        this.showSource = showSource;
        this.showStatus = showStatus;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 0 builds a content row and 1 a title row; any other value returns null.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.view_select_event_time_list, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.view_select_conten_title, parent, false);
            holder = new TitleViewHolder(view);
        }

        return holder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast by this item's type, so it must have been created for the same type
        // that getItemType reports for this position.
        ContentObj obj = listData.get(position);
        // Rescans the whole list on each bind, so a title item anywhere in listData hides the date
        // here, even before the title row itself is bound.
        updateTitleState();
        if (obj.getItemType() == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The image loads only for a non-empty icon starting with http; an icon of
            // "files/a.png", for example, hides the image. Glide shows the default holder image
            // while loading and on failure.
            if (!TextUtils.isEmpty(obj.getContent_icon()) && obj.getContent_icon().startsWith("http")) {
                viewHolder.ivImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(obj.getContent_icon()).asBitmap().centerCrop().placeholder(R.drawable.bg_default_holder_img)
                        .error(R.drawable.bg_default_holder_img).into(viewHolder.ivImg);
            } else {
                viewHolder.ivImg.setVisibility(View.GONE);

            }

            viewHolder.tvTitle.setText(obj.getContent_title());
            viewHolder.llRoot.setTag(R.string.tag_obj, obj);
            if (titleShown) {
                viewHolder.tvDate.setVisibility(View.GONE);
                viewHolder.tvClient.setVisibility(View.GONE);
            } else {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                viewHolder.tvClient.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd", obj.getContent_time()));
            }

            // A source tag needs both showSource and a non-empty source; otherwise the tag and its
            // container are hidden. Every branch sets visibility, so a recycled row keeps no stale
            // state.
            if (showSource && !TextUtils.isEmpty(obj.getContent_source())) {
                viewHolder.tvEventTag.setVisibility(View.VISIBLE);
                viewHolder.rlEventTag.setVisibility(View.VISIBLE);
                viewHolder.tvEventTag.setText(obj.getContent_source());
            } else {
                viewHolder.tvEventTag.setVisibility(View.GONE);
                viewHolder.rlEventTag.setVisibility(View.GONE);
            }

            if (showStatus) {
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                // Admins see report status and other users see read status, using the same
                // mapping: 0 hides the badge, 1 shows the not-done label selected, and any other
                // value shows the done label unselected. For example, a report_status of 2 shows
                // "已上报" unselected.
                if (FastData.getUserObj().getIs_admin() == 1) {//管理员

                    if (obj.getReport_status() == 0) {
                        viewHolder.tvStatus.setVisibility(View.GONE);
                    } else if (obj.getReport_status() == 1) {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("未上报");
                        viewHolder.tvStatus.setSelected(true);
                    } else {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("已上报");
                        viewHolder.tvStatus.setSelected(false);
                    }
                } else {
                    if (obj.getRead_status() == 0) {
                        viewHolder.tvStatus.setVisibility(View.GONE);
                    } else if (obj.getRead_status() == 1) {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("未读");
                        viewHolder.tvStatus.setSelected(true);
                    } else {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("已读");
                        viewHolder.tvStatus.setSelected(false);
                    }


                }
            } else {
                viewHolder.tvStatus.setVisibility(View.GONE);
            }

        } else if (obj.getItemType() == 1) {
            titleShown = true;

            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(obj.getContent_title());
            // The more link carries the title's ContentObj, so its handler can tell which section
            // was tapped.
            titleViewHolder.tvMore.setTag(R.string.tag_obj, obj);
        }
    }

    /**
     * Sets titleShown when any item has type 1 and never resets it, so the flag outlasts later
     * removal of title items.
     */
    public void updateTitleState() {
        for (ContentObj obj : listData) {
            if (obj.getItemType() == 1) {
                titleShown = true;
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // The item's own type serves as the view type, matching the 0 and 1 cases in
        // getViewHolder.
        return listData.get(position).getItemType();
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    /**
     * Holder for content rows; ButterKnife.bind fills its fields in the constructor, and bindData
     * reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        RoundedImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_client)
        TextView tvClient;
        @Bind(R.id.tv_event_tag)
        TextView tvEventTag;
        @Bind(R.id.rl_event_tag)
        RelativeLayout rlEventTag;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;
        @Bind(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for title rows; as a non-static inner class, each instance also references its
     * adapter.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_more)
        TextView tvMore;

        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
