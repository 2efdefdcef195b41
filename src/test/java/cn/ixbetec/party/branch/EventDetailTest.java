/*
 * Drives the event detail screen through its two tabs. openEvent taps the event row on the main
 * screen's second tab and returns the EventDetailActivity that opens. shown returns the view of
 * whichever fragment is visible at the moment, so each check looks it up again after a tab switch
 * instead of holding an old view. The tests cover the detail web page and share sheet, the
 * time-entry list with its create-book flow, paging to the end of the entries and back, a play tap
 * made before the detail arrives, and a rebuilt fragment view listing its entries again.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.activities.SelectEventTimeActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity;
import cn.ixbetec.party.ui.views.ShareDialog;
import stubs.backend.Backend;

/** Job 3: an event's detail tab, its time entries page by page, and a book made from them. */
public class EventDetailTest extends BranchTestBase {

    /** The event "重温入党誓词" opened from the branch tab. */
    static EventDetailActivity openEvent() {
        TabMainActivity main = mainScreen();
        RecyclerView events = tab(main, 1).findViewById(R.id.rv_content);
        // The events list fills asynchronously, so the row is looked up again after the wait;
        // clicking before it exists would dereference null.
        waitFor(() -> row(events, "重温入党誓词") != null);
        row(events, "重温入党誓词").performClick();
        return nextScreen(main, EventDetailActivity.class);
    }

    /** The view of the fragment the event screen shows now. */
    static View shown(EventDetailActivity event) {
        Fragment shown = null;
        // Every fragment is checked and the last visible one in the manager's list wins; the
        // result is null while none is visible or before that fragment has a view.
        for (Fragment f : event.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        return shown == null ? null : shown.getView();
    }

    @Test
    public void detailTabThenTimesThenBook() {
        EventDetailActivity event = openEvent();
        // Both parts are needed: the detail fragment must be visible, and its WebView must have
        // had data loaded, before .data is read below.
        waitFor(() -> shown(event) != null && shadowOf((WebView) shown(event).findViewById(R.id.webView)).getLastLoadData() != null);
        assertTrue(shadowOf((WebView) shown(event).findViewById(R.id.webView)).getLastLoadData().data.contains("全体党员在党旗下"));
        shown(event).findViewById(R.id.tv_share).performClick();   // first share: uploaded, then the sheet
        // The share sheet counts as open only when the latest dialog is a ShareDialog and is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // Tapping rb_review swaps the visible fragment, which is why every following lookup goes
        // through shown(event) again.
        event.findViewById(R.id.rb_review).performClick();
        // Two time entries are under this event in the backend's data before any are added.
        waitFor(() -> shown(event) != null && count(shown(event).findViewById(R.id.rv_content)) == 2);
        screenshot(event, "branch-3-times");
        // The create-book row must be visible once entries are listed, because it is clicked after
        // returning from an entry.
        assertEquals(View.VISIBLE, shown(event).findViewById(R.id.ll_create_book).getVisibility());
        row(shown(event).findViewById(R.id.rv_content), "不忘初心").performClick();
        // Only the screen change is checked here; the event screen stays underneath so its review
        // tab can still be used.
        nextScreen(event, EventTimeDetailActivity.class);

        shown(event).findViewById(R.id.ll_create_book).performClick();
        SelectEventTimeActivity select = nextScreen(event, SelectEventTimeActivity.class);
        // The picker is read only after at least two rows have been laid out, because both of its
        // first two children are measured next.
        waitFor(() -> count(select.findViewById(R.id.rv_content)) >= 2);
        RecyclerView picker = select.findViewById(R.id.rv_content);
        assertEquals(picker.getWidth(), picker.getChildAt(0).getWidth());   // a month's title row
        // The second row must also span the full list width.
        assertEquals(picker.getWidth(), picker.getChildAt(1).getWidth());
        select.findViewById(R.id.tv_select_all).performClick();
        // Select all must pick both entries, so the counter text starts with 已选2.
        assertTrue(((android.widget.TextView) select.findViewById(R.id.tv_selected)).getText().toString().startsWith("已选2"));
        ((android.support.v7.widget.Toolbar) select.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        // The finish menu action starts MyPODActivity; getNextStartedActivity takes that intent
        // off the queue of started activities.
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPODActivity.class.getName(), book.getComponent().getClassName());
        // content_ids must carry both selected entries.
        assertEquals(2, book.getIntegerArrayListExtra("content_ids").size());
    }

    @Test
    public void timesPageAndStopAtTheEnd() throws InterruptedException {
        for (int i = 0; i < 60; i++) {   // 62 entries: a second page of 2
            // Each copy is parsed from the JSON text of content 2501, so changing its id, title
            // and time leaves the original entry untouched.
            JsonObject e = new JsonParser().parse(content(2501).toString()).getAsJsonObject();
            e.addProperty("content_id", 2700 + i);
            e.addProperty("content_title", "心得" + i);
            e.addProperty("content_time", 1790000000000L + i);
            Backend.state().getAsJsonArray("contents").add(e);
        }
        EventDetailActivity event = openEvent();
        event.findViewById(R.id.rb_review).performClick();
        // The first page shows 60 of the 62 entries.
        waitFor(() -> shown(event) != null && count(shown(event).findViewById(R.id.rv_content)) == 60);
        RecyclerView times = shown(event).findViewById(R.id.rv_content);
        // One large scroll reaches the bottom and loads page 2, bringing the list to 62.
        times.scrollBy(0, 100000);
        waitFor(() -> count(times) == 62);
        // Scrolling past the end again must only toast and must not fetch another page.
        times.scrollBy(0, 100000);
        assertEquals("没有更多了", lastToast());
        // Exactly one page-2 request shows that the second scroll sent nothing.
        assertEquals(1, Backend.requests().stream().filter(r -> r.contains("time?parent_id=2101&current_page=2")).count());

        Thread.sleep(1500);   // the end's pull-down-only mode comes a second later
        // Idling the main looper runs whatever the screen has queued by then.
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming reloads the list from page 1, so it drops back to 60 rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(event);   // away and back: page 1 again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(event);
        waitFor(() -> count(times) == 60);
        times.scrollBy(0, -100000);
        times.scrollBy(0, 100000);
        // Scrolling up and then down again must load page 2 a second time, so paging works again
        // after the reload.
        waitFor(() -> count(times) == 62);
    }

    @Test
    public void playTappedBeforeTheDetailLoadsReadsOnceItHas() {
        TabMainActivity main = mainScreen();
        RecyclerView events = tab(main, 1).findViewById(R.id.rv_content);
        waitFor(() -> row(events, "重温入党誓词") != null);
        // These steps repeat openEvent so that nextScreen and the play tap can run inside the
        // synchronized block below.
        row(events, "重温入党誓词").performClick();
        EventDetailActivity event;
        synchronized (Backend.class) {   // the stand-in answers the detail only after this tap
            event = nextScreen(main, EventDetailActivity.class);
            shown(event).findViewById(R.id.tv_play).performClick();
            // With no detail loaded yet, play only toasts 内容为空.
            assertEquals("内容为空", lastToast());
        }
        // Once the lock is released, the detail arrives and the WebView gets its data.
        waitFor(() -> shadowOf((WebView) shown(event).findViewById(R.id.webView)).getLastLoadData() != null);
        View play = shown(event).findViewById(R.id.tv_play);
        play.performClick();
        // One second of main-looper time lets reading aloud start: play becomes selected and the
        // close button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(play.isSelected());
        assertEquals(View.VISIBLE, shown(event).findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void timesShowAgainInARecreatedView() {
        EventDetailActivity event = openEvent();
        event.findViewById(R.id.rb_review).performClick();
        waitFor(() -> shown(event) != null && count(shown(event).findViewById(R.id.rv_content)) == 2);
        // recreateView builds a new view for the container's fragment; that view must list the two
        // entries again without another tab tap.
        View view = recreateView(event.getSupportFragmentManager().findFragmentById(R.id.fl_container));
        waitFor(() -> count(view.findViewById(R.id.rv_content)) == 2);
    }
}
