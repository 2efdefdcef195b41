/*
 * Logs in through LoginTest's helpers and checks TabMainActivity. It covers the four bottom tabs
 * and the fragment, title and toolbar parts each shows, plus the book tab's three sub-tabs and the
 * menu icon's target. It also covers a home banner click and logout. tab() clicks a tab view and
 * waits for the fragment tagged with its index. banner() walks the view tree for the first bound
 * banner page. The tests rely on the screen keeping its tab fragments under the tags 0 to 3.
 */
package cn.ixbetec.party.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.AddBookActivity;
import cn.ixbetec.party.ui.book.activities.SearchActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import cn.ixbetec.party.ui.branch.fragments.BranchFragment;
import cn.ixbetec.party.ui.home.fragments.HomePagerFragment;
import cn.ixbetec.party.ui.mine.fragments.MineFragment;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import stubs.backend.Backend;
import stubs.backend.PartyEndpoints;

/** The main screen after logging in: tabs, the books sub-tabs and menu icon, the guide; logging out. */
public class MainScreenTest extends AppTestBase {

    private static TabMainActivity logIn() {
        LoginActivity login = LoginTest.openLogin();
        LoginTest.submit(login, PHONE, PASSWORD);
        return nextScreen(login, TabMainActivity.class);
    }

    private static Fragment tab(TabMainActivity main, int index) {
        // The ids are ordered so that index 0 to 3 matches the fragment tags 0 to 3.
        main.findViewById(new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4}[index]).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("" + index) != null);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("" + index);
        // Only fragments with a one-digit tag are tab fragments. The chosen one must be visible
        // and every other tab fragment hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().matches("\\d")) {
                assertEquals(f == shown, f.isVisible());
            }
        }
        return shown;
    }

    private static String title(TabMainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tabsShowTheirFragmentAndTitleAndTheGuideHides() {
        TabMainActivity main = logIn();
        View guide = main.findViewById(R.id.iv_guide);
        // The guide overlay shows after this first login; one click hides it and clears
        // FastData.showGuide.
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertFalse(FastData.showGuide());

        // The home fragment exists under tag 0 from the start, without a tab click.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof HomePagerFragment);
        assertTrue(tab(main, 1) instanceof BranchFragment);
        assertEquals("第一党支部", title(main));
        assertTrue(tab(main, 2) instanceof BookFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_toorbar).getVisibility());
        assertTrue(tab(main, 3) instanceof MineFragment);
        assertEquals("我的", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_setting).getVisibility());
        // assertSame shows that returning to tab 0 reuses the existing home fragment rather than
        // creating a new one.
        assertSame(home, tab(main, 0));
        assertEquals(FastData.getTitle(), title(main));
        // The home tab hides both the book toolbar and the settings icon that tabs 2 and 3 showed.
        assertEquals(View.GONE, main.findViewById(R.id.fl_toorbar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_setting).getVisibility());
        screenshot(main, "account-main-home");
    }

    @Test
    public void bookSubTabsMoveThePagerAndTheMenuIconOpensSearchOrAddBook() {
        TabMainActivity main = logIn();
        BookFragment books = (BookFragment) tab(main, 2);
        // The pager lives in the fragment's view, while the sub-tab labels and the menu icon
        // belong to the activity.
        ViewPager pager = (ViewPager) books.getView().findViewById(R.id.vp_viewpager);
        TextView study = (TextView) main.findViewById(R.id.tv_study);
        TextView recommend = (TextView) main.findViewById(R.id.tv_recommend);
        TextView mine = (TextView) main.findViewById(R.id.tv_mine);
        ImageView menu = (ImageView) main.findViewById(R.id.iv_menu);
        assertTrue(study.isSelected());

        recommend.performClick();
        assertEquals(1, pager.getCurrentItem());
        menu.performClick();
        // On the recommend page the menu opens SearchActivity with type 3; on the study page,
        // further down, it opens it with type 2.
        assertEquals(3, nextScreen(main, SearchActivity.class).getIntent().getIntExtra("type", 0));

        pager.setCurrentItem(2);          // swiping the pager moves the sub-tabs along
        assertTrue(mine.isSelected());
        assertFalse(recommend.isSelected());
        // getCreatedFromResId gives the drawable resource the icon was set from: ic_add on the
        // mine page, ic_search on the study page.
        assertEquals(R.drawable.ic_add, shadowOf(menu.getDrawable()).getCreatedFromResId());
        menu.performClick();
        nextScreen(main, AddBookActivity.class);

        study.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.ic_search, shadowOf(menu.getDrawable()).getCreatedFromResId());
        menu.performClick();
        assertEquals(2, nextScreen(main, SearchActivity.class).getIntent().getIntExtra("type", 0));
        screenshot(main, "account-main-books");
    }

    /** The first banner page of the home tab (HOME's ccp/home data), once it is shown. */
    private static View banner(View view) {
        // A banner page is a direct child of a ViewPager tagged with a ContentObj. The search is
        // depth-first, so the first such view in child order is returned, or null before the data
        // is bound.
        if (view.getTag(R.string.tag_obj) instanceof ContentObj && view.getParent() instanceof ViewPager) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerClickOpensItsContent() {
        TabMainActivity main = logIn();
        main.findViewById(R.id.iv_guide).performClick();
        // The banner data reaches the screen asynchronously, so the test waits until a page has
        // been bound.
        waitFor(() -> banner(main.findViewById(R.id.view_banner)) != null);
        View banner = banner(main.findViewById(R.id.view_banner));
        banner.performClick();
        Intent[] started = new Intent[1];
        // The started intent is checked directly instead of being built into a screen.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        // The web screen gets the same content as the clicked page, compared by content id.
        assertEquals(((ContentObj) banner.getTag(R.string.tag_obj)).getContent_id(),
                ((ContentObj) started[0].getSerializableExtra("webview_content")).getContent_id());
        screenshot(main, "account-main-banner");
    }

    @Test
    public void logoutFromMineTabOpensLoginAndDropsTheLogin() {
        TabMainActivity main = logIn();
        String token = FastData.getToken();
        tab(main, 3);
        // Logout finishes the main screen and opens login. It clears the stored token and user id,
        // and sends the logout request, after which the backend no longer accepts the old token.
        main.findViewById(R.id.tv_exit).performClick();
        LoginActivity login = nextScreen(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("", FastData.getToken());
        assertEquals(0, FastData.getUserId());
        assertTrue(Backend.requests().contains("POST ccp/login/logout"));
        assertFalse(PartyEndpoints.isLoggedIn(token));
    }
}
