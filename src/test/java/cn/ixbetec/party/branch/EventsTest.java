/*
 * Covers the branch's event list and a theme's events. The first test adds 60 events to the
 * backend, opens the 支部活动 column from the second tab, and checks paging, pull-to-refresh back to
 * page 1, and that an empty second page keeps the loaded rows with the empty background hidden.
 * The second test opens a theme column, checks the lists under both tabs of
 * BranchEventDetailActivity, checks that a rebuilt view lists again, and follows a row to the
 * event detail. The private shown helper finds the list of whichever tab is visible.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.branch.activities.BranchEventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventListActivity;
import stubs.backend.Backend;

/** Job 2: the branch's events page by page; a theme's events, of all branches and of this one. */
public class EventsTest extends BranchTestBase {

    @Test
    public void eventListPagesAndRefreshes() {
        for (int i = 0; i < 60; i++) {   // 63 events: a second page of 3
            // Each copy is parsed from the JSON text of content 2102 so the original stays
            // unchanged; ids run 2300 to 2359 and times increase with i.
            JsonObject e = new JsonParser().parse(content(2102).toString()).getAsJsonObject();
            e.addProperty("content_id", 2300 + i);
            e.addProperty("content_title", "学习会" + i);
            e.addProperty("content_time", 1700000000000L + i);
            Backend.state().getAsJsonArray("contents").add(e);
        }
        TabMainActivity main = mainScreen();
        RecyclerView columns = tab(main, 1).findViewById(R.id.rv_title);
        waitFor(() -> row(columns, "支部活动") != null);
        row(columns, "支部活动").performClick();
        EventListActivity list = nextScreen(main, EventListActivity.class);
        // The list screen takes its title from the tapped column.
        assertEquals("支部活动", list.getSupportActionBar().getTitle());
        RecyclerView events = list.findViewById(R.id.rv_content);
        waitFor(() -> count(events) == 60);
        // With rows present, the empty background must be hidden.
        assertEquals(View.GONE, list.findViewById(R.id.fl_bg_empty).getVisibility());

        events.scrollBy(0, 100000);
        waitFor(() -> count(events) == 63);
        events.scrollBy(0, 100000);
        pullDown(list.findViewById(R.id.srl_refresh_layout));
        // Pulling down reloads page 1, so the list returns to 60 rows and the refresh indicator
        // stops.
        waitFor(() -> count(events) == 60 && !((SwipeRefreshLayout) list.findViewById(R.id.srl_refresh_layout)).isRefreshing());
        // Two scrolls to the end produced only one page-2 request.
        assertEquals(1, Backend.requests().stream().filter(r -> r.contains("activities/1?current_page=2")).count());

        // an empty page 2 (three events gone meanwhile) keeps the 60 rows in view
        runFor(1500);   // the end-of-list timer has run
        pullDown(list.findViewById(R.id.srl_refresh_layout));
        // This refresh must have finished, with page 1 loaded, before the backend data changes.
        waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.srl_refresh_layout)).isRefreshing());
        JsonArray all = Backend.state().getAsJsonArray("contents");
        for (int i = 0; i < 3; i++) {
            // This removes the last three appended entries of contents, so 60 events remain.
            all.remove(all.size() - 1);
        }
        events.scrollBy(0, -100000);
        // Scrolling up and back down triggers loading page 2 again.
        events.scrollBy(0, 100000);
        // The second page-2 request shows that the load was attempted.
        waitFor(() -> Backend.requests().stream().filter(r -> r.contains("activities/1?current_page=2")).count() == 2);
        runFor(1000);   // its answer is in by then
        // The empty answer must leave the 60 rows in place.
        assertEquals(60, count(events));
        assertEquals(View.GONE, list.findViewById(R.id.fl_bg_empty).getVisibility());
    }

    @Test
    public void themeEventsOfAllBranchesAndOfThisOne() {
        TabMainActivity main = mainScreen();
        RecyclerView columns = tab(main, 1).findViewById(R.id.rv_title);
        waitFor(() -> row(columns, "两学一做主题活动") != null);
        row(columns, "两学一做主题活动").performClick();
        BranchEventDetailActivity theme = nextScreen(main, BranchEventDetailActivity.class);
        // The theme's first tab lists two events across branches.
        waitFor(() -> shown(theme) != null && count(shown(theme)) == 2);
        screenshot(theme, "branch-2-theme");
        assertNotNull(row(shown(theme), "学习党章党规"));    // the second branch's
        // The container fragment is passed so its view is rebuilt.
        View view = recreateView(theme.getSupportFragmentManager().findFragmentById(R.id.fl_container));
        waitFor(() -> count((RecyclerView) view.findViewById(R.id.rv_content)) == 2);   // a new view lists again

        theme.findViewById(R.id.rb_review).performClick();
        // The review tab lists three events of this branch.
        waitFor(() -> shown(theme) != null && count(shown(theme)) == 3);
        row(shown(theme), "参观革命纪念馆").performClick();
        EventDetailActivity detail = nextScreen(theme, EventDetailActivity.class);
        // The detail screen's intent carries the tapped row's ContentObj, here content 2102.
        assertEquals(2102, ((ContentObj) detail.getIntent().getSerializableExtra("content")).getContent_id());
    }

    /** The list of the fragment now shown in the theme screen. */
    private static RecyclerView shown(BranchEventDetailActivity theme) {
        // The container's fragment is the default, but the last visible fragment in the manager
        // overrides it.
        android.support.v4.app.Fragment f = theme.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (android.support.v4.app.Fragment each : theme.getSupportFragmentManager().getFragments()) {
            if (each.isVisible()) {
                f = each;
            }
        }
        // Null is returned until the chosen fragment has a view, so callers test for null before
        // counting rows.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rv_content);
    }
}
