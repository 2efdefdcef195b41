/*
 * Tests the my-books screen reached from the profile tab. The test pages through the list,
 * including a failed load while the session is gone and a retry once it is back. It checks that a
 * notebook's row menu hides the recommend entry, and that the same popup shows the entry again
 * when its row is rebound to a book. It then applies for and cancels recommendation, opens
 * sharing, and deletes a book once the confirmation is accepted. Results are read back from the
 * backend's state through status.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.MineBookActivity;
import cn.ixbetec.party.ui.views.ShareDialog;
import stubs.backend.Backend;

/** Job 2: my books (MineBookActivity from the mine tab): paging, recommend or cancel, share, delete after the confirmation. */
public class MineBooksTest extends BookTestBase {

    /**
     * Looks a book up by id in the backend's list and returns its book_status. It returns -1 when
     * the id is absent, which the test reads as deleted.
     */
    static long status(long bookId) {
        for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("book_id").getAsLong() == bookId) {
                return e.getAsJsonObject().get("book_status").getAsLong();
            }
        }
        return -1;
    }

    /** Opens a row's menu and answers the popup. */
    static PopupWindow menu(RecyclerView rv, int position) {
        row(rv, position).findViewById(R.id.ll_menu).performClick();
        // The row's menu is a PopupWindow, so it is found as the newest popup the application has
        // shown, not through the view tree.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static TextView menuItem(PopupWindow menu, int id) {
        return (TextView) menu.getContentView().findViewById(id);
    }

    @Test
    public void pageRecommendCancelShareAndDelete() {
        Backend.state().getAsJsonArray("books").get(2).getAsJsonObject().addProperty("book_type", 105);    // 93003 a notebook
        TabMainActivity main = mainScreen();
        main.findViewById(R.id.tab4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_mine_mine_production).performClick();
        MineBookActivity mine = nextScreen(main, MineBookActivity.class);
        RecyclerView rv = list(mine);
        // The first page holds 10 rows.
        waitFor(() -> count(rv) == 10);
        // Removing the session makes the next page load fail with the expired-login toast. Putting
        // it back afterwards lets the retry succeed.
        Backend.state().getAsJsonObject("sessions").remove("seed-token-user-1");    // the login ran out
        rv.scrollBy(0, 100000);
        waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
        Backend.state().getAsJsonObject("sessions").addProperty("seed-token-user-1", 1);
        // Scrolling back up first lets the following scroll reach the end again, so the list asks
        // for the page once more.
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 100000);                       // the last row: the next page of 10, asked again
        waitFor(() -> count(rv) == 12);
        PopupWindow notebook = menu(rv, 2);
        // A notebook's menu hides the recommend entry.
        assertEquals(View.GONE, menuItem(notebook, R.id.recommend).getVisibility());    // a notebook's menu
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(2);
        // Rebinds the same holder to position 3 (a book). The next assertion reads the old popup
        // object, which shows the adapter reuses one popup and sets the entry's visibility each
        // time the menu opens.
        rv.getAdapter().bindViewHolder(holder, 3);    // its row reused for a book (93004, status 0)
        holder.itemView.findViewById(R.id.ll_menu).performClick();
        assertEquals(View.VISIBLE, menuItem(notebook, R.id.recommend).getVisibility());
        notebook.dismiss();
        // Binds the holder back to position 2 so its row matches the data again before the rest of
        // the test.
        rv.getAdapter().bindViewHolder(holder, 2);
        rv.scrollToPosition(0);

        PopupWindow menu = menu(rv, 0);               // 93001, status 0
        assertEquals("申请推荐", menuItem(menu, R.id.recommend).getText().toString());
        menuItem(menu, R.id.recommend).performClick();
        // Applying sets the book's status to 1 on the backend and shows a dialog whose message is
        // checked next.
        waitFor(() -> status(93001) == 1 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("申请推荐成功！\n请等待管理员审核",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        menu = menu(rv, 1);                           // 93002, recommended
        assertEquals("取消推荐", menuItem(menu, R.id.recommend).getText().toString());
        menuItem(menu, R.id.recommend).performClick();
        // Cancelling sets the recommended book's status back to 0.
        waitFor(() -> status(93002) == 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        menuItem(menu(rv, 0), R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        menuItem(menu(rv, 0), R.id.del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除《张建国的书》吗？", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // Cancelling the confirmation must leave the book on the backend.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertTrue(status(93001) != -1);
        menuItem(menu(rv, 0), R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // After the confirmed delete, the toast appears and the list count falls from 12 to 10.
        waitFor(() -> "删除成功".equals(lastToast()) && count(rv) == 10);
        assertEquals(-1, status(93001));
        screenshot(mine, "book-2-mine-books");
    }
}
