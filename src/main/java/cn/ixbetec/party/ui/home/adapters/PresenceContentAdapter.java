/*
 * Shows a list of ContentObj rows with a cropped icon and a title, using one view type and no item
 * animators. The holder's views are bound with ButterKnife when it is created. bindData stores the
 * row's ContentObj on the item view under tag_obj for the host's click handling.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

public class PresenceContentAdapter extends BaseRecyclerAdapter<ContentObj> {

    public PresenceContentAdapter(Context context, List<ContentObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int itemType) {
        View view = mLayoutInflater.inflate(R.layout.view_presence_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // position indexes listData directly, so the list must not change without notifying the
        // adapter.
        ContentObj obj = listData.get(position);
        Glide.with(mContext).load(obj.getContent_icon()).centerCrop().into(viewHolder.ivImg);
        viewHolder.tvTitle.setText(obj.getContent_title());
        // The row's root hands its item to the host's clickItem (android:onClick).
        viewHolder.itemView.setTag(R.string.tag_obj, obj);
    }

    @Override
    public int getItemType(int position) {
        // Every row uses the same view type, so getViewHolder ignores itemType.
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // No animators are supplied for any row view.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        RatioImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // Fills ivImg, tvTitle and tvName through the matching ViewBinder before bindData
            // reads them.
            ButterKnife.bind(this, view);
        }
    }
}
