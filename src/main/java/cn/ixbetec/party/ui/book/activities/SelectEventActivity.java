/*
 * Shows the events of the user's branch, or of all branches for a theme, in the month-grouped
 * selection list inherited from SelectContentTimeActivity. startWithTheme adds a content extra so
 * the parent's onCreate skips its own load; onCreate then hides the subject selector and runs
 * loadEvents. The response handler, finishing hook and error logger override the parent's methods,
 * so the parent's inherited flows reach these versions too.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectEventActivity extends SelectContentTimeActivity {

    BranchModel branchModel = new BranchModel();
    private boolean allBranch = false;
    private String themeId;

    /**
     * The empty ContentObj extra exists only so that the parent's onCreate skips its default
     * content load.
     */
    public static void startWithTheme(Context context, boolean allBranch,String themeId) {
        Intent intent = new Intent(context, SelectEventActivity.class);
        intent.putExtra("all_branch", allBranch);
        intent.putExtra("theme_id", themeId);
        intent.putExtra("content", new ContentObj());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allBranch = getIntent().getBooleanExtra("all_branch",false);
        themeId = getIntent().getStringExtra("theme_id");
        // Hides the category selector, since events are not split by type.
        tvSubject.setVisibility(View.GONE);
        getSupportActionBar().setTitle("选择内容");
        loadEvents();
    }


    /**
     * With allBranch set, events are fetched across all branches for themeId; otherwise they are
     * fetched for the user's own branch id. Either way everything comes in one page of size
     * Integer.MAX_VALUE.
     */
    private void loadEvents() {
        showProgress();
        addSubscription((allBranch ? branchModel.fetchAllBranchEvents(themeId, 1, Integer.MAX_VALUE) : branchModel.fetchEvents(String.valueOf(FastData.getBranchId()), 1, Integer.MAX_VALUE))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishLoading())
                .subscribe(this::handleContentsResponse, this::logLoadError));
    }

    final void finishLoading() {
        dismissProgress();
    }

    /**
     * Overrides the parent's handler, since both erase to the same signature. Type 2 contents are
     * dropped and nothing is preselected; the count and select-all labels are not updated here.
     */
    final void handleContentsResponse(BaseResponse response) {
        if (response.success()) {
            ContentListDataObj obj = (ContentListDataObj) response.getData();
            List<ContentObj> list = obj.getData_list();
            List<ContentObj> removeLine= new ArrayList<>();
            for (ContentObj contentObj : list) {
                if(contentObj.getContent_type()!=2)
                    removeLine.add(contentObj);
            }
          showContents(groupByMonth(removeLine,0));
        } else {
            showToast(response.getInfo());
        }
    }

    void logLoadError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
    }

    /**
     * Overrides the parent's showContents. It builds a new adapter on each load and
     * applies neither draft preselection nor the empty background.
     */
    protected void showContents(List<ContentObj> displayList) {
        adapter = new SelectEventTimeAdapter(this, displayList);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).size(1).colorResId(R.color.stroke).build());
        rvContent.setAdapter(adapter);
    }
}
