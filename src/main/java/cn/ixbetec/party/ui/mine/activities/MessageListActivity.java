/*
 * Shows the user's messages as a paged list with a mark-all-read action. onCreate loads the first
 * page behind a progress dialog. loadData switches to loadMore mode and fetches
 * pageIndex/pageSize, both inherited from BaseRecyclerViewActivity along with maxPage, rvContent,
 * flEmpty and ptrHelper. handleListResponse records maxPage and hands the page to showMessages,
 * which builds the adapter or merges into it and keeps the empty view and read-all item in step
 * with the list. A ReadMessageEvent from MessageDetailActivity reloads from page 1, and read-all
 * updates the loaded rows locally.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.MessageModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.MessageListDataObj;
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.mine.adapters.MessageListAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class MessageListActivity extends BaseRecyclerViewActivity implements ApiCallback {

    MessageModel messageModel = new MessageModel();
    MessageListAdapter adapter;
    /**
     * Starts false for the first load, which shows the dialog and replaces the list. loadData sets
     * it true and nothing resets it, so every later load skips the dialog and merges pages.
     */
    boolean loadMore = false;
    /**
     * Null until onCreateOptionsMenu runs. The list response can arrive first, which is why
     * showMessages checks it for null.
     */
    MenuItem readAllItem;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMessages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_message_detail, menu);
        readAllItem = menu.findItem(R.id.action_read_all);
        // Covers a menu created after the list has already loaded empty, when showMessages had no
        // item to hide.
        if (flEmpty.getVisibility() == View.VISIBLE) {
            readAllItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_read_all) {
            markAllRead();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        loadMore = true;
        loadMessages();
    }

    private void markAllRead() {
        addSubscription(messageModel
        .readAllMessage()
        .compose(SchedulersCompat.applyIoSchedulers())
        .subscribe(this::handleReadAllResponse, this::handleReadAllError));
    }

    private void handleReadAllResponse(BaseResponse response) {
        if (response.success()) {
            showToast("全部已读");
            // Marks every loaded message with status 1 locally instead of fetching again. This
            // matches the 0-means-unread check in MessageDetailActivity. No list is there when the
            // first load failed.
            if (adapter != null) {
                for (MessageObj messageObj : adapter.getListData()) {
                    messageObj.setMessage_status(1);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(response.getInfo());
        }
    }

    private void handleReadAllError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * The dialog appears only on the first load. doOnTerminate runs hideLoading before the
     * terminal event reaches the subscriber: on success that is after handleListResponse has run,
     * and on error it is before handleListError.
     */
    private void loadMessages() {
        if (!loadMore) {
            showProgress();
        }
        addSubscription(messageModel
        .getMessageList(pageIndex, pageSize)
        .compose(SchedulersCompat.applyIoSchedulers())
        .doOnTerminate(this::hideLoading)
        .subscribe(this::handleListResponse, this::handleListError));

    }

    /**
     * The null check matters because later loads never create a dialog. Ending the pull-to-refresh
     * state happens on every load.
     */
    final void hideLoading() {
        if (progressDialog != null) {
            dismissProgress();
        }
        ptrHelper.finishTFPTRRefresh();
    }

    private void handleListResponse(BaseResponse<MessageListDataObj> response) {
        if (response.success()) {
            // The total page count is stored for the inherited paging logic.
            maxPage = response.getData().getTotal_page();
            showMessages(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    private void handleListError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    protected void showMessages(List<MessageObj> list) {
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new MessageListAdapter(this, list);
            rvContent.setAdapter(adapter);
        } else {
            // With loadMore true, page 1 clears the rows and then adds, which works as a refresh,
            // while page 2 or later appends. With loadMore false, the adapter's list is replaced
            // outright.
            if (loadMore) {
                if (pageIndex <= 1) {
                    adapter.getListData().clear();
                }
                adapter.getListData().addAll(list);
            } else {
                adapter.setListData(list);
            }
            adapter.notifyDataSetChanged();
        }
        // Emptiness is judged on the accumulated list, so an empty later page keeps the rows shown.
        // The read-all item follows it.
        if (adapter.getListData().isEmpty()) {
            flEmpty.setVisibility(View.VISIBLE);
            if (readAllItem!=null) {
                readAllItem.setVisible(false);
            }
        } else {
            flEmpty.setVisibility(View.GONE);
            if (readAllItem!=null) {
                readAllItem.setVisible(true);
            }
        }
    }

    public void clickMessage(View view) {
        // The clicked row must carry its MessageObj under tag_obj.
        MessageObj message = (MessageObj) view.getTag(R.string.tag_obj);
        MessageDetailActivity.start(this, message);
    }

    @Subscribe
    public void onEvent(ReadMessageEvent event) {
        // Reloads from the first page, so a later page is not appended twice.
        pageIndex = 1;
        // Going through loadData sets loadMore, so no dialog is shown, and pageIndex 1 clears the
        // old rows in showMessages before adding.
        loadData();
    }
}
