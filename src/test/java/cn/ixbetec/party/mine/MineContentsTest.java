/*
 * Drives the Mine tab's collections and publications screens against the stubbed backend, starting
 * each test from the logged-in main screen that MineTabTest.mineTab builds. The static helpers are
 * shared: open clicks an entry and waits for the list's adapter, rows fetches the list's
 * RecyclerView from any screen, and title scrolls a position into view before reading that row.
 * The tests check counts and order, that uncollecting in the article screen shrinks the list
 * behind it, that the create-book menu opens the matching picker, and that scrolling loads a
 * second page.
 */
package cn.ixbetec.party.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.book.activities.SelectMineCollectionsActivity;
import cn.ixbetec.party.ui.book.activities.SelectMinePublishTimeActivity;
import cn.ixbetec.party.ui.mine.activities.MineContentListActivity;
import stubs.backend.Backend;

/** My collections and my publications: the paged lists, opening one, making a book from them. */
public class MineContentsTest extends AppTestBase {

    static MineContentListActivity open(TabMainActivity main, int entry) {
        main.findViewById(entry).performClick();
        MineContentListActivity list = nextScreen(main, MineContentListActivity.class);
        // Callers read the item count as soon as this returns, so it waits until the list has its
        // adapter.
        waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    static RecyclerView rows(android.app.Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.rv_content);
    }

    static String title(RecyclerView rv, int position) {
        // Rows off screen have no view holder, so the list is scrolled and the main looper drained
        // to lay the row out before findViewHolderForAdapterPosition is asked for it.
        rv.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void collectionsListOpenAndMakeABook() {
        TabMainActivity main = MineTabTest.mineTab();
        MineContentListActivity list = open(main, R.id.ll_mine_collection);
        screenshot(list, "mine-collections");
        assertEquals("我的收藏", list.getSupportActionBar().getTitle());
        assertEquals(3, rows(list).getAdapter().getItemCount());     // newest collected first
        assertEquals("基层党支部工作规范", title(rows(list), 0));
        assertEquals("党员志愿服务在社区", title(rows(list), 2));

        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        WebViewActivity article = nextScreen(list, WebViewActivity.class);
        View collected = article.findViewById(R.id.tv_collection);
        // Waiting for the selected state makes sure the click below uncollects an item already
        // known to be collected.
        waitFor(collected::isSelected);
        collected.performClick();                                     // uncollected there: gone here
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
        // The former second row moves up to position 0 once the first is removed.
        assertEquals("新时代党员的学习方法", title(rows(list), 0));

        shadowOf(list).clickMenuItem(R.id.action_create_book);
        SelectMineCollectionsActivity pick = nextScreen(list, SelectMineCollectionsActivity.class);
        waitFor(() -> rows(pick).getAdapter() != null);
        screenshot(pick, "mine-collections-pick");
    }

    @Test
    public void publicationsAreMyTimeEntriesAndMakeABook() {
        TabMainActivity main = MineTabTest.mineTab();
        MineContentListActivity list = open(main, R.id.ll_mine_published);
        assertEquals("我发布的", list.getSupportActionBar().getTitle());
        assertEquals(1, rows(list).getAdapter().getItemCount());     // not user 2's entry
        assertEquals("不忘初心", title(rows(list), 0));

        shadowOf(list).clickMenuItem(R.id.action_create_book);
        SelectMinePublishTimeActivity pick = nextScreen(list, SelectMinePublishTimeActivity.class);
        waitFor(() -> rows(pick).getAdapter() != null);
    }

    @Test
    public void collectionsPageOnScroll() {
        JsonArray mine = Backend.state().getAsJsonObject("collections").getAsJsonArray("1");
        // Ids 200 to 261 add 62 collections to user 1's three, 65 in all; appended last, they are
        // the newest, so the original three end up at positions 62 to 64.
        for (long id = 200; id < 262; id++) {
            mine.add(id);
        }
        TabMainActivity main = MineTabTest.mineTab();
        MineContentListActivity list = open(main, R.id.ll_mine_collection);
        RecyclerView rv = rows(list);
        // At first only one page is loaded: 60 of the 65.
        assertEquals(60, rv.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row and brings in the next page; the
        // remaining 5 take the count to 65.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 65);
        // The oldest of the original three, at position 2 before, is now last at 64.
        assertEquals("党员志愿服务在社区", title(rv, 64));
    }
}
