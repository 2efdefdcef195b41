/*
 * Shows a fixed web address and copies it to the system clipboard on a long press, confirming with
 * a toast. onCreate binds the views, sets the toolbar with an up arrow, fills the address text and
 * then attaches the long-click listener.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * 登录树化后台
 */

public class LoginToReportActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar  toolbar;
    @Bind(R.id.tv_site)
    TextView tvSite;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginToReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_to_report);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvSite.setText("http://www.report.example/activies/learntwo/learn");
        // Read back from the view once and trimmed, so the listener copies exactly the shown
        // address; it is final so the anonymous class can capture it.
        final String siteUrl = tvSite.getText().toString().trim();
        tvSite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(siteUrl);
                showToast("地址已复制");
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }
}
