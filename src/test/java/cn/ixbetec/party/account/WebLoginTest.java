/*
 * Tests the scan-to-confirm flow for importing from a computer. qrPicture renders text as a QR
 * code in a PNG file, and that file's path is placed in the CameraView picture system property,
 * from which the scanner takes its frames. The first code is unknown to the backend, so the
 * scanner stays open and shows an error toast. The test then swaps the picture and pauses and
 * resumes the scanner so it reads again. The second code is confirmed: the scanner finishes and
 * the backend counts that code once.
 */
package cn.ixbetec.party.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.platform.app.InstrumentationRegistry;

import com.commonsware.cwac.camera.CameraView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.activities.PublishByPcActivity;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;
import stubs.backend.Backend;

/**
 * Importing from a computer: the camera (its stand-in) sees the PC page's QR code, and the scanner
 * confirms the login code read from it (webLogin).
 */
public class WebLoginTest extends AppTestBase {

    @After
    public void noPicture() {
        // Runs after every test, including failed ones, so no later test's camera picks up this
        // test's picture.
        System.clearProperty(CameraView.PICTURE_PROPERTY);
    }

    @Test
    public void scannedCodeConfirmsTheWebLoginOnce() throws Exception {
        storeLogin();
        System.setProperty(CameraView.PICTURE_PROPERTY, qrPicture("pc-login-unknown"));
        PublishByPcActivity pc = Robolectric.buildActivity(PublishByPcActivity.class).setup().get();
        pc.findViewById(R.id.iv_scan).performClick();
        CaptureActivity scanner = nextScreen(pc, CaptureActivity.class);
        waitFor(() -> "二维码已失效，请刷新网页".equals(lastToast()));
        // A rejected code must leave the scanner open so the user can try again.
        assertFalse(scanner.isFinishing());

        System.setProperty(CameraView.PICTURE_PROPERTY, qrPicture("pc-login-7f3a91"));
        // Cycling through pause and resume after the property change makes the scanner read again,
        // now from the new picture.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scanner);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scanner);
        screenshot(scanner, "account-scan");
        waitFor(scanner::isFinishing);
        assertEquals("登录成功，请在电脑上继续操作", lastToast());
        // The backend's counter for this code is 1: the confirmation was sent exactly once, not
        // once per frame.
        assertEquals(1, Backend.state().getAsJsonObject("web_logins").get("pc-login-7f3a91").getAsLong());
        assertTrue(Backend.requests().contains("POST ccp/login/qrcode"));
    }

    private static String qrPicture(String text) throws Exception {
        // Encodes the text into a 240 by 240 bit matrix; each set cell becomes a black pixel and
        // each clear one a white pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A fresh temp file per call, removed when the JVM exits; only its path is handed on.
        File file = File.createTempFile("qr-", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the decoded pixels match the
            // matrix exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
