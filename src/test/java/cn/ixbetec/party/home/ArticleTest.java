/*
 * Reads an article opened from the home banner and checks what WebViewActivity does with it.
 * bannerArticle clicks the first banner page, takes the intent it starts, and builds the activity
 * through a controller so tests can pause and resume it. page, asked, ended and content read the
 * WebView, the requests the backend recorded, and its state. The tests cover the page and the
 * reading timer with its startRead and endRead reports, collecting with its EventBus events, an
 * empty or failed detail, sharing with a single page upload, and reading aloud with pause, resume
 * and close.
 */
package cn.ixbetec.party.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.events.CollectionEvent;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.views.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.backend.Backend;

/** Reading an article: its page, reading time, collecting, sharing and reading aloud. */
public class ArticleTest extends AppTestBase {

    /** The article a click on the home tab's first banner opens (content 600), with its controller. */
    static ActivityController<WebViewActivity> bannerArticle() {
        return bannerArticle(HomeTabTest.homeTab());
    }

    static ActivityController<WebViewActivity> bannerArticle(TabMainActivity main) {
        ViewPager banner = HomeTabTest.page(main, 0).findViewById(R.id.banner);
        banner.getChildAt(0).performClick();
        // A one-slot array holds the intent because the lambda can only capture effectively final
        // locals; the assignment inside the condition stores it once it is non-null.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The started intent is only recorded, so the activity is built from it and taken through
        // setup and visible here.
        return Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().visible();
    }

    static String page(WebViewActivity article) {
        WebView web = article.findViewById(R.id.webView);
        // Returns an empty string instead of null, so contains and isEmpty checks can run before
        // anything loads.
        return shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
    }

    static long asked(String request) {
        // Requests are counted by exact match, so a request with any extra text is not counted.
        return Backend.requests().stream().filter(r -> r.equals(request)).count();
    }

    /** endRead reports of a content, under the read id its startRead got. */
    static long ended(long id) {
        JsonArray reads = Backend.state().getAsJsonArray("reads");
        // The last entry in reads holds the read id from the latest startRead, so only endRead
        // reports under that id count; after a new startRead the count starts again at 0.
        long readId = reads.get(reads.size() - 1).getAsJsonObject().get("read_id").getAsLong();
        return asked("POST ccp/content/endRead/" + id + "-" + readId);
    }

    static JsonObject content(long id) {
        for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("content_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        // Throws instead of returning null, so a missing id fails the test at once.
        throw new AssertionError("no content " + id);
    }

    /**
     * Collects CollectionEvent and ReadMessageEvent posts in arrival order; it receives them only
     * while registered.
     */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(CollectionEvent e) {
            seen.add(e);
        }

        @Subscribe
        public void on(ReadMessageEvent e) {
            seen.add(e);
        }
    }

    @Test
    public void readArticleTimesReadingAndCollects() {
        ActivityController<WebViewActivity> controller = bannerArticle();
        WebViewActivity article = controller.get();
        waitFor(() -> page(article).contains("<p>党建引领发展。</p>"));
        screenshot(article, "article");
        assertTrue(page(article).contains("banner：党建引领发展"));
        assertEquals(View.GONE, article.findViewById(R.id.tv_report).getVisibility());

        // reading time: started on resume, reported each minute and on pause
        waitFor(() -> asked("POST ccp/content/startRead/600") == 1);
        Chronometer timer = article.findViewById(R.id.timer);
        waitFor(() -> timer.getVisibility() == View.VISIBLE);
        // 61 seconds of main-looper time passes the one-minute mark, which triggers the first
        // endRead report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> ended(600) == 1);
        // The timer's text is passed as the failure message so a mismatch shows what was
        // displayed.
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("已读1分"));
        controller.pause();
        // Pausing sends a second endRead report under the same read id.
        waitFor(() -> ended(600) == 2);
        controller.resume();
        // Resuming starts a new read, which is the second startRead.
        waitFor(() -> asked("POST ccp/content/startRead/600") == 2);

        // collect, then uncollect: the backend keeps it, the button shows it, the events go out
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            View collect = article.findViewById(R.id.tv_collection);
            collect.performClick();
            waitFor(collect::isSelected);
            // Collections are stored under the key 1 as a list of content ids.
            JsonArray mine = Backend.state().getAsJsonObject("collections").getAsJsonArray("1");
            assertTrue(mine.contains(new JsonPrimitive(600)));
            // Collecting puts two events on the bus, and uncollecting below adds two more, for
            // four in all.
            assertEquals(2, events.seen.size());
            collect.performClick();
            waitFor(() -> !collect.isSelected());
            assertFalse(mine.contains(new JsonPrimitive(600)));
            assertEquals(4, events.seen.size());
        } finally {
            // Unregistering in finally keeps this subscriber from receiving events in later tests
            // even if an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void emptyOrMissingDetail() {
        // an empty detail shows the empty view
        JsonObject c = content(600);
        c.addProperty("content_title", "");
        // Blank title and HTML on content 600 must lead to the empty view instead of a page.
        c.addProperty("content_html", "");
        TabMainActivity main = HomeTabTest.homeTab();
        // The same main screen is reused so the second article below opens from the same banner.
        WebViewActivity empty = bannerArticle(main).get();
        waitFor(() -> empty.findViewById(R.id.fl_bg_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_foot_bar).getVisibility());
        // a detail that fails shows the backend's message
        Backend.state().getAsJsonArray("contents").remove(c);
        WebViewActivity missing = bannerArticle(main).get();
        waitFor(() -> "内容不存在或已删除".equals(lastToast()));
        // Resetting the toasts makes the next wait see only a toast raised by the collect tap.
        ShadowToast.reset();
        missing.findViewById(R.id.tv_collection).performClick();   // the screen still holds its content
        waitFor(() -> "内容不存在或已删除".equals(lastToast()));
    }

    @Test
    public void shareUploadsThePageOnceThenHandsItOn() throws Exception {
        WebViewActivity article = bannerArticle().get();
        waitFor(() -> !page(article).isEmpty());
        article.findViewById(R.id.tv_share).performClick();
        // The share sheet shows only after the page upload, so the PUT count can be checked right
        // after.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, asked("PUT oss/html/600.html"));
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is the article title.
        assertEquals("banner：党建引领发展", field(dialog, "text"));
        // The shared URL points at the uploaded html/600.html.
        assertEquals("http://127.0.0.1:18080/oss/html/600.html", field(dialog, "url"));
        // The image handed to the share sheet must exist as a file.
        assertTrue(new java.io.File(field(dialog, "image")).isFile());
        dialog.findViewById(R.id.tv_share_wechat).performClick();
        waitFor(() -> "分享失败".equals(lastToast()));   // no WeChat app here

        // shared again: it is there already, so no second upload
        article.findViewById(R.id.tv_share).performClick();
        // A new ShareDialog instance must show, while the upload count stays at 1.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, asked("PUT oss/html/600.html"));
    }

    static String field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not its superclasses, and the
        // cast requires the field to hold a String.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(o);
    }

    @Test
    public void readAloudInChunksPauseResumeClose() {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            // 150 paragraphs give 1650 characters of text to read.
            longText.append("<p>加强基层党组织建设。</p>");   // 11 characters a paragraph: two chunks
        }
        content(600).addProperty("content_html", longText.toString());
        WebViewActivity article = bannerArticle().get();
        waitFor(() -> !page(article).isEmpty());
        View play = article.findViewById(R.id.tv_play);
        ProgressBar progress = article.findViewById(R.id.progress);
        play.performClick();
        // The first tap toasts while the audio loads.
        assertEquals("正在加载音频，请稍候…", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, the progress bar is visible and has moved.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(progress.getProgress() > 0);
        assertTrue(play.isSelected());
        assertEquals(View.VISIBLE, article.findViewById(R.id.tv_close).getVisibility());
        screenshot(article, "article-read-aloud");

        // pause holds the progress; resume goes on into the second chunk
        play.performClick();
        assertFalse(play.isSelected());
        int held = progress.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused, progress stays put through five more seconds.
        assertEquals(held, progress.getProgress());
        play.performClick();
        assertTrue(play.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Twelve more seconds must carry progress past 50, that is, past half of the text.
        assertTrue(String.valueOf(progress.getProgress()), progress.getProgress() > 50);

        // close stops and hides it
        article.findViewById(R.id.tv_close).performClick();
        assertFalse(play.isSelected());
        assertEquals(View.GONE, progress.getVisibility());
        // Close hides the progress bar and resets it to 0.
        assertEquals(0, progress.getProgress());
    }

    @Test
    public void playTappedBeforeTheDetailLoadsReadsOnceItHas() {
        TabMainActivity main = HomeTabTest.homeTab();
        WebViewActivity early;
        synchronized (Backend.class) {   // the stand-in answers the detail only after this tap
            // The article opens inside the synchronized block so the play tap happens before its
            // detail arrives.
            early = bannerArticle(main).get();
            early.findViewById(R.id.tv_play).performClick();
            // Play with no detail yet only toasts 内容为空.
            assertEquals("内容为空", lastToast());
        }
        WebViewActivity article = early;
        // Once the page has loaded, a new tap must start reading within a second.
        waitFor(() -> !page(article).isEmpty());
        View play = article.findViewById(R.id.tv_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(play.isSelected());
        assertEquals(View.VISIBLE, article.findViewById(R.id.tv_close).getVisibility());
    }
}
