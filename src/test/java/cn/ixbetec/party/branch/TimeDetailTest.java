/*
 * Exercises one time entry's screen. openTime goes through the event's review tab to the row with
 * the given title and waits until page has HTML, and page reads the data from the last
 * loadDataWithBaseURL call. editMenu opens the author menu, and choose clicks an option in the
 * dialog tagged edit. The tests cover comments and collecting on another member's entry, the
 * author editing and then deleting an entry, and the edit dialog still acting after the screen is
 * recreated.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.activities.PublishEventTimeEditActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity;
import stubs.backend.Backend;

/** Job 5: a time entry: its page, comments, collecting; its author edits and deletes it. */
public class TimeDetailTest extends BranchTestBase {

    static EventTimeDetailActivity openTime(String title) {
        EventDetailActivity event = EventDetailTest.openEvent();
        event.findViewById(R.id.rb_review).performClick();
        // The row is awaited by title because the list loads asynchronously after the tab switch.
        waitFor(() -> EventDetailTest.shown(event) != null && row(EventDetailTest.shown(event).findViewById(R.id.rv_content), title) != null);
        row(EventDetailTest.shown(event).findViewById(R.id.rv_content), title).performClick();
        EventTimeDetailActivity time = nextScreen(event, EventTimeDetailActivity.class);
        waitFor(() -> page(time) != null);
        return time;
    }

    static String page(EventTimeDetailActivity time) {
        WebView web = time.findViewById(R.id.webview);
        // Null until the entry's WebView has been loaded with a base URL.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static Toolbar toolbar(EventTimeDetailActivity time) {
        return time.findViewById(R.id.toolbar);
    }

    /** Chooses 编辑 or 删除 in the author's edit menu. */
    static void editMenu(EventTimeDetailActivity time, int choice) {
        toolbar(time).getMenu().performIdentifierAction(R.id.time_detail_edit, 0);
        // Opening and choosing are separate steps so the recreate test can choose in a dialog that
        // was opened before recreation.
        choose(time, choice);
    }

    static void choose(EventTimeDetailActivity time, int choice) {
        // The dialog is added as a fragment, so its tag is awaited before its view is used.
        waitFor(() -> time.getSupportFragmentManager().findFragmentByTag("edit") != null);
        ((DialogFragment) time.getSupportFragmentManager().findFragmentByTag("edit")).getDialog().findViewById(choice).performClick();
    }

    @Test
    public void commentsAndCollectOnOthersEntry() {
        EventTimeDetailActivity time = openTime("誓词铭记于心");
        assertTrue(page(time).contains("再次举起右拳"));
        RecyclerView comments = time.findViewById(R.id.rv_content);
        waitFor(() -> count(comments) == 2);
        // The first comment row must span the full list width.
        assertEquals(comments.getWidth(), comments.getChildAt(0).getWidth());
        assertFalse(toolbar(time).getMenu().findItem(R.id.time_detail_edit).isVisible());   // 李红's entry

        time.findViewById(R.id.btn_send).performClick();
        // Sending with an empty box only toasts the comment prompt.
        assertEquals("请输入评论内容", lastToast());
        ((EditText) time.findViewById(R.id.et_comment)).setText("学习了");
        time.findViewById(R.id.btn_send).performClick();
        waitFor(() -> count(comments) == 3);
        // After a successful send, the comment box is cleared.
        assertEquals("", ((EditText) time.findViewById(R.id.et_comment)).getText().toString());
        screenshot(time, "branch-5-time");

        toolbar(time).getMenu().performIdentifierAction(R.id.time_detail_oper, 0);
        // Collecting must record 2501 under the key 1 of the backend's collections.
        waitFor(() -> Backend.state().has("collections") && Backend.state().getAsJsonObject("collections").has("1")
                && Backend.state().getAsJsonObject("collections").getAsJsonArray("1").toString().contains("2501"));
    }

    @Test
    public void authorEditsThenDeletes() {
        EventTimeDetailActivity time = openTime("不忘初心");
        assertTrue(toolbar(time).getMenu().findItem(R.id.time_detail_edit).isVisible());
        // In this dialog tv_phone_publish leads to the edit screen and tv_pc_publish deletes, as
        // the steps below show.
        editMenu(time, R.id.tv_phone_publish);
        PublishEventTimeEditActivity edit = nextScreen(time, PublishEventTimeEditActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        // The edit screen fills in the title asynchronously, so it is awaited before being
        // replaced.
        waitFor(() -> "不忘初心".equals(title.getText().toString()));
        title.setText("不忘初心，牢记使命");
        PublishTimeTest.type(edit, "<p>带头践行誓言，永远跟党走。</p>");
        edit.findViewById(R.id.tv_publish).performClick();
        waitFor(edit::isFinishing);
        assertEquals("保存成功", lastToast());
        // Saving keeps the entry under event 2101.
        assertEquals(2101, content(2502).get("parent_id").getAsLong());
        // The entry screen underneath reloads and shows both the new title and the new body.
        waitFor(() -> page(time).contains("不忘初心，牢记使命") && page(time).contains("永远跟党走"));

        editMenu(time, R.id.tv_pc_publish);
        waitFor(time::isFinishing);
        assertEquals("删除成功", lastToast());
        // After deletion the backend has no content 2502.
        assertNull(content(2502));
    }

    @Test
    public void editMenuAnswersOnceTheScreenIsRecreated() {
        EventTimeDetailActivity first = openTime("不忘初心");
        // A second instance is built from the first one's intent so its controller can recreate
        // it; the first stays open.
        ActivityController<EventTimeDetailActivity> screen = Robolectric.buildActivity(EventTimeDetailActivity.class, first.getIntent()).setup().visible();
        waitFor(() -> page(screen.get()) != null);
        toolbar(screen.get()).getMenu().performIdentifierAction(R.id.time_detail_edit, 0);
        screen.recreate();   // e.g. the phone turned with the menu's dialog open
        EventTimeDetailActivity time = screen.get();
        // After recreation the edit dialog is found again by its tag, and choosing delete must
        // still finish the new instance.
        choose(time, R.id.tv_pc_publish);
        waitFor(time::isFinishing);
        assertNull(content(2502));
    }
}
