package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Small working replacement for RxPermissions 0.9 (com.tbruyelle.rxpermissions, not served by the
 * registry): only what the app calls. {@code request(String...)} emits one Boolean, true when every
 * permission is granted. Granted ones are answered at once; the others are asked through the
 * Activity (a headless fragment's requestPermissions) and answered from onRequestPermissionsResult.
 * Under Robolectric the grants come from ShadowApplication.grantPermissions.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return requestFromActivity(missing.toArray(new String[missing.size()]));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Observable<Boolean> requestFromActivity(String[] permissions) {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.pending.add(subject);
        fragment.requestPermissions(permissions, 42);
        return subject;
    }

    /** The headless fragment through which the Activity asks the user. */
    public static class RxPermissionsFragment extends Fragment {

        final List<PublishSubject<Boolean>> pending = new ArrayList<>();

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            List<PublishSubject<Boolean>> subjects = new ArrayList<>(pending);
            pending.clear();
            for (PublishSubject<Boolean> subject : subjects) {
                subject.onNext(granted);
                subject.onCompleted();
            }
        }
    }
}
