/*
 * Covers the two settings changes reached from the Mine tab's settings icon: a new avatar and a
 * new password. The avatar test grants permissions, follows the click to the photo picker, hands a
 * photo back through the activity result, then checks the upload request, the avatar url in both
 * the backend state and the local user, and that the settings screen and the Mine tab both show a
 * loaded picture. The password test makes four bad tries, each answered by its own message with
 * nothing saved, then a valid one that is saved in both places.
 */
package cn.ixbetec.party.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.mine.activities.SettingActivity;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.user.activities.SetPasswordActivity;
import stubs.backend.Backend;

/** Settings: a new avatar (picker, OSS upload with progress, updateAvatar) and a new password. */
public class SettingsTest extends AppTestBase {

    static SettingActivity settings(TabMainActivity main) {
        main.findViewById(R.id.iv_setting).performClick();
        return nextScreen(main, SettingActivity.class);
    }

    /** The avatar view shows a loaded picture, not the placeholder. */
    private static boolean shows(Activity screen) {
        Drawable d = ((ImageView) screen.findViewById(R.id.iv_avatar)).getDrawable();
        // Glide sets a GlideDrawable only once it has loaded the picture, so the placeholder fails
        // this check.
        return d instanceof GlideDrawable;
    }

    @Test
    public void newAvatarIsUploadedAndSet() throws Exception {
        TabMainActivity main = MineTabTest.mineTab();
        // Permissions are granted before the click so that the avatar entry goes on to start the
        // photo picker.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity setting = settings(main);
        setting.findViewById(R.id.ll_avatar).performClick();
        // The intent the avatar click started is kept and passed to receiveResult, so the result
        // answers that request.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());

        // the picker hands back one photo
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // A 40 by 40 red bitmap saved as JPEG at quality 90 gives a real image file to stand as
        // the picked photo.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImgObj> picked = new ArrayList<>();
        picked.add(ImgObj.getSelection(Uri.fromFile(jpg)));
        // The picked list travels under the "select_photos" extra, as the picker's result.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", picked));
        // The latest dialog at this point is the upload's progress dialog; it is grabbed before
        // the wait so its progress can be read afterwards.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "头像修改成功".equals(lastToast()));
        // The progress stands at 100 once the success message has shown.
        assertEquals(100, progress.getProgress());

        String url = Backend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("user_avatar").getAsString();
        // The object key is the url from "avatar/" on: a url ending in "/avatar/a.jpg" gives
        // "avatar/a.jpg", which must match a PUT the backend logged.
        String key = url.substring(url.indexOf("avatar/"));
        assertTrue(Backend.requests().stream().anyMatch(r -> r.equals("PUT oss/" + key)));
        // The locally stored user carries the same url the backend saved.
        assertEquals(url, FastData.getUserObj().getUser_avatar());
        waitFor(() -> shows(setting) && shows(main));                 // here and in the Mine tab's header
        screenshot(setting, "settings-avatar");
        screenshot(main, "mine-tab-avatar");
    }

    @Test
    public void newPasswordChecksOldLengthAndConfirmation() {
        TabMainActivity main = MineTabTest.mineTab();
        SettingActivity setting = settings(main);
        setting.findViewById(R.id.tv_change_password).performClick();
        SetPasswordActivity set = nextScreen(setting, SetPasswordActivity.class);
        EditText old = (EditText) set.findViewById(R.id.et_old_password);
        EditText pass = (EditText) set.findViewById(R.id.et_new_password);
        EditText confirm = (EditText) set.findViewById(R.id.et_confirm_password);

        // Each row is old password, new password, confirmation and the expected message: a wrong
        // old one, 5 characters, 17 characters, and a confirmation that differs in its last
        // letter.
        String[][] tries = {
                {"654321", "abcdef", "abcdef", "原密码错误"},
                {PASSWORD, "abcde", "abcde", "密码长度为6到16位"},
                {PASSWORD, "abcdefghijklmnopq", "abcdefghijklmnopq", "密码长度为6到16位"},
                {PASSWORD, "abcdef", "abcdeg", "两次输入的密码不一致"},
        };
        for (String[] t : tries) {
            old.setText(t[0]);
            pass.setText(t[1]);
            confirm.setText(t[2]);
            set.findViewById(R.id.btn_finish).performClick();
            assertEquals(t[3], lastToast());
        }
        // None of the four tries changed the stored password.
        assertEquals(PASSWORD, Backend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());

        // The fields still hold the last try, the right old password with "abcdef" and "abcdeg",
        // so only the confirmation has to change to make it valid.
        confirm.setText("abcdef");
        set.findViewById(R.id.btn_finish).performClick();
        waitFor(set::isFinishing);
        assertEquals("密码设置成功", lastToast());
        assertEquals("abcdef", Backend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
        // The new password is kept locally too.
        assertEquals("abcdef", FastData.getPsw());
    }
}
