package cn.ixbetec.party.ui.mine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.events.UserDataChangeEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab 4 ("我的"): the user's avatar, name and branch above the entries. The entries' clicks
 * (android:onClick="clickMineItem") and the log-out (android:onClick="clickExit") are handled by
 * the host TabMainActivity.
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_branch)
    TextView tvBranch;

    public static MineFragment newInstance(String title) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        showUser();
        return view;
    }

    /**
     * Fills the header from the logged-in user saved in FastData.
     */
    void showUser() {
        UserObj userObj = FastData.getUserObj();
        tvName.setText(FastData.getUserName());
        tvBranch.setText(FastData.getBranchName());
        if (userObj != null) {
            GlideUtil.displayImage(userObj.getUser_avatar(), ivAvatar);
        }
    }

    /**
     * Posted when the user's data changed (a new avatar), so the header shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDataChangeEvent event) {
        if (tvName != null) {
            showUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
