/*
 * Shared helpers for the book tests. mainScreen stores the seed login and passes through the
 * splash and login screens to the main screen. It returns only once the print SDK holds a token.
 * booksTab opens the books fragment. The other helpers find the lists inside pages or screens,
 * count their rows, and force a RecyclerView to lay out a given row, so tests can tap into rows
 * that are off screen.
 */
package cn.ixbetec.party.book;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.SplashActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import cn.ixbetec.party.ui.user.activities.LoginActivity;

/** The way into the books tab: the stored login's start, then the main screen's books tab. */
abstract class BookTestBase extends AppTestBase {

    /** The main screen after the start with the seed's stored login (user 1). */
    static TabMainActivity mainScreen() {
        storeLogin();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen moves on only after the stored user name has been read, so the test
        // waits for it before expecting the login screen.
        waitFor(() -> !FastData.getUserName().isEmpty());
        LoginActivity login = nextScreen(splash, LoginActivity.class);
        TabMainActivity main = nextScreen(login, TabMainActivity.class);
        // Screens opened later call the print SDK, so the test waits until the SDK's token is
        // non-empty.
        waitFor(() -> TFOFastData.getToken() != null && !TFOFastData.getToken().isEmpty());   // the print SDK's authorize
        return main;
    }

    /** Taps the books tab and answers its fragment. */
    static BookFragment booksTab(TabMainActivity main) {
        main.findViewById(R.id.tab3).performClick();
        // The tab's fragment is added under tag "2" and may appear only after the transaction
        // runs, hence the wait before the cast.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        return (BookFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    static ViewPager pager(BookFragment books) {
        return (ViewPager) books.getView().findViewById(R.id.vp_viewpager);
    }

    static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_content);
    }

    static RecyclerView list(android.app.Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.rv_content);
    }

    static int count(RecyclerView rv) {
        // Gives 0 while the adapter is unset, so the waitFor conditions can poll before data
        // arrives without throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at a position, laid out. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView with no real window has no size; an exact 720 by 1280 pass gives it one
        // so it can create rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        // Scrolling only asks for the position; the second measure and layout pass binds that row.
        // Without it, findViewHolderForAdapterPosition has no holder for a row that was off
        // screen.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
