/*
 * Shows the comments of one content item. onCreateView binds the view, reads the ContentObj passed
 * under the "content" argument and calls loadComments, which requests that item's comments through
 * SchedulersCompat and addSubscription. A successful response fills the list, a failed one shows
 * the server's info text, and an error is only logged. The adapter is built on the first list and
 * reused until onDestroyView drops it.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.CommentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.CommentListObj;
import cn.ixbetec.party.support.api.models.objs.CommentObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.branch.adapters.CommentAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.List;

import rx.functions.Action1;

public class CommentFragment extends BaseFragment {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    CommentModel commentModel = new CommentModel();
    /**
     * Set from the arguments in onCreateView; loadComments reads its content id, so it must be set
     * first.
     */
    ContentObj content;
    /**
     * Null until the first successful response for the current view.
     */
    CommentAdapter commentAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment,container,false);
        ButterKnife.bind(this,view);
        // The arguments must carry a ContentObj under "content"; without it content stays null and
        // loadComments fails on getContent_id.
        content = (ContentObj) getArguments().getSerializable("content");
        loadComments();
        return view;
    }

    /**
     * A later call replaces the rows in the existing adapter rather than appending to them.
     */
    public void loadComments(){
        addSubscription(commentModel.getComments(content.getContent_id())
                .compose(SchedulersCompat.<BaseResponse<CommentListObj>>applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<CommentListObj>>() {
                    @Override
                    public void call(BaseResponse<CommentListObj> response) {
                        handleCommentsResponse(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                }));
    }

    private void handleCommentsResponse(BaseResponse<CommentListObj> response) {
        if(response.success()){
            setCommentList(response.getData().getData_list());
        }else{
            showToast(response.getInfo());
        }
    }

    /**
     * Only logs, so a failed request leaves the list as it was and shows the user no message.
     */
    private void handleError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * First call: vertical layout manager, size 1 divider in the stroke color and a new adapter.
     * Later calls swap the list in and redraw.
     */
    private void setCommentList(List<CommentObj> dataList) {
        if (commentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerBuilder(getActivity())
                    .size(1)
                    .colorResId(R.color.stroke)
                    .build());
            commentAdapter = new CommentAdapter(getActivity(), dataList);
            rvContent.setAdapter(commentAdapter);
        } else {
            commentAdapter.setListData(dataList);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The next view gets its own layout manager, divider and adapter in setCommentList.
        commentAdapter = null;
    }
}
