/*
 * Tests the content pickers reached from other screens: a study item's list, a branch's events, an
 * event's times and the user's own published items. Each is checked through ids, which reads the
 * picker's adapter data. It also remakes a time book from the mine list, where finishing the
 * picker replaces the old draft record with a new one on the backend.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.activities.SelectContentListActivity;
import cn.ixbetec.party.ui.book.activities.SelectContentTimeActivity;
import cn.ixbetec.party.ui.book.activities.SelectEventActivity;
import cn.ixbetec.party.ui.book.activities.SelectEventTimeActivity;
import cn.ixbetec.party.ui.book.activities.SelectMinePublishTimeActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import stubs.backend.Backend;

/** Job 4, the same picker from elsewhere: a study item, branch events, an event's times, my published; remaking a time book. */
public class PickersTest extends BookTestBase {

    /** The picker's contents (month headers left out): the selected ones' ids, or all with all=true. */
    @SuppressWarnings("unchecked")
    static List<Long> ids(SelectContentTimeActivity pick, boolean all) {
        // Returns an empty list while the adapter is unset, so waits can poll it. Otherwise it
        // walks the adapter's data in order and skips type-1 items.
        List<Long> ids = new ArrayList<>();
        RecyclerView rv = list(pick);
        if (rv.getAdapter() == null) {
            return ids;
        }
        for (ContentObj c : ((BaseRecyclerAdapter<ContentObj>) rv.getAdapter()).getListData()) {
            if (c.getItemType() != 1 && (all || c.select())) {
                ids.add(c.getContent_id());
            }
        }
        return ids;
    }

    /**
     * Boxes the values into a List<Long> so assertEquals can compare them with ids' result.
     */
    static List<Long> longs(long... values) {
        List<Long> list = new ArrayList<>();
        for (long v : values) {
            list.add(v);
        }
        return list;
    }

    @Test
    public void theOtherPickersLoadTheirContents() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        Fragment study = books.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> count(list(study)) == 2);
        row(list(study), 0).findViewById(R.id.tv_creatbook).performClick();
        SelectContentListActivity item = nextScreen(main, SelectContentListActivity.class);
        // Three items load, and all three are preselected when the picker opens.
        waitFor(() -> ids(item, true).size() == 3);             // the column's articles, the link left out
        assertEquals(longs(3101, 3102, 3103), ids(item, false)); // everything preselected

        // Opens the event picker with false and "0"; none of the three loaded events starts
        // selected.
        SelectEventActivity.startWithTheme(main, false, "0");
        SelectEventActivity events = nextScreen(main, SelectEventActivity.class);
        waitFor(() -> ids(events, true).size() == 3);          // the branch's events
        assertTrue(ids(events, false).isEmpty());

        // The event needs only its content_id (2101) and content_type (3) to load its times.
        ContentObj event = new com.google.gson.Gson().fromJson("{\"content_id\":2101,\"content_type\":3}", ContentObj.class);
        SelectEventTimeActivity.startWithContent(main, event);
        SelectEventTimeActivity times = nextScreen(main, SelectEventTimeActivity.class);
        waitFor(() -> ids(times, true).size() == 2);

        SelectMinePublishTimeActivity.start(main);
        SelectMinePublishTimeActivity published = nextScreen(main, SelectMinePublishTimeActivity.class);
        waitFor(() -> ids(published, true).equals(longs(2502)));
        // The published picker asks for every item at once: page 1 with a page size of
        // Integer.MAX_VALUE.
        assertTrue(Backend.requests().contains("GET ccp/user/time?current_page=1&page_size=2147483647"));
    }

    @Test
    public void remakeATimeBookReplacesTheDraft() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        Fragment mine = books.getChildFragmentManager().getFragments().get(2);
        waitFor(() -> count(list(mine)) == 12);
        row(list(mine), 0).findViewById(R.id.tv_edit).performClick();       // 93001: 3101, 3102
        SelectContentTimeActivity pick = nextScreen(main, SelectContentTimeActivity.class);
        waitFor(() -> ids(pick, true).size() == 10);
        // The picker opens with the draft's own two contents already selected; the status line
        // reads 2 selected.
        assertEquals(longs(3101, 3102), ids(pick, false));
        assertEquals("已选2条记录", TimeBookTest.selected(pick));
        shadowOf(pick).clickMenuItem(R.id.action_finish);
        nextScreen(pick, MyPODActivity.class);
        // Finishing removes the old draft 93001 and adds a new record, leaving 14 books on the
        // backend.
        waitFor(() -> MineBooksTest.status(93001) == -1 && Backend.state().getAsJsonArray("books").size() == 14);
        JsonObject made = null;
        for (JsonElement e : Backend.state().getAsJsonArray("books")) {
            // A made book is recognised by an id below 93000; if there are several, the loop keeps
            // the last one.
            if (e.getAsJsonObject().get("book_id").getAsLong() < 93000) {
                made = e.getAsJsonObject();
            }
        }
        assertEquals("[3101,3102]", made.get("content_list").toString());
        // The mine list is back at 12 rows: one record removed, one added.
        waitFor(() -> count(list(mine)) == 12);
    }
}
