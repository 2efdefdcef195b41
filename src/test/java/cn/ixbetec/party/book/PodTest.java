/*
 * Tests books in the print SDK's viewer and editor, opened from the books tab. openFromList taps a
 * row's cover and waits until the viewer has pages. editShown reports whether the toolbar offers
 * the edit action. The viewing test pages forward and back, reading the page-number tips, and
 * checks that the edit action appears only on the user's own book. The editing test uses each
 * tool, adds and removes a pair of pages, and saves. It then checks the SDK backend's content
 * list, the app's new book record and the print price that follows from it.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.EditControllerView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.MineBookAdapter;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import stubs.backend.Backend;

/** Jobs 5 and 6: view a book on the print SDK's viewer, and edit it (its author only). */
public class PodTest extends BookTestBase {

    static EditBookPodView podView(Activity pod) {
        // The viewer lives in the SDK's layout, so its id comes from the SDK's R class, not the
        // app's.
        return (EditBookPodView) pod.findViewById(cn.ixbetec.open.R.id.tfo_pod_view);
    }

    static MyPODActivity openFromList(TabMainActivity main, Fragment page, int position) {
        // Waits until the row exists, then after the tap waits for both a pager adapter and at
        // least one page before returning.
        waitFor(() -> count(list(page)) > position);
        row(list(page), position).findViewById(R.id.fl_book_cover).performClick();
        MyPODActivity pod = nextScreen(main, MyPODActivity.class);
        waitFor(() -> podView(pod).getViewPager().getAdapter() != null && podView(pod).getPageCount() > 0);
        return pod;
    }

    static boolean editShown(Activity pod) {
        // Runs pending main-thread work so the toolbar menu is inflated before it is read; a
        // missing menu or item counts as no edit action.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Menu menu = ((android.support.v7.widget.Toolbar) pod.findViewById(cn.ixbetec.open.R.id.tfo_toolbar)).getMenu();
        return menu != null && menu.findItem(cn.ixbetec.open.R.id.tfo_action_edit) != null;
    }

    /** The page-number tips: the views the pod view adds after its pager. */
    static String tips(BookPodView view) {
        StringBuilder s = new StringBuilder();
        // Starts at child 1, skipping the pager, and joins the text of the visible TextViews with
        // spaces. For example, one visible tip "1/2" gives "1/2".
        for (int i = 1; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextView && view.getChildAt(i).getVisibility() == View.VISIBLE) {
                s.append(((TextView) view.getChildAt(i)).getText()).append(' ');
            }
        }
        return s.toString().trim();
    }

    @Test
    public void viewPagesAndTheEditMenuOnlyForTheAuthor() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        MyPODActivity own = openFromList(main, books.getChildFragmentManager().getFragments().get(2), 0);
        BookPodView view = podView(own);
        assertEquals(0, view.getCurrentIndex());
        view.clickNext();
        waitFor(() -> view.getCurrentIndex() == 1 && !tips(view).isEmpty());
        assertEquals("1/2", tips(view));                       // the cover is not counted
        view.clickNext();
        waitFor(() -> "2/2".equals(tips(view)));
        // The second content page's first item carries the id 93001-p2.
        assertEquals("93001-p2", view.getCurrentPageData().get(0).getContentId());
        screenshot(own, "book-5-pages");
        view.clickPre();
        view.clickPre();
        waitFor(() -> view.getCurrentIndex() == 0);
        assertTrue(editShown(own));

        MyPODActivity other = openFromList(main, books.getChildFragmentManager().getFragments().get(1), 1);   // 李红's
        // A book from the recommend list that belongs to another user shows no edit action.
        assertFalse(editShown(other));
    }

    static EditControllerView bar(Activity pod) {
        // The edit bar is the first child of the SDK's edit container.
        return (EditControllerView) ((android.view.ViewGroup) pod.findViewById(cn.ixbetec.open.R.id.tfo_edit_container)).getChildAt(0);
    }

    /** Taps an edit tool, then the given entry of the list it opens. */
    static void choose(Activity pod, int tool, int entry) {
        bar(pod).findViewById(tool).performClick();
        RecyclerView rv = bar(pod).getRvSelection();
        // Each tool fills the bar's selection list; the wait makes sure the entry exists before
        // its row is laid out and tapped.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > entry);
        row(rv, entry).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int pages(MyPODActivity pod) {
        // Counts the content list of the book model behind the editor, including the cover.
        return pod.getBookModel().getContentList().size();
    }

    @Test
    public void editEachWayThenSaveRecordsTheBook() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        MyPODActivity pod = openFromList(main, books.getChildFragmentManager().getFragments().get(2), 0);   // 93001
        assertEquals(3, pages(pod));
        shadowOf(pod).clickMenuItem(cn.ixbetec.open.R.id.tfo_action_edit);
        // The bar's size equals the SDK's full controller size.
        assertEquals(pod.getResources().getDimensionPixelSize(cn.ixbetec.open.R.dimen.edit_controller_size),
                bar(pod).getControllerSize());                   // every tool enabled: the whole bar
        choose(pod, cn.ixbetec.open.R.id.tv_edit_cover_template, 1);
        // Picking a cover template makes the SDK fetch template info from the backend.
        waitFor(() -> Backend.requests().stream().anyMatch(r -> r.contains("openpod/api/templateinfo")));
        choose(pod, cn.ixbetec.open.R.id.tv_background_color, 1);

        podView(pod).clickNext();                                // a content page: the content tools
        // Moving to a content page swaps in the content tools; the layout tool being shown marks
        // the switch.
        waitFor(() -> bar(pod).findViewById(cn.ixbetec.open.R.id.tv_edit_layout).isShown());
        choose(pod, cn.ixbetec.open.R.id.tv_edit_layout, 1);
        choose(pod, cn.ixbetec.open.R.id.tv_edit_bg, 0);
        int elements = pod.getFocusContentModel().getElementList().size();
        choose(pod, cn.ixbetec.open.R.id.tv_edit_pendant, 0);
        // A pendant adds exactly one element to the focused page.
        assertEquals(elements + 1, pod.getFocusContentModel().getElementList().size());

        bar(pod).findViewById(cn.ixbetec.open.R.id.tv_edit_add).performClick();
        // Adding goes from 3 to 5 entries: the new pages come as a pair.
        waitFor(() -> pages(pod) == 5);
        podView(pod).clickNext();
        bar(pod).findViewById(cn.ixbetec.open.R.id.tv_edit_remove).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> pages(pod) < 5);
        // Removing after the positive confirmation drops both pages of the pair, back to 3.
        assertEquals(3, pages(pod));                             // both pages of the pair go
        screenshot(pod, "book-6-edited");

        shadowOf(pod).clickMenuItem(cn.ixbetec.open.R.id.tfo_action_save);
        waitFor(() -> "保存成功".equals(lastToast()));
        // Saving stores 3 content entries for book 93001 on the SDK's backend.
        assertEquals(3, Backend.state().getAsJsonObject("openpod").getAsJsonObject("books")
                .getAsJsonObject("93001").getAsJsonArray("content_list").size());
        waitFor(() -> Backend.requests().contains("POST ccp/books"));   // editBook records it again
        // The book keeps its id 93001 when it is recorded again through the app's backend.
        assertEquals(93001, record(93001).get("book_id").getAsLong());
        Fragment mine = books.getChildFragmentManager().getFragments().get(2);
        // The list's first row has an empty extra once the list has reloaded with the new record.
        waitFor(() -> ((MineBookAdapter) list(mine).getAdapter()).getListData().get(0).getExtra().isEmpty());   // the list has the new record
        PrintParamsDialog print = PrintTest.printDialog(main, mine, 0);
        // The print dialog's total of 21.50 follows from the saved 3 pages with no insert page.
        waitFor(() -> PrintTest.price(print).equals("合计：¥21.50"));   // its 3 pages, no insert page
    }

    static JsonObject record(long bookId) {
        // Finds the backend record by book id and returns null when none matches.
        for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("book_id").getAsLong() == bookId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
