/*
 * Shows MessageObj entries in a RecyclerView through BaseRecyclerAdapter. getViewHolder inflates
 * one row per holder and lets ButterKnife fill its fields. bindData then writes the message text,
 * a yyyy-MM-dd date and a read or unread state into those views for one position. Every row uses
 * view type 0 and no item animators.
 */
package cn.ixbetec.party.ui.mine.adapters;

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
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageObj> {

    public MessageListAdapter(Context context, List<MessageObj> listData) {
        super(context, listData);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's own layout width and height attributes are not
        // applied against the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.view_message_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        MessageObj messageObj = listData.get(position);
        viewHolder.tvContent.setText(messageObj.getMessage_content());
        viewHolder.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd", messageObj.getMessage_time()));
        // Status 1 counts as read; any other value, including 0 or an unknown code, shows the
        // unread label, selects it and reveals the red dot. Both branches set all three views
        // because recycled holders would otherwise keep the previous row's state.
        if (messageObj.getMessage_status() == 1) {
            viewHolder.tvMsgRead.setText("已读");
            viewHolder.tvMsgRead.setSelected(false);
            viewHolder.ivRed.setVisibility(View.GONE);
        }else{
            viewHolder.tvMsgRead.setText("未读");
            viewHolder.tvMsgRead.setSelected(true);
            viewHolder.ivRed.setVisibility(View.VISIBLE);
        }
        // Stores the MessageObj on the root layout under the key R.string.tag_obj, so code holding
        // only the clicked row view can recover its message.
        viewHolder.llRoot.setTag(R.string.tag_obj, messageObj);

    }


    @Override
    public int getItemType(int i) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_notice)
        TextView tvNotice;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_msg_read)
        TextView tvMsgRead;
        @Bind(R.id.view_divider)
        View viewDivider;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_red)
        ImageView ivRed;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
