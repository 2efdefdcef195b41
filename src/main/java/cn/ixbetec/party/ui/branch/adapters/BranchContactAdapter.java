/*
 * Shows a list of UserObj members in a RecyclerView. BaseRecyclerAdapter calls getViewHolder to
 * inflate view_branch_contact and build a ButterKnife-bound holder. It then calls bindData to fill
 * that holder from listData at a given position. Each bound UserObj is attached as a tag to the
 * phone TextView under R.string.tag_obj.
 */
package cn.ixbetec.party.ui.branch.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 党员信息
 */
public class BranchContactAdapter extends BaseRecyclerAdapter<UserObj> {

    public BranchContactAdapter(Context context, List<UserObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item layout's root view are not applied
        // from the parent RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.view_branch_contact, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UserObj userObj = listData.get(position);
        // Party position is optional: a null or empty value hides the label with GONE, so it takes
        // no space. Holders are recycled, so the else branch is needed to hide a label that an
        // earlier item showed.
        if(!TextUtils.isEmpty(userObj.getParty_position())) {
            viewHolder.tvPartyPosition.setText(userObj.getParty_position());
            viewHolder.tvPartyPosition.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvPartyPosition.setVisibility(View.GONE);
        }
        viewHolder.tvPhone.setText(userObj.getPhone());
        viewHolder.tvName.setText(userObj.getUser_name());
        viewHolder.tvPosition.setText(userObj.getPosition());
        // The avatar is centre-cropped, and ic_place_holder is shown only when the load fails;
        // nothing is shown while it loads.
        Glide.with(mContext)
                .load(userObj.getUser_avatar())
                .error(R.drawable.ic_place_holder)
                .centerCrop()
                .into(viewHolder.ivAvatar);
        // Code that later receives the phone view can read back the UserObj it displays from this
        // tag.
        viewHolder.tvPhone.setTag(R.string.tag_obj,userObj);
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Returns no animators, so rows get none.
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
        @Bind(R.id.tv_party_position)
        TextView tvPartyPosition;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_phone)
        TextView tvPhone;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
