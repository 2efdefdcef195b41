/*
 * Checks the branch tab and the "my branch" screen against the stub backend. Both show 5 columns
 * and 3 events, and tapping opens the event detail or the column's event list. A pull to refresh
 * after a backend change shows the new title. A refresh after the login session is removed shows a
 * toast while the loaded events stay usable.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventListActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;
import stubs.backend.Backend;

/** Job 1: the branch tab and "my branch": the branch's columns and events, pull to refresh, opening. */
public class BranchTabTest extends BranchTestBase {

    @Test
    public void branchTabShowsColumnsAndEventsAndOpensThem() {
        TabMainActivity main = mainScreen();
        View tab = tab(main, 1);
        RecyclerView columns = tab.findViewById(R.id.rv_title);
        RecyclerView events = tab.findViewById(R.id.rv_content);
        waitFor(() -> count(columns) == 5 && count(events) == 3);
        screenshot(main, "branch-1-tab");
        // Once loaded, the tab fragment tagged "1" has no "progress" child fragment left.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("1").getChildFragmentManager().findFragmentByTag("progress"));

        // Content 2001 is renamed only in the backend, so finding the new title after the pull
        // proves the refresh reloaded the columns.
        content(2001).addProperty("content_title", "本支部活动");
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh_layout);
        pullDown(refresh);
        waitFor(() -> !refresh.isRefreshing() && row(columns, "本支部活动") != null);

        row(events, "重温入党誓词").performClick();
        EventDetailActivity detail = nextScreen(main, EventDetailActivity.class);
        // The detail screen receives the tapped event as a serialized ContentObj, here id 2101.
        assertEquals(2101, ((ContentObj) detail.getIntent().getSerializableExtra("content")).getContent_id());
        row(columns, "本支部活动").performClick();
        assertEquals("本支部活动", nextScreen(main, EventListActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void mineBranchFromMineTab() {
        TabMainActivity main = mainScreen();
        tab(main, 3).findViewById(R.id.ll_mine_branch).performClick();
        MineBranchActivity mine = nextScreen(main, MineBranchActivity.class);
        RecyclerView columns = mine.findViewById(R.id.rv_title);
        RecyclerView events = mine.findViewById(R.id.rv_content);
        waitFor(() -> count(columns) == 5 && count(events) == 3);
        assertEquals("第一党支部", mine.getSupportActionBar().getTitle());
        screenshot(mine, "branch-1-mine");

        // Removing the session makes the next request fail as an expired login.
        Backend.state().getAsJsonObject("sessions").remove("seed-token-user-1");   // the login ran out
        SwipeRefreshLayout refresh = mine.findViewById(R.id.swipe_refresh_layout);
        pullDown(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("登录已失效，请重新登录", lastToast());
        // The failed refresh keeps the three loaded events, and tapping one still opens its
        // detail.
        assertEquals(3, count(events));
        row(events, "参观革命纪念馆").performClick();
        assertFalse(nextScreen(mine, EventDetailActivity.class).isFinishing());
    }
}
