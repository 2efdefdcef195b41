/*
 * Changes the user's avatar. The flow goes from a permission request to the photo picker, then
 * onActivityResult, then changeAvatar. changeAvatar reads the photo into memory, uploads it to OSS
 * under a per-user key, sends the resulting address through UserModel.setAvatar and stores the
 * returned user. A horizontal progress dialog, held statically, follows the upload. The OSS
 * progress callback posts to the main thread through onProgress and finds the dialog there. The
 * dialog is dismissed when the chain terminates and again in onDestroy. The password row opens
 * SetPasswordActivity.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.api.models.requests.SetAvatarRequest;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.UserDataChangeEvent;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.user.activities.SetPasswordActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Settings: change the avatar (permission, photo picker, upload to OSS with its progress, then
 * updateAvatar), and change the password (SetPasswordActivity asking for the old one).
 */
public class SettingActivity extends BaseAppCompatActivity {

    /**
     * Identifies the picker's result in onActivityResult. Other request codes are ignored there.
     */
    static final int REQUEST_CODE_AVATAR = 120;

    /**
     * The upload's progress dialog. The OSS progress callback is one shared stateless instance
     * (SettingActivityProgressListener) calling the static onProgress, which reaches it here.
     */
    private static ProgressDialog uploadDialog;
    /**
     * Bound to the main looper so progress updates from the upload thread run where the dialog may
     * be touched.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;

    UserModel userModel = new UserModel();

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置");
        // Shows the stored user's avatar at once. If there is no stored user, the default image
        // stays.
        showAvatar();
    }

    private void showAvatar() {
        UserObj userObj = FastData.getUserObj();
        if (userObj != null) {
            GlideUtil.displayImage(userObj.getUser_avatar(), ivAvatar);
        }
    }

    /**
     * android:onClick of the avatar row: the camera and storage permission first, then the picker.
     */
    public void clickAvatar(View view) {
        // RxPermissions emits one Boolean for the combined request, true only if both permissions
        // are granted. It goes to onPermissionResult, and a failure goes to handlePermissionError.
        addSubscription(new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(SettingActivityPermissionAction.create(this), SettingActivityPermissionErrorAction.create(this)));
    }

    void onPermissionResult(Boolean granted) {
        if (granted) {
            // The picker starts with an empty preselection and reports back under
            // REQUEST_CODE_AVATAR.
            SelectPhotoActivity.open4Result(this, new ArrayList<ImgObj>(), 1, REQUEST_CODE_AVATAR, false);
        } else {
            showToast("需要相机和存储权限才能更换头像");
        }
    }

    void handlePermissionError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage() + "");
    }

    /**
     * android:onClick of the password row: the old password is asked for too.
     */
    public void clickPassword(View view) {
        SetPasswordActivity.start(this, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a cancelled picker, from another request or without data are dropped, so
        // nothing is uploaded.
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == RESULT_OK && data != null) {
            List<ImgObj> photos = data.getParcelableArrayListExtra("select_photos");
            if (photos != null && !photos.isEmpty()) {
                // Only the first picked photo is used, and an empty or absent "select_photos" list
                // does nothing.
                changeAvatar(photos.get(0));
            }
        }
    }

    /**
     * Uploads the picked photo, then sets it as the avatar.
     */
    private void changeAvatar(ImgObj imgObj) {
        // The dialog is created and shown before the chain starts, so onProgress already finds it
        // when the first progress arrives. It cannot be cancelled, so the user waits for the
        // result.
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setMessage("头像上传中…");
        uploadDialog.setMax(100);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        // Order matters. The upload must emit its address before setAvatar runs, and the upload's
        // error skips setAvatar and goes straight to SettingActivityErrorAction.
        addSubscription(Observable.just(imgObj)
                .flatMap(SettingActivityUploadFunc.create(this))
                .flatMap(url -> userModel.setAvatar(new SetAvatarRequest((String) url)))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(SettingActivity::dismissUploadDialog)
                .subscribe(response -> handleAvatarResponse((BaseResponse) response), SettingActivityErrorAction.create(this)));
    }

    /**
     * Puts the photo to OSS under the user's avatar key; emits the object's address once stored.
     */
    Observable<String> uploadAvatar(final ImgObj imgObj) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Timestamping the key gives every upload its own object. Example: user 42 at
                // 1234567890 ms gives "avatar/42_1234567890.jpg".
                final String key = "avatar/" + FastData.getUserId() + "_" + System.currentTimeMillis() + ".jpg";
                byte[] data;
                try {
                    // The whole photo is read before the upload. A read failure ends the stream
                    // with onError and nothing is sent.
                    data = readBytes(imgObj.getUri());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                final OssClient ossClient = OssClient.getInstance(SettingActivity.this);
                ossClient.upload(key, data, SettingActivityProgressListener.getInstance(),
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The address is emitted only after OSS confirms the put, followed
                                // by completion, so the next flatMap sees exactly one value.
                                subscriber.onNext(ossClient.getUrl(key));
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // A client-side exception is reported in preference to the service
                                // one when both are present.
                                subscriber.onError(clientException != null ? clientException : serviceException);
                            }
                        });
            }
        });
    }

    private byte[] readBytes(Uri uri) throws IOException {
        // openContentResolver's stream may be null, which is turned into an IOException so the
        // caller's error path handles it.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until end of stream. The buffer holds the whole file, so
            // memory use grows with the photo's size.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed in finally so that a read error does not leave it open.
            in.close();
        }
    }

    /**
     * OSS reports the upload's progress on its own thread.
     */
    static void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // totalSize > 0 avoids dividing by zero, and a null dialog means the upload
                // already ended. Multiplying before dividing keeps precision. For example, 512 of
                // 2048 bytes gives 51200 / 2048 = 25.
                if (uploadDialog != null && totalSize > 0) {
                    uploadDialog.setProgress((int) (currentSize * 100 / totalSize));
                }
            }
        });
    }

    static void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            // Nulling the dialog makes later progress posts and repeated calls, including the one
            // from onDestroy, do nothing.
            uploadDialog = null;
        }
    }

    private void handleAvatarResponse(BaseResponse response) {
        if (response.success()) {
            LoginDataObj loginData = (LoginDataObj) response.getData();
            if (loginData != null && loginData.getUser_model() != null) {
                // The stored user is replaced only when the response carries one. showAvatar then
                // reads from the store, so the order of these two steps matters.
                FastData.setUserObj(loginData.getUser_model());
            }
            showAvatar();
            // Tells other screens listening on the default EventBus that the user's data changed.
            EventBus.getDefault().post(new UserDataChangeEvent());
            showToast("头像修改成功");
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Reached from SettingActivityErrorAction for a failed read, a failed upload or a failed
     * setAvatar call.
     */
    void handleError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage() + "");
        showToast("头像上传失败");
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the dialog is closed while its window still exists.
        dismissUploadDialog();
        super.onDestroy();
    }
}
