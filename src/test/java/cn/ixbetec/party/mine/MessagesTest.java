/*
 * Tests the Mine tab's message list against the message records in Backend.state(). openMessages()
 * clicks the message entry and waits for the list's adapter, readLabel() scrolls a row into view
 * and reads its read label, and unread() counts user 1's records still at status 0 straight from
 * the backend state. Tests add, empty or spoil the messages, or end the session, before opening
 * the list, then check paging by 60, read all, the empty view, and that a failed load logs one
 * error.
 */
package cn.ixbetec.party.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.mine.activities.MessageDetailActivity;
import cn.ixbetec.party.ui.mine.activities.MessageListActivity;
import stubs.backend.Backend;

/** Messages: the paged list, read all, opening one marks it read and the list reloads. */
public class MessagesTest extends AppTestBase {

    /**
     * Starts from a fresh Mine tab; the overload takes a main screen so several lists can be
     * opened from one start-up.
     */
    static MessageListActivity openMessages() {
        return openMessages(MineTabTest.mineTab());
    }

    static MessageListActivity openMessages(TabMainActivity main) {
        main.findViewById(R.id.ll_mine_msg).performClick();
        MessageListActivity list = nextScreen(main, MessageListActivity.class);
        // Callers read item counts straight after this, so a set adapter must mean the first page
        // is in.
        waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    static RecyclerView rows(MessageListActivity list) {
        return (RecyclerView) list.findViewById(R.id.rv_content);
    }

    static String readLabel(MessageListActivity list, int position) {
        RecyclerView rv = rows(list);
        // scrollToPosition only requests a layout; idling the main looper runs it, so the holder
        // exists for the lookup below.
        rv.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_msg_read)).getText().toString();
    }

    private static long unread() {
        long n = 0;
        for (JsonElement e : Backend.state().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // A message counts when it belongs to user 1, whose messages the list shows, and its
            // message_status is 0.
            n += m.get("user_id").getAsLong() == 1 && m.get("message_status").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void openingAMessageMarksItReadAndTheListReloads() {
        MessageListActivity list = openMessages();
        screenshot(list, "messages");
        assertEquals(3, rows(list).getAdapter().getItemCount());   // user 1's, newest first
        // Each row must span the whole list width.
        assertEquals(rows(list).getWidth(), rows(list).findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals("未读", readLabel(list, 0));
        assertEquals("已读", readLabel(list, 2));

        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        MessageDetailActivity detail = nextScreen(list, MessageDetailActivity.class);
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(page.contains("支部大会通知") && page.contains("本周五下午三点召开支部党员大会"));
        // Of user 1's three messages row 0 and row 1 are unread; opening row 0 marks it read on
        // the backend, taking the count from 2 to 1.
        waitFor(() -> unread() == 1);
        waitFor(() -> "已读".equals(readLabel(list, 0)));          // reloaded on ReadMessageEvent
        assertEquals(3, rows(list).getAdapter().getItemCount());
        screenshot(detail, "message-detail");

        // a read message: not marked again; no title shows as 通知
        rows(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_root).performClick();
        MessageDetailActivity untitled = nextScreen(list, MessageDetailActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) untitled.findViewById(R.id.webView)).getLastLoadData().data.contains("通知"));
        // Message 4003 is the read one in row 2; no PUT for it means a read message is not marked
        // again.
        assertFalse(Backend.requests().toString().contains("PUT ccp/messages/4003"));
    }

    @Test
    public void readAllMarksEveryMessage() {
        MessageListActivity list = openMessages();
        // clickMenuItem fires the toolbar's read-all action directly.
        shadowOf(list).clickMenuItem(R.id.action_read_all);
        waitFor(() -> "全部已读".equals(lastToast()));
        // The backend state itself has no unread message left for user 1, not just the labels.
        assertEquals(0, unread());
        assertEquals("已读", readLabel(list, 0));
        assertEquals("已读", readLabel(list, 1));
    }

    /** 65 more unread messages for user 1: with the seed's 3, two pages. */
    private static void addMessages() {
        JsonArray messages = Backend.state().getAsJsonArray("messages");
        // Ids 4100 to 4164 and times one millisecond apart keep each added message distinct and
        // their order fixed by index.
        for (int i = 0; i < 65; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("message_id", 4100 + i);
            m.addProperty("user_id", 1);
            m.addProperty("message_title", "通知" + i);
            m.addProperty("message_content", "第" + i + "条");
            m.addProperty("message_time", 1700000000000L - i);
            m.addProperty("message_status", 0);
            messages.add(m);
        }
    }

    @Test
    public void pagesLoadOnScrollEmptyListAndEndedSession() {
        addMessages();
        TabMainActivity main = MineTabTest.mineTab();
        MessageListActivity list = openMessages(main);
        assertEquals(60, rows(list).getAdapter().getItemCount());  // page size 60
        RecyclerView rv = rows(list);
        rv.scrollBy(0, 100000);                                      // to the end: the next page comes
        // 3 + 65 = 68 messages, so the second page adds 8 rows to the first 60.
        waitFor(() -> rv.getAdapter().getItemCount() == 68);

        // The second list, opened from the same main screen, finds no messages.
        Backend.state().add("messages", new JsonArray());
        MessageListActivity empty = openMessages(main);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.fl_bg_empty).getVisibility());
        Toolbar toolbar = (Toolbar) empty.findViewById(R.id.toolbar);
        // With no rows the read-all item is hidden.
        assertFalse(toolbar.getMenu().findItem(R.id.action_read_all).isVisible());

        // the session ended elsewhere: the backend's word shows
        Backend.state().add("sessions", new JsonObject());
        main.findViewById(R.id.ll_mine_msg).performClick();
        nextScreen(main, MessageListActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
    }

    /** The messages went meanwhile: the empty next page leaves the rows and read all in place. */
    @Test
    public void anEmptyLaterPageKeepsTheRows() {
        addMessages();
        MessageListActivity list = openMessages();
        // The messages go only after the first page has arrived, so just page 2 comes back empty.
        Backend.state().add("messages", new JsonArray());
        rows(list).scrollBy(0, 100000);
        waitFor(() -> Backend.requests().toString().contains("current_page=2"));
        runFor(1000);   // its answer is in by then
        // Still 60: the empty later page neither clears the rows nor shows the empty view.
        assertEquals(60, rows(list).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.fl_bg_empty).getVisibility());
        assertTrue(((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_read_all).isVisible());
    }

    /** The list failed to load (a message the app cannot read); read all still ends cleanly. */
    @Test
    public void readAllAfterAFailedLoad() {
        // A string id where a number is expected makes reading the list answer fail.
        Backend.state().getAsJsonArray("messages").get(0).getAsJsonObject().addProperty("message_id", "x");
        TabMainActivity main = MineTabTest.mineTab();
        main.findViewById(R.id.ll_mine_msg).performClick();
        MessageListActivity list = nextScreen(main, MessageListActivity.class);
        // errors() counts ERROR log lines under the tag MessageListActivity; the failed load
        // leaves exactly one.
        waitFor(() -> errors() == 1);                                  // the load's failure
        shadowOf(list).clickMenuItem(R.id.action_read_all);
        waitFor(() -> "全部已读".equals(lastToast()));
        // Still one after read all, so the action adds no error of its own.
        assertEquals(1, errors());
    }

    private static long errors() {
        return ShadowLog.getLogsForTag("MessageListActivity").stream().filter(l -> l.type == android.util.Log.ERROR).count();
    }
}
