/*
 * Shows one message inside the inherited WebViewActivity page and marks it read on the server when
 * it arrives unread. start passes the MessageObj as a Serializable extra. onCreate runs after the
 * base setup has provided actionBar, webView and rlMenu, clears the toolbar title, renders the
 * message HTML built by MessageModel.getMessageDetail, and hides the share option and the menu. A
 * successful read call posts ReadMessageEvent on the default EventBus, which is what makes
 * MessageListActivity reload.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.support.api.models.MessageModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.events.ReadMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends WebViewActivity {

    MessageObj message;


    public static void start(Context context, MessageObj message) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("message_obj", message);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which provides actionBar.
        actionBar.setTitle("");
        message = (MessageObj) getIntent().getSerializableExtra("message_obj");
        // getMessage_title must be non-null here. An empty title is replaced with a default before
        // the HTML is built, so getMessageDetail always receives a non-empty title.
        if (message.getMessage_title().equals("")) {
            message.setMessage_title("通知");
        }
        // The charset is carried in the MIME type string, so the separate encoding argument is
        // null.
        webView.loadData(MessageModel.getMessageDetail(this, message), "text/html; charset=UTF-8", null);
        showShare = false;

        // status 0 means the message has not been read yet
        if (message.getMessage_status() == 0) {
            markRead(message.getMessage_id());
        }
        rlMenu.setVisibility(View.GONE);
    }

    /**
     * Runs without a progress dialog; the page is already shown while the request is in flight.
     */
    private void markRead(long messageId) {
        addSubscription(new MessageModel()
                .readMessage(messageId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::handleReadResponse, this::handleReadError));
    }

    /**
     * Only a successful response posts ReadMessageEvent; a server-side failure shows its info text
     * instead.
     */
    private void handleReadResponse(BaseResponse response) {
        if (response.success()) {
            EventBus.getDefault().post(new ReadMessageEvent());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Failures are only logged, so no event is posted and the list screen does not reload.
     */
    final void handleReadError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }
}
