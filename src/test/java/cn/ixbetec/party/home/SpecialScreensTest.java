/*
 * Exercises screens opened from home tiles and from NewHomeFragment, which the tests place into
 * the main screen's container themselves. idOf() reads the ContentObj tagged on a view, and
 * newHome() swaps in the new home and waits for its two section rows. Tests change Backend.state()
 * before start-up, or between two clicks, to get a missing topic, a long more list or grid
 * sections of different sizes; the special-home test shows that a change made after start-up takes
 * effect on the next screen's request.
 */
package cn.ixbetec.party.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.book.activities.LoginToReportActivity;
import cn.ixbetec.party.ui.home.activities.GridMenuActivity;
import cn.ixbetec.party.ui.home.activities.PresenceShowActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.home.fragments.NewHomeFragment;
import stubs.backend.Backend;

/** Special home, showcase, and the new home's grid menu and "more" list. */
public class SpecialScreensTest extends AppTestBase {

    /**
     * Works only on views that carry a ContentObj under R.string.tag_obj, such as a tile's ll_root
     * or a showcase row.
     */
    static long idOf(View v) {
        return ((ContentObj) v.getTag(R.string.tag_obj)).getContent_id();
    }

    @Test
    public void specialHomeShowsItsTopicAndOpensItsContents() {
        TabMainActivity main = HomeTabTest.homeTab();
        HomeTabTest.tile(HomeTabTest.page(main, 0), 500).performClick();
        SpecialHomeActivity special = nextScreen(main, SpecialHomeActivity.class);
        ViewPager pager = special.findViewById(R.id.vp_home);
        // The special home's pager holds one topic page; one child means that page has been made.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 1);
        screenshot(special, "special-home");
        assertEquals("专题：学习二十大", special.getSupportActionBar().getTitle().toString());
        // The page inside the special home is searched with the same tile helper as the home tab.
        HomeTabTest.tile(pager.getChildAt(0), 511).performClick();
        WebViewActivity article = nextScreen(special, WebViewActivity.class);
        assertEquals(511, ((ContentObj) article.getIntent().getSerializableExtra("webview_content")).getContent_id());

        // a special home the backend does not have
        Backend.state().getAsJsonObject("special_homes").remove("500");
        HomeTabTest.tile(HomeTabTest.page(main, 0), 500).performClick();
        nextScreen(main, SpecialHomeActivity.class);
        waitFor(() -> "专题不存在".equals(lastToast()));
    }

    @Test
    public void showcaseShowsItsPicturesAndOpensThem() {
        TabMainActivity main = HomeTabTest.homeTab();
        HomeTabTest.tile(HomeTabTest.page(main, 0), 412).performClick();
        PresenceShowActivity show = nextScreen(main, PresenceShowActivity.class);
        RecyclerView rv = show.findViewById(R.id.rv_content);
        // Four showcase pictures; here the row view itself carries the tag and takes the click.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 4);
        screenshot(show, "showcase");
        assertEquals(420, idOf(rv.getChildAt(0)));
        // The fourth picture opens content 423, three after the first row's 420.
        rv.getChildAt(3).performClick();
        WebViewActivity article = nextScreen(show, WebViewActivity.class);
        assertEquals(423, ((ContentObj) article.getIntent().getSerializableExtra("webview_content")).getContent_id());
    }

    /** The new home (a page nothing in the app shows yet), put on the main screen. */
    static RecyclerView newHome(TabMainActivity main) {
        // commitNow applies the replace at once, so the new fragment's view exists when rv_content
        // is looked up next.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new NewHomeFragment()).commitNow();
        RecyclerView rv = main.findViewById(R.id.rv_content);
        // The new home shows two sections: row 0 leads to the more list of 701, row 1 to the grid
        // menu.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
        return rv;
    }

    @Test
    public void gridMenuShowsTheSectionAndOpensItsTiles() {
        TabMainActivity main = HomeTabTest.homeTab();
        RecyclerView sections = newHome(main);
        screenshot(main, "new-home");
        sections.getChildAt(1).findViewById(R.id.tv_more).performClick();
        GridMenuActivity grid = nextScreen(main, GridMenuActivity.class);
        RecyclerView rv = grid.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 4);
        screenshot(grid, "grid-menu");
        // Grid rows hold one tile each in ll_root, starting at 710, so the third row opens 712.
        assertEquals(710, idOf(rv.getChildAt(0).findViewById(R.id.ll_root)));
        rv.getChildAt(2).findViewById(R.id.ll_root).performClick();
        WebViewActivity article = nextScreen(grid, WebViewActivity.class);
        assertEquals(712, ((ContentObj) article.getIntent().getSerializableExtra("webview_content")).getContent_id());
    }

    @Test
    public void moreListOpensNoticesWithTheReportLinkForAnAdmin() {
        TabMainActivity main = HomeTabTest.homeTab();
        RecyclerView sections = newHome(main);
        // The first section's more link opens a ContentListActivity filled from GET ccp/more/701
        // rather than the paged column request.
        sections.getChildAt(0).findViewById(R.id.tv_more).performClick();
        ContentListActivity more = nextScreen(main, ContentListActivity.class);
        waitFor(() -> ContentListTest.rows(more) == 3);
        assertTrue(Backend.requests().contains("GET ccp/more/701"));
        RecyclerView rv = more.findViewById(R.id.rv_content);
        rv.getChildAt(0).findViewById(R.id.ll_root).performClick();
        WebViewActivity notice = nextScreen(more, WebViewActivity.class);
        // The notice page shows tv_report for this login, which leads to the report screen.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_report).getVisibility());
        notice.findViewById(R.id.tv_report).performClick();
        LoginToReportActivity report = nextScreen(notice, LoginToReportActivity.class);
        screenshot(report, "report");
        // A long click on the site copies its address to the clipboard and toasts.
        report.findViewById(R.id.tv_site).performLongClick();
        assertEquals("地址已复制", lastToast());
        ClipboardManager cm = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.report.example/activies/learntwo/learn", cm.getText().toString());
    }

    @Test
    public void moreListComesWholeSoPullUpAddsNothing() {
        for (int i = 0; i < 60; i++) {   // 63 under 701, more than a page of a paged list
            // Re-parsing the toString of content 720 gives a separate copy, so setting its id from
            // 3400 up leaves the original alone.
            JsonObject c = new JsonParser().parse(ArticleTest.content(720).toString()).getAsJsonObject();
            c.addProperty("content_id", 3400 + i);
            Backend.state().getAsJsonArray("contents").add(c);
        }
        TabMainActivity main = HomeTabTest.homeTab();
        newHome(main).getChildAt(0).findViewById(R.id.tv_more).performClick();
        ContentListActivity more = nextScreen(main, ContentListActivity.class);
        // All 63 rows at once show the more list is not split into pages of 60.
        waitFor(() -> ContentListTest.rows(more) == 63);
        ((RecyclerView) more.findViewById(R.id.rv_content)).scrollBy(0, 1000000);
        runFor(1000);   // a second answer would be in by then
        // Still 63 after scrolling to the end: no further page was added.
        assertEquals(63, ContentListTest.rows(more));
    }

    /** The new home's view made again, its fragment kept (as a back stack does), lists it again. */
    @Test
    public void newHomeListsAgainInItsNewView() {
        TabMainActivity main = HomeTabTest.homeTab();
        newHome(main);
        // findFragmentById on the container gives the NewHomeFragment that newHome() put there.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching destroys the fragment's view but keeps the instance; attaching builds a new
        // view, which must fetch and fill its list again.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The list is looked up through home.getView(), since the old view is gone.
        RecyclerView rv = home.getView().findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
    }

    /** A grid row reused, after a section of four, for a section of three shows no fourth tile. */
    @Test
    public void aReusedGridRowShowsOnlyItsOwnTiles() {
        for (JsonElement e : Backend.state().getAsJsonArray("contents")) {
            // Only content 701 is changed; it is found by id in the flat contents array.
            if (e.getAsJsonObject().get("content_id").getAsLong() == 701) {
                e.getAsJsonObject().addProperty("content_list_type", 1);   // its three as a grid
            }
        }
        // Six sections of 700 ahead of 701 make the list long enough that scrolling reuses an
        // earlier four-tile grid row for row 6.
        Backend.state().getAsJsonObject("newhome").add("sections", new JsonParser().parse("[700,700,700,700,700,700,701]"));
        TabMainActivity main = HomeTabTest.homeTab();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new NewHomeFragment()).commitNow();
        RecyclerView rv = main.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        // Scrolling far down pushes the earlier rows off screen, so their holders can be reused.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.findViewHolderForAdapterPosition(6) != null);
        View row = rv.findViewHolderForAdapterPosition(6).itemView;
        // Three tiles leave ll_grid3 INVISIBLE, so the reused row's old fourth tile does not show.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_grid2).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_grid3).getVisibility());
    }
}
