/*
 * Lists content items as RecyclerView rows with an icon and a title. bindData puts each item into
 * a reused ViewHolder. Tapping the icon opens ContentListActivity for that item, and tapping
 * tvCreatbook opens SelectContentListActivity for it. Unlike the book adapters, it has no
 * callbacks: both taps start activities directly from the holder's context.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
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
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;
import cn.ixbetec.party.ui.book.activities.SelectContentListActivity;

import java.util.List;

public class StudyBookAdapter extends BaseRecyclerAdapter<ContentObj> {

    /**
     * Last holder passed to bindData; reassigned on each bind.
     */
    private ViewHolder currentHolder;
    private View.OnClickListener clickListener;
    private FragmentManager fragmentManager;
    public StudyBookAdapter(Context context, List<ContentObj> datas, FragmentManager fragmentManager) {
        super(context, datas);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_studyres, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // The holder's item, context and fragment manager are refreshed on every bind, since click
        // handling reads them and holders are reused for other rows.
        currentHolder = (ViewHolder) holder;
        ContentObj obj = getItem(position);
        currentHolder.clickListener = clickListener;
        currentHolder.item = obj;
        currentHolder.fragmentManager = fragmentManager;
        currentHolder.context = mContext;


        currentHolder.tvTitle.setText(obj.getContent_title());
        // Only the icon and title change per row; tvCreatbook and llStudyres keep their layout
        // contents.
        GlideUtil.displayImage(obj.getContent_icon(), currentHolder.ivStudyres);
    }

    @Override
    public int getItemType(int position) {
        // One view type, so item_studyres is inflated for every row.
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_studyres)
        ImageView ivStudyres;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_creatbook)
        TextView tvCreatbook;
        @Bind(R.id.ll_studyres)
        LinearLayout llStudyres;

        View.OnClickListener clickListener;
        ContentObj item;
        Context context;
        FragmentManager fragmentManager;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Listeners are set once per holder; they read item at tap time, so they act on
            // whatever row the holder shows then.
            tvCreatbook.setOnClickListener(this);
            ivStudyres.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_studyres:
                    ContentListActivity.start(context, item, 1);
                    break;
                case R.id.tv_creatbook:
                    SelectContentListActivity.start(context, item);
                    break;
            }

        }
    }

}
