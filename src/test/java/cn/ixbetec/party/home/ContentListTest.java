/*
 * Drives a column's content list against Backend: column() reaches it by clicking a home tile,
 * row() and rows() read the list's adapter, and pageAsks() counts logged requests for one page of
 * one column. The paging test checks that scrolling to the end asks for page 2 only once and that
 * a refresh asks for page 1 again and replaces the appended rows. The nested test checks the order
 * of parents and children and the more link. The failure test deletes the column from the backend
 * state after the home page has rendered, so the list request fails and a toast shows.
 */
package cn.ixbetec.party.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import stubs.backend.Backend;

/** A column's list: its pages, pull down and up, nested items, and the rows it opens. */
public class ContentListTest extends AppTestBase {

    /** Opens a home tile's column list. */
    static ContentListActivity column(long id) {
        // Each call goes through a whole stored-login start-up and waits for the home pager before
        // the tile is searched.
        TabMainActivity main = HomeTabTest.homeTab();
        // Only tiles already laid out on the first topic page can be found; tile() throws
        // AssertionError for any other.
        HomeTabTest.tile(HomeTabTest.page(main, 0), id).performClick();
        return nextScreen(main, ContentListActivity.class);
    }

    /**
     * Reads the adapter's data list rather than views, so a position outside the laid-out rows
     * still resolves; the cast requires the list to use ContentListAdapter.
     */
    static ContentObj row(ContentListActivity list, int position) {
        return ((ContentListAdapter) ((RecyclerView) list.findViewById(R.id.rv_content)).getAdapter())
                .getListData().get(position);
    }

    static int rows(ContentListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    /**
     * Matches the column's GET path plus "current_page=N&"; the trailing '&' keeps page 1 from
     * also matching current_page=10 to 19, and it requires that the parameter is not last in the
     * query.
     */
    static long pageAsks(long id, int page) {
        return Backend.requests().stream()
                .filter(r -> r.startsWith("GET ccp/content/" + id + "?") && r.contains("current_page=" + page + "&")).count();
    }

    @Test
    public void columnPagesPullUpAppendsPullDownReloads() throws Exception {
        ContentListActivity list = column(100);
        // 60 rows is the first page; the column holds 65 items, so the next page brings the
        // remaining 5, giving 65 below.
        waitFor(() -> rows(list) == 60);
        screenshot(list, "content-list");
        assertEquals("党建要闻第1期", row(list, 0).getContent_title());

        // pull up: the next page is appended, once however often the user pulls
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // A huge distance reaches the end whatever the row heights are, which starts the load of
        // the next page.
        rv.scrollBy(0, 1000000);
        waitFor(() -> rows(list) == 65);
        assertEquals("党建要闻第65期", row(list, 64).getContent_title());
        // Scrolling back a little and to the end again would start another load if the list did
        // not know the last page is in; page 2 still being asked once shows it does.
        rv.scrollBy(0, -50);
        rv.scrollBy(0, 1000000);
        waitFor(() -> pageAsks(100, 1) == 1);
        assertEquals(1, pageAsks(100, 2));

        // pull down: the first page again, in place of both
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_refresh_layout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull-down would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        // Both conditions are needed: page 1 asked a second time, and the count back at 60, which
        // shows the refresh replaced the 65 rows rather than adding to them.
        waitFor(() -> pageAsks(100, 1) == 2 && rows(list) == 60);
        assertEquals(1, pageAsks(100, 2));

        // a row opens its article
        rv.scrollToPosition(0);
        // scrollToPosition only schedules a layout, so the wait makes sure a child exists before
        // getChildAt(0).
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.ll_root).performClick();
        WebViewActivity article = nextScreen(list, WebViewActivity.class);
        // The article screen receives the whole ContentObj of row 0 as a serializable extra, here
        // content 200.
        assertEquals(200, ((ContentObj) article.getIntent().getSerializableExtra("webview_content")).getContent_id());
    }

    @Test
    public void nestedItemsFollowTheirParentAndItsMoreOpensIt() {
        ContentListActivity list = column(102);
        waitFor(() -> rows(list) == 8);
        screenshot(list, "content-list-nested");
        // Expected adapter order, with each parent's items placed directly after it.
        long[] ids = {103, 310, 311, 312, 104, 320, 321, 330};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], row(list, i).getContent_id());
        }
        // Row 0 must use item type 1, the row layout that carries the tv_more link clicked below.
        assertEquals(1, row(list, 0).getItemType());
        RecyclerView rv = list.findViewById(R.id.rv_content);
        rv.getChildAt(0).findViewById(R.id.tv_more).performClick();
        // The sub-list is a second ContentListActivity, so rows() is asked of it and not of the
        // first list.
        ContentListActivity sub = nextScreen(list, ContentListActivity.class);
        waitFor(() -> rows(sub) == 4);
        assertEquals("党章党规", sub.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void failedListShowsItsMessage() {
        TabMainActivity main = HomeTabTest.homeTab();
        // The tile is found before the backend state changes, while the home page still shows
        // column 101.
        View tile = HomeTabTest.tile(HomeTabTest.page(main, 0), 101);
        // the column and its items went away after the home page was loaded
        java.util.Iterator<com.google.gson.JsonElement> it = Backend.state().getAsJsonArray("contents").iterator();
        // An explicit iterator allows removal while looping; has() guards entries without
        // parent_id, for which get() would give null.
        while (it.hasNext()) {
            com.google.gson.JsonObject c = it.next().getAsJsonObject();
            if (c.get("content_id").getAsLong() == 101 || (c.has("parent_id") && c.get("parent_id").getAsLong() == 101)) {
                it.remove();
            }
        }
        tile.performClick();
        nextScreen(main, ContentListActivity.class);
        // The list screen still opens; the failure shows only as the toast text.
        waitFor(() -> "栏目不存在".equals(lastToast()));
    }
}
