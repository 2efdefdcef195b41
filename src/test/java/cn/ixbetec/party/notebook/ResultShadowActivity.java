package cn.ixbetec.party.notebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The device's part of Activity.createPendingResult (Robolectric answers null): the pending result,
 * once sent, reaches the activity's onActivityResult under its request code with RESULT_OK (the
 * print SDK's text edit sends only that).
 */
@Implements(Activity.class)
public class ResultShadowActivity extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        String action = "pending-result-" + requestCode + "-" + System.nanoTime();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.unregisterReceiver(this);
                shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return PendingIntent.getBroadcast(activity, requestCode, new Intent(action).setPackage(activity.getPackageName()),
                PendingIntent.FLAG_MUTABLE);
    }
}
