/*
 * Checks the search screen for books, study contents, events and members, and the opening of each
 * kind of hit. search types the key, taps the search menu item and returns the screen's list; next
 * takes the next intent the application started. The test also covers a blank key, and a search
 * with no hits that follows one with hits.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.activities.SearchActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;

/** Job 3: search (types 0 events, 1 members, 2 study, 3 books) and opening a result. */
public class SearchTest extends BookTestBase {

    /**
     * Sets the key and taps the menu's search item through the shadow, then returns the list
     * without waiting; callers wait for the rows themselves.
     */
    static RecyclerView search(SearchActivity screen, String key) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(key);
        shadowOf(screen).clickMenuItem(R.id.search);
        return list(screen);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchEachTypeAndOpenAResult() {
        TabMainActivity main = mainScreen();
        booksTab(main);
        main.findViewById(R.id.tv_recommend).performClick();
        main.findViewById(R.id.iv_menu).performClick();
        SearchActivity books = nextScreen(main, SearchActivity.class);
        // A key made only of spaces is rejected with a toast.
        search(books, "  ");
        assertEquals("请输入搜索内容", lastToast());
        RecyclerView rv = search(books, "李红");
        waitFor(() -> count(rv) == 1);                // the recommended one; the one in review stays hidden
        screenshot(books, "book-3-search-books");
        row(rv, 0).findViewById(R.id.fl_book_cover).performClick();
        Intent pod = next();
        assertEquals(MyPODActivity.class.getName(), pod.getComponent().getClassName());
        assertEquals("93013", pod.getStringExtra("book_id"));
        // The default passed is true, so this holds only if the extra is present and set to false.
        assertFalse(pod.getBooleanExtra("showEdit", true));   // another author's book

        main.findViewById(R.id.tv_study).performClick();
        main.findViewById(R.id.iv_menu).performClick();
        SearchActivity study = nextScreen(main, SearchActivity.class);
        RecyclerView studyRv = search(study, "党员");
        waitFor(() -> count(studyRv) == 1);
        row(studyRv, 0).findViewById(R.id.ll_root).performClick();
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());

        // Events (type 0) and members (type 1) are opened straight through SearchActivity.start
        // with the type, not through a tab's menu.
        SearchActivity.start(main, 0);
        SearchActivity events = nextScreen(main, SearchActivity.class);
        RecyclerView eventRv = search(events, "誓词");
        waitFor(() -> count(eventRv) == 1);
        row(eventRv, 0).findViewById(R.id.ll_root).performClick();
        assertEquals(EventDetailActivity.class.getName(), next().getComponent().getClassName());

        SearchActivity.start(main, 1);
        SearchActivity members = nextScreen(main, SearchActivity.class);
        RecyclerView memberRv = search(members, "李");
        waitFor(() -> count(memberRv) == 1);
        assertEquals("李红", ((TextView) row(memberRv, 0).findViewById(R.id.tv_name)).getText().toString());
        search(members, "无此人");   // no hits after hits: the empty view covers the old rows
        View empty = members.findViewById(R.id.fl_bg_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Being visible is not enough: the empty view must be clickable and opaque, so the earlier
        // rows under it neither show nor take taps.
        assertTrue(empty.isClickable() && empty.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }
}
