/*
 * Content picker that loads one list page for the content passed to start and drops items whose
 * content type is 2. The remaining items are grouped by month through the inherited groupByMonth
 * and shown with SelectEventTimeAdapter. It reuses the SelectContentTimeActivity screen: the
 * subject text is hidden and the bar is retitled. The selected-count label is refreshed once the
 * list arrives.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择内容界面
 */

public class SelectContentListActivity extends SelectContentTimeActivity {
    BranchModel branchModel = new BranchModel();
    private ContentModel contentModel = new ContentModel();

    protected int page = 1;
    /**
     * The request asks for page 1 with up to 60 items.
     */
    protected int pageSize = 60;
    protected int type2 = 0;

    public static void start(Context context, ContentObj obj) {
        Intent starter = new Intent(context, SelectContentListActivity.class);
        starter.putExtra("content", obj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before fetchContents, which reads the content's id and category.
        content = (ContentObj) getIntent().getSerializableExtra("content");
        tvSubject.setVisibility(View.GONE);
        getSupportActionBar().setTitle("选择内容");
        fetchContents();
        tvSelectAll.setSelected(true);
    }




    private void fetchContents() {
        showProgress();
        // The progress shown above is dismissed by finishLoading through doAfterTerminate, after
        // either success or error.
        addSubscription(contentModel.fetchContentList(content.getContent_id(), page, pageSize, content
                .getContent_category())
                .compose(SchedulersCompat.<BaseResponse<ContentListDataObj>>applyIoSchedulers())
                .doAfterTerminate(this::finishLoading)
                .subscribe(this::handleContentsResponse,
                        this::logLoadError));
    }

    final void finishLoading() {
        dismissProgress();
    }

    final void handleContentsResponse(BaseResponse<ContentListDataObj> resp) {
        if (resp.success()) {
            List<ContentObj> data = resp.getData().getData_list();
            List<ContentObj> contents = new ArrayList<>();
            for (ContentObj contentObj : data) {
                // 跳过类型为 2 的内容
                if (contentObj.getContent_type() != 2)
                    contents.add(contentObj);
            }
            // groupByMonth and getSelectedCount come from the superclass; the label reads 已选N条记录,
            // for example 已选3条记录 when three items count as selected.
            showContents(groupByMonth(contents, 1));
            tvSelected.setText("已选" + getSelectedCount() + "条记录");
        } else
            showToast(resp.getInfo());
    }

    /**
     * Load errors are only logged; the list stays empty and no message is shown.
     */
    void logLoadError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    protected void showContents(final List<ContentObj> contents) {
        // Assigns the inherited adapter field rather than a local variable, replacing any earlier
        // adapter.
        adapter = new SelectEventTimeAdapter(this, contents);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).size(1).colorResId(R.color.stroke).build());
        rvContent.setAdapter(adapter);
    }
}
