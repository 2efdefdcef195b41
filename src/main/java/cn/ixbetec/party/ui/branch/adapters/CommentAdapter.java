/*
 * Shows CommentObj entries in a RecyclerView. getViewHolder inflates view_comment and builds a
 * ButterKnife-bound holder. bindData fills that holder with the author's name and avatar from the
 * comment's user model, the comment text, and its time formatted through DateUtil.
 */
package cn.ixbetec.party.ui.branch.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.CommentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentObj> {

    public CommentAdapter(Context context, List<CommentObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_comment, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentObj commentObj = listData.get(position);
        // This reads name and avatar through getUser_model with no null check, so each comment is
        // expected to carry a user model.
        viewHolder.tvName.setText(commentObj.getUser_model().getUser_name());
        viewHolder.tvContent.setText(commentObj.getComment_content());
        // Unlike the other adapters, this avatar load sets no placeholder, no error image and no
        // crop.
        Glide.with(mContext).load(commentObj.getUser_model().getUser_avatar()).into(viewHolder.ivAvatar);
        // The raw comment time and the pattern are both handed to DateUtil, which produces the
        // displayed text.
        viewHolder.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd kk:mm", commentObj.getComment_time()));
    }

    /**
     * All rows share view type 0.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * No animators are supplied for comment rows.
     */
    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
