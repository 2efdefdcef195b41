/*
 * Tests the home tab through the real start-up path: homeTab() stores a login and follows the
 * splash screen through the login screen to the main screen, while page() and tile() find a topic
 * page's view and a tile's clickable root by the ContentObj in its tag. The other test classes in
 * the package reuse these three helpers. The tests cover the pager, topic menu, banner and tiles,
 * which screen each content type starts, a home with no topics, and a banner that stops turning
 * once removed.
 */
package cn.ixbetec.party.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.SplashActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.home.activities.PresenceShowActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.home.fragments.HomePagerFragment;
import cn.ixbetec.party.ui.branch.activities.BranchContactsActivity;
import cn.ixbetec.party.ui.branch.activities.BranchEventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.ChosenBookActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventListActivity;
import cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;
import stubs.backend.Backend;

/** The home tab: topics, topic menu, banner and section tiles. */
public class HomeTabTest extends AppTestBase {

    /** The main screen as a stored login reaches it, on its first (home) tab with the topics loaded. */
    static TabMainActivity homeTab() {
        storeLogin();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A non-empty user name shows the splash screen has done its login step before the screens
        // that follow it are taken.
        waitFor(() -> !FastData.getUserName().isEmpty());
        // The splash screen starts the login screen, which in turn starts the main screen; both
        // hops are followed in order.
        TabMainActivity main = nextScreen(nextScreen(splash, LoginActivity.class), TabMainActivity.class);
        // The pager's adapter is set only after the topics arrive, so a non-null adapter marks the
        // topics as loaded.
        waitFor(() -> main.findViewById(R.id.vp_home) != null
                && ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter() != null);
        return main;
    }

    /** The view of the home tab's topic page index (one the pager has made). */
    static View page(TabMainActivity main, int index) {
        // The home fragment sits under tag "0"; its child fragments are the topic pages in the
        // order the pager made them, so index reaches only pages already made.
        HomePagerFragment home = (HomePagerFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        return home.getChildFragmentManager().getFragments().get(index).getView();
    }

    /** The home fragment's view of a page's section tiles, found by content id. */
    static View tile(View page, long contentId) {
        // Only laid-out children are searched, so a tile scrolled off screen is not found.
        RecyclerView rv = page.findViewById(R.id.rv_content);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without ll_root, such as section headers, give null and are skipped.
            View v = rv.getChildAt(i).findViewById(R.id.ll_root);
            if (v != null && ((ContentObj) v.getTag(R.string.tag_obj)).getContent_id() == contentId) {
                return v;
            }
        }
        throw new AssertionError("no tile " + contentId);
    }

    @Test
    public void homeTabShowsTopicsMenuBannerAndTiles() {
        TabMainActivity main = homeTab();
        screenshot(main, "home-tab");
        ViewPager pager = main.findViewById(R.id.vp_home);
        TextView subject = main.findViewById(R.id.tv_subject);
        // Two topics in the backend's home data give two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("首页", subject.getText().toString());
        assertEquals("智慧党建", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        // the banner scrolls by itself, and a click opens its content
        View page = ((HomePagerFragment) main.getSupportFragmentManager().findFragmentByTag("0"))
                .getChildFragmentManager().getFragments().get(0).getView();
        ViewPager banner = page.findViewById(R.id.banner);
        assertEquals(2, banner.getAdapter().getCount());
        // The banner starts on item 0 and turns by itself, so reaching item 1 shows its timer
        // runs; its second child is then expected to open content 601.
        waitFor(() -> banner.getCurrentItem() == 1);
        banner.getChildAt(1).performClick();
        SpecialHomeActivity special = nextScreen(main, SpecialHomeActivity.class);
        assertEquals(601, ((ContentObj) special.getIntent().getSerializableExtra("content")).getContent_id());

        RecyclerView tiles = page.findViewById(R.id.rv_content);
        int headers = 0;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // View type 0 is a tile; any other type counts as a header and must span more than
            // half the list's width, that is a whole grid row.
            if (tiles.getChildViewHolder(tiles.getChildAt(i)).getItemViewType() != 0) {   // a section header
                assertTrue(tiles.getChildAt(i).getWidth() > tiles.getWidth() / 2);       // has the whole row
                headers++;
            }
        }
        assertTrue(headers > 0);

        // a section tile opens its content: a column opens its list
        tile(page, 100).performClick();
        // Column 100 opens its list, titled with the column's name.
        ContentListActivity list = nextScreen(main, ContentListActivity.class);
        assertEquals("党建要闻", list.getSupportActionBar().getTitle().toString());

        // the topic menu: open, pick the second topic, closed again
        subject.performClick();
        // The topic menu is built on the click, so its list may not exist yet; the wait also needs
        // both topic rows laid out.
        waitFor(() -> main.findViewById(R.id.rv_subject_list) != null
                && ((RecyclerView) main.findViewById(R.id.rv_subject_list)).getChildCount() == 2);
        screenshot(main, "home-topic-menu");
        ((RecyclerView) main.findViewById(R.id.rv_subject_list)).getChildAt(1).performClick();
        // Picking the second topic moves the main pager to item 1 and updates the subject label.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("学习", subject.getText().toString());
        // The menu's list stays in the view tree after closing, so its shown state is checked
        // rather than its presence.
        waitFor(() -> !main.findViewById(R.id.rv_subject_list).isShown());
    }

    /** Each content type (and type 5's address) opens its own screen from a home tile. */
    @Test
    public void eachContentTypeOpensItsScreen() {
        TabMainActivity main = homeTab();
        HomePagerFragment home = (HomePagerFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        ((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(1);
        // Turning to the second topic makes the pager create its fragment; the cases below take
        // tiles from both pages.
        waitFor(() -> home.getChildFragmentManager().getFragments().size() == 2);
        View first = home.getChildFragmentManager().getFragments().get(0).getView();
        View second = home.getChildFragmentManager().getFragments().get(1).getView();
        // Each case gives the page holding the tile, the tile's content id and the activity its
        // click must start.
        Object[][] cases = {
                {first, 100L, ContentListActivity.class}, {first, 400L, WebViewActivity.class},
                {second, 330L, WebViewActivity.class}, {second, 430L, EventDetailActivity.class},
                {second, 431L, EventTimeDetailActivity.class}, {second, 432L, BranchEventDetailActivity.class},
                {first, 410L, EventListActivity.class}, {first, 411L, ChosenBookActivity.class},
                {first, 412L, PresenceShowActivity.class}, {first, 413L, BranchContactsActivity.class},
                {first, 414L, StudyRankActivity.class}, {first, 500L, SpecialHomeActivity.class}};
        for (Object[] c : cases) {
            tile((View) c[0], (Long) c[1]).performClick();
            // getNextStartedActivity takes the next started intent from Robolectric's queue, so
            // each click's intent is checked in turn without the screen running.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The content id in the message tells which case failed.
            assertEquals("content " + c[1], ((Class<?>) c[2]).getName(), started.getComponent().getClassName());
        }
        // the external page loads its address, under its title, without the article menu
        tile(first, 400).performClick();
        // Content 400 is the external page: its stored address is loaded directly, under the
        // tile's title, and ll_menu stays GONE.
        WebViewActivity page = nextScreen(main, WebViewActivity.class);
        assertEquals("http://127.0.0.1:18080/oss/html/welcome.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("党建网站", page.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_menu).getVisibility());
        // the theme event gets the topic's id
        tile(second, 432).performClick();
        // Tile 432 on the second topic page passes that topic's id, "2", as the theme_id string
        // extra.
        assertEquals("2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("theme_id"));
    }

    /** A home with no topics still keeps its title for the tab bar. */
    @Test
    public void noTopicsStillKeepsTheTitle() {
        // With an empty topics array homeTab() still returns, so the pager's adapter is set even
        // when there are no topics.
        Backend.state().getAsJsonObject("home").add("topics", new JsonArray());
        homeTab();
        // The title is read from FastData, where the tab bar takes it.
        waitFor(() -> "智慧党建".equals(FastData.getTitle()));
    }

    /** A banner taken off its screen stops turning its pages. */
    @Test
    public void aRemovedBannerStopsTurning() {
        // view_banner is the container of the banner's pager; removing it from its parent takes
        // the pager off screen too.
        View banner = page(homeTab(), 0).findViewById(R.id.view_banner);
        ViewPager pager = banner.findViewById(R.id.banner);
        waitFor(() -> pager.getCurrentItem() == 1);
        ((ViewGroup) banner.getParent()).removeView(banner);
        long until = System.currentTimeMillis() + 3200;                // a period and more
        // The wait ends on a page turn or at the deadline, so the assertion after it tells which
        // happened.
        waitFor(() -> pager.getCurrentItem() != 1 || System.currentTimeMillis() > until);
        assertEquals(1, pager.getCurrentItem());
    }
}
