/*
 * Lists ContentObj columns in a RecyclerView, one row per item of listData, each with a title and
 * an icon. BaseRecyclerAdapter drives getViewHolder, which inflates view_branch_content. It then
 * calls bindData, which fills the ButterKnife-bound holder. bindData also attaches the item to the
 * row's root layout as a tag.
 */
package cn.ixbetec.party.ui.branch.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 内容栏目
 */
public class BranchContentColumnAdapter extends BaseRecyclerAdapter<ContentObj> {

    public BranchContentColumnAdapter(Context context, List<ContentObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_branch_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ContentObj contentObj = listData.get(position);
        viewHolder.tvContent.setText(contentObj.getContent_title());
        // Unlike the contact list, ic_place_holder is shown both while the icon loads and if the
        // load fails, and the image is centre-cropped.
        Glide.with(mContext).load(contentObj.getContent_icon())
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .centerCrop()
                .into(viewHolder.ivContentImg);
        // The ContentObj is stored on llRoot under R.string.tag_obj, so code that gets the row's
        // root view back can read which item it shows.
        viewHolder.llRoot.setTag(R.string.tag_obj,contentObj);
    }

    /**
     * A single view type, 0, is used for all rows.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * An empty array gives rows no animators.
     */
    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_content_img)
        ImageView ivContentImg;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
