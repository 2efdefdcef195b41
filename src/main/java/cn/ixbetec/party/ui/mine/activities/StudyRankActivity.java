/*
 * Shows a branch's study ranking with the user's own row on top. The branch comes from the
 * "branch_id" extra or, if that is empty, from the stored user's branch. Two independent requests
 * run. getUserStudyRank fills myRank, and getStudyRank fills the adapter with one page of up to
 * RANK_PAGE_SIZE rows. Both handlers call showMyRank, so whichever answer arrives second completes
 * the row with the user's place in the list.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.StudyRankResponse;
import cn.ixbetec.party.support.api.models.UserStudyRankResponse;
import cn.ixbetec.party.support.api.models.objs.RankObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.mine.adapters.StudyRankAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Study rank of a branch: the user's own row (getUserStudyRank) above the branch's list
 * (getStudyRank), best first, the first three with medals.
 */
public class StudyRankActivity extends BaseAppCompatActivity {

    /**
     * The rank kind sent to the backend.
     */
    static final String RANK_TYPE = "1";
    /**
     * Only page 1 of this size is requested, so a user ranked beyond the first 100 is not found in
     * the list.
     */
    static final int RANK_PAGE_SIZE = 100;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_my_rank)
    TextView tvMyRank;
    @Bind(R.id.iv_my_avatar)
    CircleImageView ivMyAvatar;
    @Bind(R.id.tv_my_name)
    TextView tvMyName;
    @Bind(R.id.tv_my_time)
    TextView tvMyTime;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    String branchId;
    StudyRankAdapter adapter;
    /**
     * Null until getUserStudyRank succeeds. showMyRank does nothing while it is null.
     */
    RankObj myRank;

    /**
     * An empty branchId means the user's own branch.
     */
    public static void start(Context context, String branchId) {
        Intent starter = new Intent(context, StudyRankActivity.class);
        starter.putExtra("branch_id", branchId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_rank);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("学习排行");
        branchId = getIntent().getStringExtra("branch_id");
        if (TextUtils.isEmpty(branchId)) {
            // The stored branch id is turned into text with + "" so that both requests get a
            // String.
            branchId = FastData.getBranchId() + "";
        }
        loadUserRank();
        loadRankList();
    }

    private void loadUserRank() {
        // This request shows no progress dialog. Its result and error go to the callbacks built by
        // StudyRankResultAction and StudyRankErrorAction.
        addSubscription(apiService.getUserStudyRank(branchId, RANK_TYPE, FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(StudyRankResultAction.create(this), StudyRankErrorAction.create(this)));
    }

    void handleUserRank(UserStudyRankResponse response) {
        if (response.success()) {
            myRank = response.getData();
            showMyRank();
        } else {
            showToast(response.getInfo());
        }
    }

    private void loadRankList() {
        showProgress();
        // Only the list request drives the progress dialog, which hideLoading closes after success
        // or error.
        addSubscription(apiService.getStudyRank(branchId, RANK_TYPE, 1, RANK_PAGE_SIZE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::handleRankList, this::handleError));
    }

    final void hideLoading() {
        dismissProgress();
    }

    private void handleRankList(StudyRankResponse response) {
        if (response.success()) {
            if (adapter == null) {
                rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                adapter = new StudyRankAdapter(this, response.getData());
                rvContent.setAdapter(adapter);
            } else {
                adapter.setListData(response.getData());
                adapter.notifyDataSetChanged();
            }
            // Recomputes the user's place now that the list is there, in case the user's own rank
            // arrived first.
            showMyRank();
        } else {
            showToast(response.getInfo());
        }
    }

    void handleError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage() + "");
        showToast("加载失败");
    }

    /**
     * The user's row; the place is the user's position in the branch's list once both have come.
     */
    private void showMyRank() {
        if (myRank == null) {
            return;
        }
        tvMyName.setText(myRank.getUser_name());
        GlideUtil.displayImage(myRank.getAvatar(), ivMyAvatar);
        // The duration must be numeric text. It is parsed as a double and truncated, so "125.7"
        // becomes 125 before Utils.getStudyDuration formats it.
        int studyDuration = (int) Double.parseDouble(myRank.getStudy_duration());
        tvMyTime.setText(Utils.getStudyDuration(studyDuration));
        // Without the list, the name, avatar and time are shown but tvMyRank is left untouched
        // until handleRankList calls back here.
        if (adapter != null) {
            int place = -1;
            List<RankObj> list = adapter.getListData();
            for (int i = 0; i < list.size(); i++) {
                // The search stops at the first row with the user's id. Example: for ids [7, 42,
                // 9] and the user 42, place is 2.
                if (list.get(i).getUser_id() == myRank.getUser_id()) {
                    place = i + 1;
                    break;
                }
            }
            // Place stays -1 when the user is not among the loaded rows, which selects the
            // not-ranked text instead of a number.
            tvMyRank.setText(place > 0 ? "第" + place + "名" : "未上榜");
        }
    }
}
