/*
 * Renders a ranking of RankObj entries in a RecyclerView, one row per user in list order. bindData
 * takes the shown rank from the position rather than from the data, loads the avatar through
 * GlideUtil, formats study time with Utils.getStudyDuration and gives the top three rows medal
 * images. All rows share view type 0 and no animators.
 */
package cn.ixbetec.party.ui.mine.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.RankObj;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudyRankAdapter extends BaseRecyclerAdapter<RankObj> {

    public StudyRankAdapter(Context context, List<RankObj> listData) {
        super(context, listData);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_study_rank, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        RankObj rankObj = listData.get(position);
        // Position is zero-based, so position 0 shows "1"; the addition runs before the string
        // concatenation because evaluation goes left to right.
        viewHolder.tvRank.setText(position + 1 + "");
        GlideUtil.displayImage(rankObj.getAvatar(), viewHolder.ivAvatar);
        viewHolder.tvName.setText(rankObj.getUser_name());

        // study_duration arrives as a string and may hold a fraction; the int cast truncates, so
        // "125.9" becomes 125. A null or non-numeric value throws here.
        int studyDuration = (int) Double.parseDouble(rankObj.getStudy_duration());
        viewHolder.tvTime.setText(Utils.getStudyDuration(studyDuration));
        // Reset to VISIBLE first because a recycled holder may come from a row past the top three,
        // where ivBg was made INVISIBLE.
        viewHolder.ivBg.setVisibility(View.VISIBLE);
        // The first three ranks get a medal background
        if (position == 0) {
            viewHolder.ivBg.setImageResource(R.drawable.ic_no1);
        } else if (position == 1) {
            viewHolder.ivBg.setImageResource(R.drawable.ic_no2);
        } else if (position == 2) {
            viewHolder.ivBg.setImageResource(R.drawable.ic_no3);
        } else {
            // INVISIBLE, unlike GONE, still reserves the medal's space in the row layout.
            viewHolder.ivBg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_bg)
        ImageView ivBg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
