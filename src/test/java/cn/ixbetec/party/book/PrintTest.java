/*
 * Drives the print dialog of a book in "my books" against the stub backend. printDialog taps a
 * row's print button and returns the dialog once its view exists, price reads its total text, and
 * calls counts recorded backend requests by prefix, so each test can tell how many price
 * calculations ran. The first test changes the paper size and the quantity, checks each total, and
 * checks that buying records an unpaid order and opens the order page with that order's id. The
 * second test removes the book from the backend first and checks that the dialog still ends with
 * an empty price and a tappable buy button.
 */
package cn.ixbetec.party.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebOrderActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import stubs.backend.Backend;

/** Job 7: print a book from my books: options, the price asked again, quantity 1-99, buy opens the order's confirm page. */
public class PrintTest extends BookTestBase {

    /**
     * Waits until the list has a row at position, taps that row's print button, then waits for a
     * PrintParamsDialog whose view has been made. The final scan returns the first such fragment,
     * or null if none is left.
     */
    static PrintParamsDialog printDialog(TabMainActivity main, Fragment mine, int position) {
        waitFor(() -> count(list(mine)) > position);
        row(list(mine), position).findViewById(R.id.tv_print).performClick();
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PrintParamsDialog && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrintParamsDialog) {
                return (PrintParamsDialog) f;
            }
        }
        return null;
    }

    static String price(PrintParamsDialog print) {
        return ((TextView) print.getView().findViewById(R.id.tv_price)).getText().toString();
    }

    /**
     * Counts recorded requests that start with the prefix, so "POST tf/order/calculateprice" gives
     * the number of price calculations asked for so far.
     */
    static long calls(String prefix) {
        return Backend.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void chooseOptionsAndQuantityThenBuy() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        Fragment mine = books.getChildFragmentManager().getFragments().get(2);
        PrintParamsDialog print = printDialog(main, mine, 1);    // 93002: 3 pages, an insert page
        // One calculation request is made when the dialog opens, and it gives the A5 total.
        waitFor(() -> price(print).equals("合计：¥24.50"));
        assertEquals(1, calls("POST tf/order/calculateprice"));

        GridView sizes = (GridView) print.getView().findViewById(R.id.gv_book_size);
        assertEquals(2, sizes.getAdapter().getCount());          // the SDK's print options: A5, A4
        waitFor(() -> sizes.getChildCount() == 2);
        assertTrue(sizes.getChildAt(0).findViewById(R.id.ll_root).isSelected());    // A5 drawn as chosen
        sizes.getChildAt(1).findViewById(R.id.ll_root).performClick();
        // Choosing A4 asks the backend again, giving 34.50 against 24.50 for A5.
        waitFor(() -> price(print).equals("合计：¥34.50"));       // asked again for A4
        waitFor(() -> sizes.getChildAt(1).findViewById(R.id.ll_root).isSelected());
        assertEquals(2, calls("POST tf/order/calculateprice"));

        View plus = print.getView().findViewById(R.id.book_print_number_plus_ib);
        EditText qty = (EditText) print.getView().findViewById(R.id.book_print_number_et);
        plus.performClick();
        assertEquals("2", qty.getText().toString());
        // The plus tap recomputes the total in the dialog from the A4 unit price without a new
        // request: 2 × 34.50 = 69.00.
        assertEquals("合计：¥69.00", price(print));
        // Typed text above the 1-99 range is clamped to 99, and plus is disabled at the top.
        qty.setText("150");
        assertEquals("99", qty.getText().toString());
        assertFalse(plus.isEnabled());
        qty.setText("3");
        sizes.getChildAt(1).findViewById(R.id.ll_root).performClick();    // A4 asked again for 3: the total for 3
        // Waits for the third price request and for buy to be clickable again. The total is then 3
        // × 34.50 = 103.50, and one plus tap gives 4 × 34.50 = 138.00.
        waitFor(() -> calls("POST tf/order/calculateprice") == 3 && print.getView().findViewById(R.id.btn_buy_now).isClickable());
        assertEquals("合计：¥103.50", price(print));
        plus.performClick();
        assertEquals("合计：¥138.00", price(print));
        // The quantity is set back to 3 before buying, so the order must record qty 3 and total
        // 103.5.
        qty.setText("3");

        print.getView().findViewById(R.id.btn_buy_now).performClick();
        Intent order = null;
        // Runs the main looper for up to 10 seconds until a started intent names a component.
        // Intents with no component are dropped and the search goes on; if none comes, order stays
        // null and the next line fails.
        for (long end = System.currentTimeMillis() + 10000; order == null && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (order != null && order.getComponent() == null) {
                order = null;    // an intent for no screen of the app
            }
        }
        assertEquals(WebOrderActivity.class.getName(), order.getComponent().getClassName());
        // The backend state must hold exactly one order, and its key is the order id that the
        // confirm page url has to contain.
        JsonObject orders = Backend.state().getAsJsonObject("orders");
        assertEquals(1, orders.size());
        String ouid = orders.entrySet().iterator().next().getKey();
        JsonObject made = orders.getAsJsonObject(ouid);
        assertEquals("unpaid", made.get("status").getAsString());
        assertEquals(3, made.get("qty").getAsInt());
        assertEquals(103.5, made.get("total_price").getAsDouble(), 0.001);
        assertTrue(order.getStringExtra("webview_url").contains("order/confirm/" + ouid));
    }

    @Test
    public void aFailedPriceLeavesNoPriceAndBuyStillTappable() {
        TabMainActivity main = mainScreen();
        BookFragment books = booksTab(main);
        Fragment mine = books.getChildFragmentManager().getFragments().get(2);
        waitFor(() -> count(list(mine)) == 12);
        // The book is removed after the list has loaded, so its row still shows but the price
        // request for it fails.
        Backend.state().getAsJsonArray("books").remove(1);        // 93002 gone meanwhile (another device)
        PrintParamsDialog print = printDialog(main, mine, 1);
        waitFor(() -> calls("POST tf/order/calculateprice") == 1
                && print.getView().findViewById(R.id.btn_buy_now).isClickable());
        // The failed calculation leaves the price text empty rather than showing a stale total.
        assertEquals("", price(print));
    }
}
