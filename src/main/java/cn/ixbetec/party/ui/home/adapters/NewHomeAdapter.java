/*
 * Shows the home screen as a RecyclerView list of sections; each section is a ContentObj whose
 * contents list holds its child items. getItemType picks a text-list row for sections whose
 * content_list_type is 0 and an image grid for all others. getViewHolder inflates the matching
 * layout into a holder whose fields ButterKnife fills. bindData writes the titles and icons and
 * hides any row or cell that has no child. Every tappable view stores its object under the
 * R.string.tag_obj key and shares one click listener, which tells the More link from an item by
 * the object in that tag.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

/**
 * Overrides the base adapter's hooks and uses its listData, mContext and mLayoutInflater fields;
 * it has exactly two view types.
 */
public class NewHomeAdapter extends BaseRecyclerAdapter<ContentObj> {

    /**
     * The two view types. getItemType returns them and getViewHolder and bindData switch on them,
     * so the two values only need to differ.
     */
    private static final int ITEM_TYPE_TITLE = 1;
    private static final int ITEM_TYPE_GRID = 2;

    /**
     * One listener serves the More link and every row and cell in all holders. When it is null,
     * every setOnClickListener call below is skipped and nothing in the list responds to taps.
     */
    View.OnClickListener clickListener;

    /**
     * The context and list go to the base adapter; the listener may be null.
     */
    public NewHomeAdapter(Context context, List<ContentObj> list, View.OnClickListener onClickListener) {
        super(context, list);
        this.clickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for a viewType other than the two constants, but getItemType yields only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                // Passing the parent with attachToRoot false lets the layout's params resolve
                // against the RecyclerView while leaving it to attach the view itself.
                view = mLayoutInflater.inflate(R.layout.view_select_home_title, viewGroup, false);
                viewHolder = new NewHomeAdapter.TitleViewHolder(view);
                break;
            case ITEM_TYPE_GRID:
                view = mLayoutInflater.inflate(R.layout.view_select_home_grid, viewGroup, false);
                viewHolder = new NewHomeAdapter.ViewHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Reads the section at position i and fills the holder according to its type. The holder must
     * be the class that getViewHolder built for that same type, or the casts below fail. The
     * section's contents list must not be null, because size() is called on it in both branches.
     */
    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int i) {
        ContentObj contentObj = null;
        int type = getItemType(i);
        contentObj = listData.get(i);
        switch (type) {
            case ITEM_TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                titleViewHolder.tvTitle.setText(contentObj.getContent_title());
                // The child count picks the branch. Zero shows only the header and More link, one
                // to three show that many rows, and more than three show the first three; for
                // example, 5 children fill rl1 to rl3 with children 0, 1 and 2.
                int contentSize = contentObj.getContents().size();
                if (contentSize == 0) {
                    // GONE collapses the rows' space, and hiding all three stops a recycled holder
                    // from showing rows left over from an earlier section.
                    titleViewHolder.rl1.setVisibility(View.GONE);
                    titleViewHolder.rl2.setVisibility(View.GONE);
                    titleViewHolder.rl3.setVisibility(View.GONE);
                    // tvMore always carries the whole section while each row carries a single
                    // child, so the shared listener can tell the two kinds of tap apart by the
                    // tag.
                    titleViewHolder.tvMore.setTag(R.string.tag_obj, contentObj);
                    if (clickListener != null) {
                        titleViewHolder.tvMore.setOnClickListener(clickListener);
                    }
                } else if (contentSize == 1) {
                    // With one child only rl1 shows. rl2 and rl3 may still hold tags and listeners
                    // from an earlier binding, but they cannot be tapped while GONE.
                    titleViewHolder.rl1.setVisibility(View.VISIBLE);
                    titleViewHolder.rl2.setVisibility(View.GONE);
                    titleViewHolder.rl3.setVisibility(View.GONE);
                    titleViewHolder.tvSecondTitle1.setText(contentObj.getContents().get(0).getContent_title());
                    titleViewHolder.tvMore.setTag(R.string.tag_obj, contentObj);
                    titleViewHolder.rl1.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    if (clickListener != null) {
                        titleViewHolder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl1.setOnClickListener(clickListener);
                    }
                } else if (contentSize == 2) {
                    // With two children, rl1 and rl2 show children 0 and 1, and rl3 is hidden.
                    titleViewHolder.rl1.setVisibility(View.VISIBLE);
                    titleViewHolder.rl2.setVisibility(View.VISIBLE);
                    titleViewHolder.rl3.setVisibility(View.GONE);
                    titleViewHolder.tvSecondTitle1.setText(contentObj.getContents().get(0).getContent_title());
                    titleViewHolder.tvSecondTitle2.setText(contentObj.getContents().get(1).getContent_title());
                    titleViewHolder.tvMore.setTag(R.string.tag_obj, contentObj);
                    titleViewHolder.rl1.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    titleViewHolder.rl2.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    if (clickListener != null) {
                        titleViewHolder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl1.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl2.setOnClickListener(clickListener);
                    }
                } else if (contentSize == 3) {
                    // Exactly three children fill all three rows, with child i going to row i+1.
                    titleViewHolder.rl1.setVisibility(View.VISIBLE);
                    titleViewHolder.rl2.setVisibility(View.VISIBLE);
                    titleViewHolder.rl3.setVisibility(View.VISIBLE);
                    titleViewHolder.tvSecondTitle1.setText(contentObj.getContents().get(0).getContent_title());
                    titleViewHolder.tvSecondTitle2.setText(contentObj.getContents().get(1).getContent_title());
                    titleViewHolder.tvSecondTitle3.setText(contentObj.getContents().get(2).getContent_title());
                    titleViewHolder.tvMore.setTag(R.string.tag_obj, contentObj);
                    titleViewHolder.rl1.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    titleViewHolder.rl2.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    titleViewHolder.rl3.setTag(R.string.tag_obj, contentObj.getContents().get(2));
                    if (clickListener != null) {
                        titleViewHolder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl1.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl2.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl3.setOnClickListener(clickListener);
                    }
                } else {

                    // With more than three children this matches the three-child case. Children
                    // from index 3 onward appear in no row and are reachable only through the
                    // section object tagged on tvMore.
                    titleViewHolder.rl1.setVisibility(View.VISIBLE);
                    titleViewHolder.rl2.setVisibility(View.VISIBLE);
                    titleViewHolder.rl3.setVisibility(View.VISIBLE);
                    titleViewHolder.tvSecondTitle1.setText(contentObj.getContents().get(0).getContent_title());
                    titleViewHolder.tvSecondTitle2.setText(contentObj.getContents().get(1).getContent_title());
                    titleViewHolder.tvSecondTitle3.setText(contentObj.getContents().get(2).getContent_title());
                    titleViewHolder.tvMore.setTag(R.string.tag_obj, contentObj);
                    titleViewHolder.rl1.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    titleViewHolder.rl2.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    titleViewHolder.rl3.setTag(R.string.tag_obj, contentObj.getContents().get(2));
                    if (clickListener != null) {
                        titleViewHolder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl1.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl2.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        titleViewHolder.rl3.setOnClickListener(clickListener);
                    }
                }
                break;
            case ITEM_TYPE_GRID:
                ViewHolder holder = (ViewHolder) viewHolder;
                holder.tvTitle.setText(contentObj.getContent_title());
                // Cells map to children by index: llRoot takes child 0, and llGrid1 to llGrid3
                // take children 1 to 3.
                int gridSize = contentObj.getContents().size();
                // With no children every cell is hidden and only tvMore is wired to the section.
                if (gridSize == 0) {
                    // llRoot is GONE only in this branch; every other branch makes it visible
                    // again when the holder is reused.
                    holder.llRoot.setVisibility(View.GONE);
                    holder.llGrid1.setVisibility(View.GONE);
                    holder.llGrid2.setVisibility(View.GONE);
                    holder.llGrid3.setVisibility(View.GONE);
                    holder.tvMore.setTag(R.string.tag_obj, contentObj);
                    if (clickListener != null) {
                        holder.tvMore.setOnClickListener(clickListener);
                    }
                } else if (gridSize == 1) {

                    holder.llRoot.setVisibility(View.VISIBLE);
                    // Whole cells past the child count are hidden, so a recycled holder shows none
                    // of an earlier section's titles and offers none of its taps; INVISIBLE keeps
                    // the columns in place.
                    holder.llGrid1.setVisibility(View.INVISIBLE);
                    holder.llGrid2.setVisibility(View.INVISIBLE);
                    holder.llGrid3.setVisibility(View.INVISIBLE);

                    // Glide shows ic_place_holder until the icon loads. Loading into the same view
                    // on a later binding replaces the earlier request, so a recycled cell does not
                    // keep a previous section's icon.
                    Glide.with(mContext).load(contentObj.getContents().get(0).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg);
                    holder.tvContent.setText(contentObj.getContents().get(0).getContent_title());
                    holder.tvMore.setTag(R.string.tag_obj, contentObj);
                    // llRoot carries the child and tvMore carries the section, the same split as
                    // in the title rows.
                    holder.llRoot.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    if (clickListener != null) {
                        holder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llRoot.setOnClickListener(clickListener);
                    }
                } else if (gridSize == 2) {
                    // For two children A and B, A goes to llRoot and B to llGrid1, while llGrid2
                    // and llGrid3 stay invisible.
                    holder.llRoot.setVisibility(View.VISIBLE);
                    holder.llGrid1.setVisibility(View.VISIBLE);
                    holder.llGrid2.setVisibility(View.INVISIBLE);
                    holder.llGrid3.setVisibility(View.INVISIBLE);
                    Glide.with(mContext).load(contentObj.getContents().get(0).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg);
                    holder.tvContent.setText(contentObj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(1).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg1);
                    holder.tvContent1.setText(contentObj.getContents().get(1).getContent_title());
                    holder.tvMore.setTag(R.string.tag_obj, contentObj);
                    holder.llRoot.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    holder.llGrid1.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    if (clickListener != null) {
                        holder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llRoot.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid1.setOnClickListener(clickListener);
                    }
                } else if (gridSize == 3) {

                    // Three children fill llRoot, llGrid1 and llGrid2; only llGrid3 stays
                    // invisible.
                    holder.llRoot.setVisibility(View.VISIBLE);
                    holder.llGrid1.setVisibility(View.VISIBLE);
                    holder.llGrid2.setVisibility(View.VISIBLE);
                    holder.llGrid3.setVisibility(View.INVISIBLE);
                    Glide.with(mContext).load(contentObj.getContents().get(0).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg);
                    holder.tvContent.setText(contentObj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(1).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg1);
                    holder.tvContent1.setText(contentObj.getContents().get(1).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(2).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg2);
                    holder.tvContent2.setText(contentObj.getContents().get(2).getContent_title());
                    holder.tvMore.setTag(R.string.tag_obj, contentObj);
                    holder.llRoot.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    holder.llGrid1.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    holder.llGrid2.setTag(R.string.tag_obj, contentObj.getContents().get(2));
                    if (clickListener != null) {
                        holder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llRoot.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid1.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid2.setOnClickListener(clickListener);
                    }
                } else if (gridSize == 4) {
                    // Four children fill every cell: child 0 goes to llRoot and child i goes to
                    // llGrid i for i from 1 to 3.
                    holder.llRoot.setVisibility(View.VISIBLE);
                    holder.llGrid1.setVisibility(View.VISIBLE);
                    holder.llGrid2.setVisibility(View.VISIBLE);
                    holder.llGrid3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(contentObj.getContents().get(0).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg);
                    holder.tvContent.setText(contentObj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(1).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg1);
                    holder.tvContent1.setText(contentObj.getContents().get(1).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(2).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg2);
                    holder.tvContent2.setText(contentObj.getContents().get(2).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(3).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg3);
                    holder.tvContent3.setText(contentObj.getContents().get(3).getContent_title());
                    holder.tvMore.setTag(R.string.tag_obj, contentObj);
                    holder.llRoot.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    holder.llGrid1.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    holder.llGrid2.setTag(R.string.tag_obj, contentObj.getContents().get(2));
                    holder.llGrid3.setTag(R.string.tag_obj, contentObj.getContents().get(3));
                    if (clickListener != null) {
                        holder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llRoot.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid1.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid2.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid3.setOnClickListener(clickListener);
                    }
                } else {
                    // With more than four children this matches the four-child case. With 7
                    // children, for example, indices 4 to 6 appear in no cell and stay reachable
                    // only through the section tagged on tvMore.
                    holder.llRoot.setVisibility(View.VISIBLE);
                    holder.llGrid1.setVisibility(View.VISIBLE);
                    holder.llGrid2.setVisibility(View.VISIBLE);
                    holder.llGrid3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(contentObj.getContents().get(0).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg);
                    holder.tvContent.setText(contentObj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(1).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg1);
                    holder.tvContent1.setText(contentObj.getContents().get(1).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(2).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg2);
                    holder.tvContent2.setText(contentObj.getContents().get(2).getContent_title());
                    Glide.with(mContext).load(contentObj.getContents().get(3).getContent_icon())
                            .placeholder(R.drawable.ic_place_holder)
                            .into(holder.ivContentImg3);
                    holder.tvContent3.setText(contentObj.getContents().get(3).getContent_title());
                    holder.tvMore.setTag(R.string.tag_obj, contentObj);
                    holder.llRoot.setTag(R.string.tag_obj, contentObj.getContents().get(0));
                    holder.llGrid1.setTag(R.string.tag_obj, contentObj.getContents().get(1));
                    holder.llGrid2.setTag(R.string.tag_obj, contentObj.getContents().get(2));
                    holder.llGrid3.setTag(R.string.tag_obj, contentObj.getContents().get(3));
                    if (clickListener != null) {
                        holder.tvMore.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llRoot.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid1.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid2.setOnClickListener(clickListener);
                    }
                    if (clickListener != null) {
                        holder.llGrid3.setOnClickListener(clickListener);
                    }

                }

                break;
        }
    }


    /**
     * Only content_list_type 0 gives a title row; any other value, such as 1 or 2, gives the grid.
     * It indexes listData directly, so position must lie inside the list.
     */
    @Override
    public int getItemType(int position) {
        return listData.get(position).getContent_list_type() == 0 ? ITEM_TYPE_TITLE : ITEM_TYPE_GRID;
    }

    /**
     * Gives the base adapter an empty array, so no Animator is supplied for any item view.
     */
    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    /**
     * Holder for the grid layout. It has the header views tvTitle and tvMore, plus four cells that
     * each hold an image, a caption and a container. As a static nested class it keeps no
     * reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.iv_content_img1)
        RatioImageView ivContentImg1;
        @Bind(R.id.tv_content1)
        TextView tvContent1;
        @Bind(R.id.ll_grid1)
        LinearLayout llGrid1;
        @Bind(R.id.iv_content_img2)
        RatioImageView ivContentImg2;
        @Bind(R.id.tv_content2)
        TextView tvContent2;
        @Bind(R.id.ll_grid2)
        LinearLayout llGrid2;
        @Bind(R.id.iv_content_img3)
        RatioImageView ivContentImg3;
        @Bind(R.id.tv_content3)
        TextView tvContent3;
        @Bind(R.id.ll_grid3)
        LinearLayout llGrid3;
        @Bind(R.id.iv_content_img)
        RatioImageView ivContentImg;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the title-list layout: a header, a More link and three rows, each a
     * RelativeLayout with its own title text. Unlike ViewHolder it is an inner class, so each
     * instance keeps a reference to the adapter that created it.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.tv_second_title1)
        TextView tvSecondTitle1;
        @Bind(R.id.rl_1)
        RelativeLayout rl1;
        @Bind(R.id.tv_second_title2)
        TextView tvSecondTitle2;
        @Bind(R.id.rl_2)
        RelativeLayout rl2;
        @Bind(R.id.tv_second_title3)
        TextView tvSecondTitle3;
        @Bind(R.id.rl_3)
        RelativeLayout rl3;

        /**
         * Binding here fills all eight fields before bindData ever reads them. If an id is absent
         * from the inflated layout, construction fails at this call.
         */
        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
