/*
 * Shows ContentObj items as a single kind of tile with a title and an icon. Each tile root is
 * tagged with its item and gets the click listener passed to the constructor.
 */
package cn.ixbetec.party.ui.home.adapters;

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

public class HomeContentColumnAdapter extends BaseRecyclerAdapter<ContentObj> {

    /**
     * One listener shared by every tile; it may be null.
     */
    View.OnClickListener itemClickListener;

    public HomeContentColumnAdapter(Context c, List<ContentObj> list, View.OnClickListener itemClickListener) {
        super(c, list);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every position uses this layout, since getItemType always returns 0.
        View view = mLayoutInflater.inflate(R.layout.view_home_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        ContentObj obj = listData.get(position);

        viewHolder.tvContent.setText(obj.getContent_title());
        // The icon goes to Glide without the http check ContentListAdapter applies, and the
        // placeholder shows while it loads.
        Glide.with(mContext).load(obj.getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder.ivContentImg);
        viewHolder.llRoot.setTag(R.string.tag_obj, obj);

        // A null listener attaches nothing. Otherwise one listener serves all tiles, and the
        // clicked tile's ContentObj can be read from its tag.
        if(itemClickListener!=null){
            viewHolder.llRoot.setOnClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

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
