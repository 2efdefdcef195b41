/*
 * Makes a time book from the add screen and follows it into the backend state. The test opens the
 * content picker, narrows it to one type, checks that an empty selection is refused, then finishes
 * with one entry. It then checks that the book screen opens, that the backend recorded a new book
 * with that content, and that the print SDK stub holds it. Finally it checks that "my books"
 * reloads to show the new book.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.AddBookActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.activities.SelectContentTimeActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import stubs.backend.Backend;

/** Job 4: a time book from the add screen: pick contents, the print SDK makes it, createBook records it. */
public class TimeBookTest extends BookTestBase {

    static String selected(SelectContentTimeActivity pick) {
        return ((TextView) pick.findViewById(R.id.tv_selected)).getText().toString();
    }

    @Test
    public void pickContentsMakeTheBookAndItAppearsInMyBooks() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        Fragment mine = books.getChildFragmentManager().getFragments().get(2);
        // My books must first hold its 12 rows, so the later count of 13 proves the new book was
        // added.
        waitFor(() -> count(list(mine)) == 12);
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.iv_menu).performClick();
        AddBookActivity add = nextScreen(main, AddBookActivity.class);
        add.findViewById(R.id.rrl_timebook).performClick();
        SelectContentTimeActivity pick = nextScreen(add, SelectContentTimeActivity.class);
        RecyclerView rv = list(pick);
        // study contents, the branch's events and time entries, grouped by month; the link is left out
        waitFor(() -> count(rv) > 0);
        // The picker starts with 10 records selected and fetches type 1 contents in one page of
        // Integer.MAX_VALUE rows.
        assertEquals("已选10条记录", selected(pick));
        assertTrue(Backend.requests().contains("GET ccp/content/pick?type=1&current_page=1&page_size=2147483647"));
        screenshot(pick, "book-4-pick");

        // the type list: my own time entries
        pick.findViewById(R.id.tv_subject).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment typeList = pick.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Detaching and attaching the type list with commitNow makes its view again, so
        // rv_subject_list is looked up on a freshly made view.
        pick.getSupportFragmentManager().beginTransaction().detach(typeList).commitNow();    // its view made again
        pick.getSupportFragmentManager().beginTransaction().attach(typeList).commitNow();
        RecyclerView types = (RecyclerView) pick.findViewById(R.id.rv_subject_list);
        assertEquals(4, count(types));
        // The second type leaves one entry under one month header, and the selection drops to that
        // single entry.
        row(types, 1).performClick();
        waitFor(() -> count(rv) == 2);                          // one month header, one entry
        assertEquals("不忘初心", ((TextView) row(rv, 1).findViewById(R.id.tv_title)).getText().toString());

        assertEquals("已选1条记录", selected(pick));
        // nothing selected: no book
        pick.findViewById(R.id.tv_select_all).performClick();
        assertEquals("已选0条记录", selected(pick));
        shadowOf(pick).clickMenuItem(R.id.action_finish);
        assertEquals("请至少选择一条内容", lastToast());
        // Selecting the entry again lets finish close the picker and open the book screen.
        row(rv, 1).findViewById(R.id.ll_root).performClick();
        shadowOf(pick).clickMenuItem(R.id.action_finish);
        assertTrue(pick.isFinishing());

        MyPODActivity pod = nextScreen(pick, MyPODActivity.class);
        // The backend's book list grows by one, to 15, when createBook records the book.
        waitFor(() -> Backend.state().getAsJsonArray("books").size() == 15);
        JsonObject made = null;
        // Book 93001 carries the same title, so it is skipped; if several books still match, the
        // last one wins.
        for (JsonElement e : Backend.state().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("book_title").getAsString().equals("张建国的书")
                    && e.getAsJsonObject().get("book_id").getAsLong() != 93001) {
                made = e.getAsJsonObject();
            }
        }
        // The new book lists the picked entry 2502 first, and the print SDK stub's state holds it
        // under the same id.
        assertEquals(2502, made.getAsJsonArray("content_list").get(0).getAsLong());
        assertTrue(Backend.state().getAsJsonObject("openpod").getAsJsonObject("books").has(made.get("book_id").getAsString()));
        screenshot(pod, "book-4-pod");
        waitFor(() -> count(list(mine)) == 13);                  // CreatBookEvent reloads my books
    }
}
