/*
 * Previews one image out of a list passed in through the intent, and lets the user delete it and
 * hand the shortened list back as the activity result. startForResult packs the list under
 * select_photos along with the position. onCreate reads both back and loads the selected image,
 * preferring its URL through Glide and otherwise using its Uri through GlideUtil. The delete menu
 * item removes the entry at position, returns the remaining list under the same key with
 * RESULT_OK, and finishes.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.photo.ImgObj;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.image)
    ImageView image;
    /**
     * Replaced in onCreate by the list read from the intent.
     */
    List<ImgObj> images = new ArrayList<>();

    private int position;

    /**
     * The cast requires context to be an Activity, and images must be an ArrayList to pass the
     * cast to ArrayList. The caller reads the outcome in onActivityResult with requestCode.
     */
    public static void startForResult(Context context, List<ImgObj> images, int position, int requestCode) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimage);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("查看大图");
        images = getIntent().getParcelableArrayListExtra("select_photos");
        // Defaults to 0 when no position extra was sent. It must be a valid index into images,
        // because the next two lines look it up directly.
        position = getIntent().getIntExtra("position", 0);
        String url = images.get(position).getImage_url();
        Uri uri = images.get(position).getUri();
        // A non-null URL wins. Only when it is null does the Uri path run.
        if (url != null) {
            Glide.with(this)
                    .load(url)
                    .into(image);
        } else {
            if (uri.toString() != null) {
                GlideUtil.displayImage(uri, image);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            Intent intent = new Intent();
            // Removes the shown entry; for example, 3 images with position 1 come back as 2,
            // holding the old entries 0 and 2.
            images.remove(position);
            intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) images);
            setResult(RESULT_OK, intent);
            finish();
        }
        // super is still called after finish for the delete item and for every other item, such as
        // home-as-up.
        return super.onOptionsItemSelected(item);
    }
}
