package cn.ixbetec.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.ixbetec.party.support.utils.FastData;
import stubs.backend.Backend;

/**
 * Runs the app (its manifest, PartyApplication and resources) under Robolectric against the backend
 * stand-in on this machine, which starts once and is reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    /** The seed's user 1 (an admin) and the session the seed holds for it. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    private final List<Activity> open = new ArrayList<>();

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { open.add(a); }
            @Override public void onActivityDestroyed(Activity a) { open.remove(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    /**
     * Statics and rx threads outlive a test here: the screens a test left open are closed (their
     * timers and requests released), and none of them gets the next test's events.
     */
    @After
    public void closeScreens() throws Exception {
        for (Activity a : new ArrayList<>(open)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
        java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A stored login, as a former log-in leaves it. */
    protected static void storeLogin() {
        FastData.setToken("seed-token-user-1");
        FastData.setUserId(1);
        FastData.setPsw(PASSWORD);
    }

    /** Runs the main looper (and the rx threads' answers posted to it) until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** Runs the main looper (and the answers posted to it) for that many real milliseconds. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the next screen that {@code from} starts, then creates and shows it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T nextScreen(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().visible().get();
    }

    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Writes what the screen shows to target/screenshots/NAME.png. */
    protected static File screenshot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertNotNull(out);
        return out;
    }
}
