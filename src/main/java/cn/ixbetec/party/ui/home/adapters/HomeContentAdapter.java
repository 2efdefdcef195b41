/*
 * Renders the home content list as sections: HomeListItem entries flagged as headers show their
 * header text, and the others show a ContentObj's title and icon. Each content row stores its
 * ContentObj on the ll_root view under tag_obj and routes clicks to the listener given through
 * setItemClickListener. The ll_root view receives that listener directly only if it is set before
 * the row binds, while the outer item view reaches it through onClick.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;
import android.widget.LinearLayout;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.home.models.HomeListItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

public class HomeContentAdapter extends BaseSectionQuickAdapter implements View.OnClickListener {

    private View.OnClickListener itemClickListener;

    public HomeContentAdapter(List<HomeListItem> data) {
        // The first layout is used for content rows and the second for section headers.
        super(R.layout.view_home_content, R.layout.layout_main_menu_header, data);
    }

    // Section header items
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader(helper, (HomeListItem) item);
    }

    // Content items
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertContent(helper, (HomeListItem) item);
    }

    protected void convertHeader(BaseViewHolder helper, HomeListItem item) {
        helper.setText(R.id.tv_header,item.header);
    }

    protected void convertContent(BaseViewHolder helper, HomeListItem item) {
        LinearLayout parentView=helper.getView(R.id.ll_root);
        parentView.setTag(R.string.tag_obj,item.t);
        // The outer item view goes through onClick, which reads itemClickListener at click time,
        // so it still works when the listener is set after this row was bound.
        helper.itemView.setOnClickListener(this);
        if (itemClickListener != null) {
           parentView.setOnClickListener(itemClickListener);
        }
        helper.setText(R.id.tv_content,item.t.getContent_title());
        RatioImageView ivImg = helper.getView(R.id.iv_content_img);
        Glide.with(mContext).load(item.t.getContent_icon()).into(ivImg);
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped.
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }
}
