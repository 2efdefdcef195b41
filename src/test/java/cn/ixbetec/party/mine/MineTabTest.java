/*
 * Builds the logged-in main screen on the Mine tab, which the other tests in this package reuse,
 * and checks that tab's header, its entries, the about screen and the share dialog. mineTab runs
 * the whole start in order: a stored login, the splash, the login screen and then the main screen,
 * waiting at each step for what the next one needs. The tests then click entries and check the
 * screen each one opens, the about texts, and the icon file written for sharing.
 */
package cn.ixbetec.party.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.SplashActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebOrderActivity;
import cn.ixbetec.party.ui.book.activities.MineBookActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;
import cn.ixbetec.party.ui.mine.activities.AboutActivity;
import cn.ixbetec.party.ui.mine.activities.MessageListActivity;
import cn.ixbetec.party.ui.mine.activities.MineContentListActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.party.ui.views.ShareDialog;

/** The Mine tab: the user's header and its entries. */
public class MineTabTest extends AppTestBase {

    /** The main screen as a stored login reaches it, on the Mine tab. */
    static TabMainActivity mineTab() {
        storeLogin();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The user name is filled once the stored login has been read, and only then is the login
        // screen expected.
        waitFor(() -> !FastData.getUserName().isEmpty());
        LoginActivity login = nextScreen(splash, LoginActivity.class);
        TabMainActivity main = nextScreen(login, TabMainActivity.class);
        TextView title = (TextView) main.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);                  // the home tab came first
        // The guide is dismissed only when it is showing, so the helper works whether or not this
        // is the first start.
        if (main.findViewById(R.id.iv_guide).getVisibility() == View.VISIBLE) {
            main.findViewById(R.id.iv_guide).performClick();          // the first start's guide
        }
        main.findViewById(R.id.tab4).performClick();
        // The Mine content is in place once its message entry can be found, so callers can click
        // its entries straight away.
        waitFor(() -> main.findViewById(R.id.ll_mine_msg) != null);
        return main;
    }

    @Test
    public void mineTabShowsUserAndOpensEachEntry() {
        TabMainActivity main = mineTab();
        screenshot(main, "mine-tab");
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("张建国", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第一党支部", ((TextView) main.findViewById(R.id.tv_branch)).getText().toString());
        // The two arrays run in parallel: the entry at each index opens the screen class at the
        // same index, and the collection and published entries both open MineContentListActivity.
        int[] ids = {R.id.ll_mine_msg, R.id.ll_mine_collection, R.id.ll_mine_published, R.id.ll_study_sort,
                R.id.ll_about, R.id.ll_mine_orders, R.id.ll_mine_branch, R.id.ll_mine_mine_production};
        Class<?>[] screens = {MessageListActivity.class, MineContentListActivity.class, MineContentListActivity.class,
                StudyRankActivity.class, AboutActivity.class, WebOrderActivity.class, MineBranchActivity.class,
                MineBookActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // The array holds Class<?>, so calling nextScreen needs this cast to Class<Activity>,
            // which is unchecked.
            @SuppressWarnings("unchecked")
            Activity screen = nextScreen(main, (Class<Activity>) screens[i]);
            screenshot(screen, "mine-entry-" + i);
        }
    }

    @Test
    public void aboutShowsNameAndVersion() {
        TabMainActivity main = mineTab();
        main.findViewById(R.id.ll_about).performClick();
        AboutActivity about = nextScreen(main, AboutActivity.class);
        screenshot(about, "about");
        assertEquals("党建", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        // Only the prefix is checked, so the test holds for any version number.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本 "));
    }

    @Test
    public void shareTheAppWithItsIconFile() throws Exception {
        TabMainActivity main = mineTab();
        main.findViewById(R.id.ll_share).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The file is read straight after the click, so it must already be written by the time the
        // dialog shows.
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mob/icon.jpg");
        byte[] jpg = java.nio.file.Files.readAllBytes(icon.toPath());   // the launcher icon, written for the share
        // Java bytes are signed, so each is masked with 0xFF before comparing: 0xFF stored as a
        // byte is -1, and -1 & 0xFF gives 255; the first two bytes must be the JPEG start marker
        // FF D8.
        assertTrue(jpg.length > 100 && (jpg[0] & 0xFF) == 0xFF && (jpg[1] & 0xFF) == 0xD8);

        dialog.findViewById(R.id.tv_share_wechat).performClick();
        // The dialog closes on the click itself, before any share result comes back.
        assertFalse(dialog.isShowing());
        waitFor(() -> "分享失败".equals(lastToast()));                   // no WeChat client on this machine
    }
}
