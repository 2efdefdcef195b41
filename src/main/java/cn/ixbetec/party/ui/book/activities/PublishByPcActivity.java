/*
 * Shows a fixed web address for importing from a computer, copies it to the clipboard on a long
 * press, and starts the barcode scanner with the content object it was opened with. That object
 * travels in an intent extra from start to onCreate, and clickScan passes it on to
 * CaptureActivity.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;

public class PublishByPcActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_site)
    TextView tvSite;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    private ContentObj contentObj;

    public static void start(FragmentActivity activity, ContentObj contentObj) {
        Intent its = new Intent(activity, PublishByPcActivity.class);
        its.putExtra("contentObj", contentObj);
        activity.startActivity(its);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_by_pc);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("从电脑导入");

        // The extra is read back with getSerializableExtra, so start's object must arrive as a
        // Serializable ContentObj. It is null if the activity was opened without it.
        contentObj = (ContentObj) getIntent().getSerializableExtra("contentObj");
        tvSite.setText("http://www.bookstudio.example/activies/learntwo/learn");
        // The address is read back once here, and the listener copies this captured value, so
        // later changes to the text would not be copied.
        final String str = tvSite.getText().toString().trim();
        tvSite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(str);
                showToast("地址已复制");
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    public void clickScan(View view) {
        CaptureActivity.start(this, contentObj);
    }
}
