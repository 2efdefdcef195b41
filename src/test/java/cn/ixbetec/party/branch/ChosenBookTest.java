/*
 * Pages through the featured books screen reached from the branch tab's columns, then acts on one
 * book. book finds a laid-out row by its title text. The test checks the 10-then-12 paging, the
 * share popup's dialog, the cover opening the book screen, and the print button adding a
 * PrintParamsDialog.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.branch.activities.ChosenBookActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.views.ShareDialog;
import stubs.backend.Backend;

/** Job 8: the featured books page by page; share, open and print one. */
public class ChosenBookTest extends BranchTestBase {

    /** The list row of the book with this title. */
    static android.view.View book(RecyclerView list, String title) {
        // Only rows currently laid out are scanned, so a book scrolled off screen is not found and
        // null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void featuredBooksPageShareOpenPrint() {
        // Setting book_status 3 on the books whose titles start with "学习笔记" makes 12 featured
        // books: a first page of 10 and a second page of 2.
        for (JsonElement b : Backend.state().getAsJsonArray("books")) {   // 12 featured: a second page of 2
            if (b.getAsJsonObject().get("book_title").getAsString().startsWith("学习笔记")) {
                b.getAsJsonObject().addProperty("book_status", 3);
            }
        }
        TabMainActivity main = mainScreen();
        RecyclerView columns = tab(main, 1).findViewById(R.id.rv_title);
        waitFor(() -> row(columns, "精选画册") != null);
        row(columns, "精选画册").performClick();
        ChosenBookActivity chosen = nextScreen(main, ChosenBookActivity.class);
        assertEquals("精选画册", chosen.getSupportActionBar().getTitle());
        RecyclerView books = chosen.findViewById(R.id.rv_content);
        waitFor(() -> count(books) == 10);
        // Scrolling far past the end makes the list load the second page; scrolling back lays the
        // first rows out again so book() can find them.
        books.scrollBy(0, 100000);
        waitFor(() -> count(books) == 12);
        books.scrollToPosition(0);
        waitFor(() -> book(books, "支部学习纪念册") != null);
        screenshot(chosen, "branch-8-chosen");

        book(books, "支部学习纪念册").findViewById(R.id.ll_menu).performClick();
        // The row's menu opens as a popup window. Its share item must show a ShareDialog, which is
        // dismissed before the next tap.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        book(books, "支部学习纪念册").findViewById(R.id.fl_book_cover).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPODActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("93002", open.getStringExtra("book_id"));

        book(books, "支部学习纪念册").findViewById(R.id.tv_print).performClick();
        // The print dialog is added under the empty tag, and it must hold a Dialog once shown.
        waitFor(() -> chosen.getSupportFragmentManager().findFragmentByTag("") instanceof PrintParamsDialog);
        assertNotNull(((PrintParamsDialog) chosen.getSupportFragmentManager().findFragmentByTag("")).getDialog());
    }
}
