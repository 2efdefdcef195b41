package cn.ixbetec.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.SplashActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;

/**
 * The start: the launcher screen, then login; with a stored login, straight on to the main screen.
 * Also the README's start command (mvn -B test -Dtest=StartAppTest): it leaves a PNG of each screen.
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void splashThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        screenshot(splash, "1-splash");
        LoginActivity login = nextScreen(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        screenshot(login, "2-login");
    }

    @Test
    public void storedLoginGoesToMainScreenAndRefreshesUser() {
        storeLogin();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !FastData.getUserName().isEmpty());   // getUserInfo stored the user again
        LoginActivity login = nextScreen(splash, LoginActivity.class);
        TabMainActivity main = nextScreen(login, TabMainActivity.class);
        assertTrue(login.isFinishing());
        screenshot(main, "3-main");
        assertEquals(1, FastData.getUserId());
    }
}
