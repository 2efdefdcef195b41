/*
 * Shows the time entries belonging to one content, passed in the intent, in the month-grouped
 * selection list inherited from SelectContentTimeActivity. Because the "content" extra is present,
 * the parent's onCreate skips its own load; this onCreate then stores the content, hides the
 * subject selector and runs loadTimes. The response handler, finishing hook and error logger
 * override the parent's methods, so the parent's flows call these versions as well.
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
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectEventTimeActivity extends SelectContentTimeActivity{

    BranchModel branchModel = new BranchModel();

    public static void startWithContent(Context context, ContentObj content) {
        Intent intent = new Intent(context, SelectEventTimeActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the parent's content field; loadTimes needs it to be non-null.
        content = (ContentObj) getIntent().getSerializableExtra("content");
        tvSubject.setVisibility(View.GONE);
        getSupportActionBar().setTitle("选择内容");
        loadTimes();
    }

    private void loadTimes() {
        showProgress();
        // Requests every time entry of the content in a single page of size Integer.MAX_VALUE; the
        // subscription is registered through addSubscription.
        addSubscription(branchModel.fetchTimes(String.valueOf(content.getContent_id()), 1, Integer.MAX_VALUE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishLoading())
                .subscribe(this::handleContentsResponse, this::logLoadError));
    }

    final void finishLoading() {
        dismissProgress();
    }

    /**
     * Overrides the parent's handler through the matching erased signature. Type 2 contents are
     * removed and the rest are grouped with no preselection; the selection count label is left
     * untouched.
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
     * Overrides the parent's showContents. It builds a new adapter on each load, with
     * no draft preselection and no empty-state view.
     */
    protected void showContents(List<ContentObj> displayList) {
        adapter = new SelectEventTimeAdapter(this, displayList);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).size(1).colorResId(R.color.stroke).build());
        rvContent.setAdapter(adapter);
    }
}
