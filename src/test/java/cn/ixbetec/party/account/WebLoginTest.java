package cn.ixbetec.party.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.activities.PublishByPcActivity;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;
import stubs.backend.Backend;

/**
 * Importing from a computer: the scanner confirms the PC page's login code (webLogin). No camera
 * runs here, so the test hands the scanner the text a QR code would give.
 */
public class WebLoginTest extends AppTestBase {

    @Test
    public void scannedCodeConfirmsTheWebLoginOnce() {
        storeLogin();
        PublishByPcActivity pc = Robolectric.buildActivity(PublishByPcActivity.class).setup().get();
        pc.findViewById(R.id.iv_scan).performClick();
        CaptureActivity scanner = nextScreen(pc, CaptureActivity.class);

        scanner.onScanResult("pc-login-unknown");
        waitFor(() -> "二维码已失效，请刷新网页".equals(lastToast()));
        assertFalse(scanner.isFinishing());
        scanner.onScanResult("pc-login-7f3a91");
        waitFor(scanner::isFinishing);
        assertEquals("登录成功，请在电脑上继续操作", lastToast());
        assertEquals(1, Backend.state().getAsJsonObject("web_logins").get("pc-login-7f3a91").getAsLong());
        assertTrue(Backend.requests().contains("POST ccp/login/qrcode"));
    }
}
