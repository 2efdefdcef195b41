/*
 * Checks the books tab's three child pages (study, recommend, mine) and how the main screen's
 * sub-tab labels and the ViewPager stay in step in both directions. The seed is enlarged first so
 * the mine page needs a second page load. The test then scrolls that list to its end and checks
 * the extra rows and the request that fetched them.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import stubs.backend.Backend;

/** Job 1: the books tab's study, recommend and mine pages, in step with the main screen's sub-tabs. */
public class BooksTabTest extends BookTestBase {

    @Test
    public void threePagesFollowTheSubTabsAndPage() {
        // Each copy is parsed from the seed book's JSON text, so it is a separate object. Changing
        // its book_id (94000 to 94049) leaves the seed entry untouched.
        for (int i = 0; i < 50; i++) {                           // 62 of mine: two pages of 60
            com.google.gson.JsonObject copy = new com.google.gson.JsonParser().parse(
                    Backend.state().getAsJsonArray("books").get(2).toString()).getAsJsonObject();
            copy.addProperty("book_id", 94000 + i);
            Backend.state().getAsJsonArray("books").add(copy);
        }
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        Fragment study = books.getChildFragmentManager().getFragments().get(0);
        Fragment recommend = books.getChildFragmentManager().getFragments().get(1);
        Fragment mine = books.getChildFragmentManager().getFragments().get(2);
        // Each page loads its own list: 2 study rows, 2 recommend rows, and 60 rows of mine, which
        // is one page of 60.
        waitFor(() -> count(list(study)) == 2 && count(list(recommend)) == 2 && count(list(mine)) == 60);
        assertTrue(main.findViewById(R.id.tv_study).isSelected());
        screenshot(main, "book-1-study");

        main.findViewById(R.id.tv_mine).performClick();
        waitFor(() -> pager(books).getCurrentItem() == 2);
        main.findViewById(R.id.tv_recommend).performClick();
        waitFor(() -> pager(books).getCurrentItem() == 1);
        // Moving the pager directly, not through a label, checks the other direction: the page
        // change must update which sub-tab label is selected.
        pager(books).setCurrentItem(2);
        waitFor(() -> main.findViewById(R.id.tv_mine).isSelected() && !main.findViewById(R.id.tv_recommend).isSelected());
        // A scroll far past the end reaches the last row, which makes the mine page ask for its
        // next page.
        list(mine).scrollBy(0, 100000);                         // the end of the list: page 2
        waitFor(() -> count(list(mine)) == 62);
        screenshot(main, "book-1-mine");
        // The mine list's requests use request_type 3 with a page size of 60.
        assertTrue(Backend.requests().contains("GET ccp/books?request_type=3&current_page=1&page_size=60"));
    }
}
