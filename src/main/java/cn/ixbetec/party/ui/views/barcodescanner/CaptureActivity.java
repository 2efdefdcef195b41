package cn.ixbetec.party.ui.views.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.requests.WebLoginRequest;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import rx.Observable;

/**
 * Scans the QR code that the PC import page shows: the camera preview comes from the CWAC CameraView,
 * its preview frames are read with zxing off the main thread, one at a time, and the code read from
 * them goes to {@link #onScanResult(String)} on the main thread, which confirms the web login with
 * {@code webLogin}. A confirmed login closes the screen; the PC page then goes on with the import.
 */
public class CaptureActivity extends BaseAppCompatActivity implements CameraHostProvider, Camera.PreviewCallback {
    private CameraView cameraView;
    private CameraHost cameraHost;
    private ContentObj contentObj;
    private boolean requesting;
    private boolean decoding;

    public static void start(Activity activity, ContentObj contentObj) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("contentObj", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("扫一扫");
        contentObj = (ContentObj) getIntent().getSerializableExtra("contentObj");
        cameraView = (CameraView) findViewById(R.id.cameraView);
        cameraView.setPreviewCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        cameraView.onPause();
        super.onPause();
    }

    @Override
    public CameraHost getCameraHost() {
        if (cameraHost == null) {
            cameraHost = new SimpleCameraHost(this) {
                @Override
                public void onCameraFail(FailureReason reason) {
                    super.onCameraFail(reason);
                    showToast("无法打开摄像头");
                }
            };
        }
        return cameraHost;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoding || requesting || isFinishing()) {
            return;
        }
        decoding = true;
        Camera.Size size = camera.getParameters().getPreviewSize();
        addSubscription(Observable.fromCallable(() -> decode(data, size.width, size.height))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> decoding = false)
                .subscribe(this::onScanResult));
    }

    /** The text of the QR code in an NV21 preview frame (its luminance comes first), or null if none is read. */
    static String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * The text read from the QR code: the login code of the PC page. One confirmation runs at a time.
     */
    public void onScanResult(String code) {
        if (TextUtils.isEmpty(code) || requesting) {
            return;
        }
        requesting = true;
        showProgress();
        addSubscription(apiService.webLogin(new WebLoginRequest(code))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::onLoginTerminate)
                .subscribe(this::onLoginResponse, this::onLoginError));
    }

    void onLoginTerminate() {
        requesting = false;
        dismissProgress();
    }

    void onLoginResponse(BaseResponse response) {
        if (response.success()) {
            showToast("登录成功，请在电脑上继续操作");
            finish();
        } else {
            showToast(response.getInfo());
        }
    }

    void onLoginError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("登录失败");
    }
}
