/*
 * Shows a fixed title, the app name from Utils.getAppName and the installed version name. The
 * version is read from the package manager for the app's own package.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * About: the app's icon, name and version.
 */
public class AboutActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView so the three views exist, and must precede
        // setSupportActionBar, which needs toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("关于我们");
        tvName.setText(Utils.getAppName(this));
        String versionName = null;
        try {
            // Flags 0 ask only for the basic package info, and versionName is taken from it.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup or an absent version name leaves versionName null, and then only the
        // prefix is shown instead of the word "null".
        tvVersion.setText("版本 " + (versionName == null ? "" : versionName));
    }
}
