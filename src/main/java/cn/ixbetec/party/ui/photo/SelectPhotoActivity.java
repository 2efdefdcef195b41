/*
 * Shows a grid of the device's images, newest first and optionally limited to one album bucket.
 * The user picks up to a maximum count, and the picks are returned to the caller. After camera and
 * storage permission is granted, onCreate reads the intent extras, builds a grid of an optional
 * camera button plus the photo cursor adapter, and starts the loader. A photo taken through the
 * capture intent is media-scanned, and the scan callback reloads the cursor. onLoadFinished then
 * adds the new shot to the selection, which the photo adapter holds and clickOK returns.
 */
package cn.ixbetec.party.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.cache.CacheFileUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.adapters.CameraButtonAdapter;
import cn.ixbetec.party.ui.photo.adapters.UsersPhotosCursorAdapter;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.commonsware.cwac.merge.MergeAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择照片
 */
public class SelectPhotoActivity extends BaseAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        MediaScannerConnection.OnScanCompletedListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener, CameraHostProvider {

    /**
     * 选择照片
     *
     * @param context
     * @param list    已经选择的照片
     */
    public static void open4Result(Context context, List<ImgObj> list, int maxCount, int reqCode, boolean isTakePhoto) {
        // Uses no album id, so all images are listed, with a fixed title.
        open4Result(context, null, "选择照片", list, maxCount, reqCode, isTakePhoto);
    }

    /**
     * context must be an Activity, since the result comes back to it under reqCode. The extra keys
     * set here are the ones onCreate reads back.
     */
    public static void open4Result(Context context, String albumId, String albumName, List<ImgObj> list, int maxCount, int reqCode, boolean isTakePhoto) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_name", albumName);
        // list must really be an ArrayList, because it is cast here.
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("req_code", reqCode);
        intent.putExtra("take_photo", isTakePhoto);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    /**
     * Bundle key that onCreateLoader turns into a BUCKET_ID filter.
     */
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";

    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.gv_photos)
    GridView mPhotoGrid;

    @Bind(R.id.cameraView)
    CameraView mCameraView;

    @Bind(R.id.flCameraView)
    FrameLayout mFlCameraView;

    @Bind(R.id.tv_ok)
    TextView tvOK;

    UsersPhotosCursorAdapter mPhotoAdapter;

    /**
     * Replaced on permission grant by the caller's selection, which is also handed to the photo
     * adapter.
     */
    List<ImgObj> selectList = new ArrayList<>(10);

    /**
     * When true, the camera opens right away, and cancelling it closes the whole screen.
     */
    boolean takePhoto = false;

    int maxCount;
    String albumId;

    private MergeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Cleared before the permission result arrives. It is replaced on grant by a copy of the
        // passed-in selection, which clear() uses to restore flags.
        list.clear();
        // Everything below runs only after the permission result, so until then the fields stay at
        // their defaults and the grid has no adapter.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        selectList = getIntent().getParcelableArrayListExtra("select_photos");
                        // Keeps a separate copy of the starting selection, so clear() can tell
                        // what was chosen before this screen opened.
                        list = new ArrayList<>();
                        list.addAll(selectList);
                        // Defaults to single-pick when the caller gave no limit.
                        maxCount = getIntent().getIntExtra("max_count", 1);
                        takePhoto = getIntent().getBooleanExtra("take_photo", false);
                        albumId = getIntent().getStringExtra("album_id");
                        getSupportActionBar().setTitle(getIntent().getStringExtra("album_name"));
                        mAdapter = new MergeAdapter();
                        // The camera button comes first, so the photo cells start at grid position
                        // 1 when a camera exists.
                        if (Utils.hasCamera(this))
                            mAdapter.addAdapter(new CameraButtonAdapter(this));
                        mPhotoAdapter = new UsersPhotosCursorAdapter(this, null, selectList, maxCount, this);
                        mAdapter.addAdapter(mPhotoAdapter);
                        mPhotoGrid.setAdapter(mAdapter);

                        // Starting the loader fills the adapter later, in onLoadFinished.
                        loadBucketId(albumId);
                        if (takePhoto)
                            takePhoto();
                        mPhotoGrid.setOnItemClickListener(this);
                        mPhotoGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {

                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // Keep the camera preview laid over the first grid cell while that cell is on screen
                                if (firstVisibleItem == 0 && view.getChildAt(0) != null) {
                                    mFlCameraView.setVisibility(View.VISIBLE);
                                    View view1 = view.getChildAt(0);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view1.getWidth(), view1.getHeight());
                                    params.leftMargin = view1.getLeft();
                                    mCameraView.setLayoutParams(params);
                                    mFlCameraView.setTranslationY(view1.getTop());
                                } else {
                                    mFlCameraView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // Both buttons finish the screen, because it cannot work without these
                        // permissions.
                        new AlertDialog.Builder(this)
                                .setMessage("需要赋予存储和相机的权限，才能正常发表活动心得哦。")
                                .setPositiveButton("确定", (dialog, which) -> finish())
                                .setNegativeButton("取消", (dialog, which) -> finish())
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the preview opens and releases the camera along with the
        // activity.
        if (mCameraView != null)
            mCameraView.onResume();
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses.
        if (mCameraView != null)
            mCameraView.onPause();
        super.onPause();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than LOADER_USER_PHOTOS_EXTERNAL returns null.
        PhotupCursorLoader cursorLoader = null;
        switch (id) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                String defSortOrder = MediaStore.Images.Media.DATE_ADDED + " desc";
                String selection = null;
                String[] selectionArgs = null;
                // With no bucket argument, the selection stays null and every image is queried.
                if (args != null && args.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                    selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                    selectionArgs = new String[]{args.getString(LOADER_PHOTOS_BUCKETS_PARAM)};
                }
                cursorLoader = new PhotupCursorLoader(this, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, MediaStoreCursorHelper.PHOTOS_PROJECTION,
                        selection, selectionArgs, defSortOrder, false);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // Set only by a successful capture in onActivityResult, so a plain reload skips
                // this block.
                if (mSelectCameraFile != null) {
                    Uri uri = Utils.getImageContentUri(this, mSelectCameraFile);
                    if (uri != null) {
                        // In single-pick mode the new shot replaces the previous choice instead of
                        // exceeding the limit. Otherwise, at the limit it is listed but not chosen.
                        if (maxCount == 1) {
                            mPhotoAdapter.getSelectedPhotos().clear();
                        }
                        if (mPhotoAdapter.getSelectedPhotos().size() < maxCount) {
                            mPhotoAdapter.addSelectedPhoto(ImgObj.getSelection(uri));
                        } else {
                            Toast.makeText(this, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Cleared so later reloads do not add the same shot again.
                    mSelectCameraFile = null;
                }
                mPhotoAdapter.swapCursor(data);
                // Newest images sort first, so scrolling to the top brings the fresh shot into
                // view.
                mPhotoGrid.setSelection(0);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                mPhotoAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * A null id leaves the bundle empty, which means no album filter.
     */
    private void loadBucketId(String id) {
        Bundle args = new Bundle();
        if (id != null)
            args.putString(LOADER_PHOTOS_BUCKETS_PARAM, id);
        try {
            // restartLoader, not initLoader, so a reload after a scan runs the query again instead
            // of reusing the old cursor.
            getLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, args, SelectPhotoActivity.this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 101;
    private File mPhotoFile;
    private File mSelectCameraFile;

    private void takePhoto() {
        // A non-null mPhotoFile means a capture is already pending, so repeated taps do not launch
        // a second one.
        if (mPhotoFile == null) {
            new RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            intentCamera();
                        }
                    }, throwable -> Log.e(TAG, String.valueOf(throwable.getLocalizedMessage())));

        }
    }

    private void intentCamera() {
        if (Build.VERSION.SDK_INT >= 24) {
            mPhotoFile = CacheFileUtils.newPhotoFile();
            // The new cache file's folder may not exist yet, and the camera app needs it to write
            // the file.
            if (!mPhotoFile.getParentFile().exists()) {
                mPhotoFile.getParentFile().mkdirs();
            }
            Uri uri = FileProvider.getUriForFile(this, "cn.ixbetec.party.xinzhan.fileProvider", mPhotoFile);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mPhotoFile = CacheFileUtils.newPhotoFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_SELECT_CAMERA_REQUEST_CODE:
                // Without a pending file there is nothing to scan or delete.
                if (mPhotoFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Scanning adds the file to the media store. Its callback,
                        // onScanCompleted, triggers the reload that picks up mSelectCameraFile.
                        Utils.scanMediaJpegFile(this, mPhotoFile, this);
                        mSelectCameraFile = mPhotoFile;
                    } else {
                        // On cancel the empty or partial file is removed. If the screen was opened
                        // straight into the camera, it closes as well.
                        mPhotoFile.delete();
                        if (takePhoto)
                            finish();
                    }
                    // Cleared in both cases so takePhoto() can start a new capture.
                    mPhotoFile = null;
                }
                break;
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scan callback is not guaranteed to arrive on the main thread, so the loader restart
        // is posted to it.
        runOnUiThread(() -> loadBucketId(albumId));
    }

    /**
     * Returns the adapter's current selection under the same extra key the caller used to pass one
     * in.
     */
    public void clickOK(View v) {
        List<ImgObj> list = mPhotoAdapter.getSelectedPhotos();
        if (list.size() == 0) {
            showToast("请选择一张照片");
            return;
        }

        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) mPhotoAdapter.getSelectedPhotos());
        setResult(Activity.RESULT_OK, data);
        finish();

    }

    public void clickPhotoView(View v) {

    }


    @Override
    public CameraHost getCameraHost() {
        // Created on first request and reused after that.
        if (host == null) {
            host = new SimpleCameraHost(this);
        }
        return host;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the camera button cell reacts here. Photo cells are handled in onClick through
        // their own click listener.
        switch (view.getId()) {
            case R.id.iv_camera_button:
                takePhoto();
                break;
        }

    }

    SimpleCameraHost host = null;

    @Override
    public void onClick(View v) {
        // The adapter is expected to tag each photo view with its ImgObj and with the ImageView
        // that shows its checked state.
        if (v.getId() == R.id.iv_photo) {
            ImgObj imgObj = (ImgObj) v.getTag(R.string.tag_obj);
            ImageView imageView = (ImageView) v.getTag(R.string.tag_ex);
            // The limit applies only when adding. Example: with maxCount 2 and two chosen, tapping
            // an unchosen photo shows the toast, while tapping a chosen one still deselects it.
            if (!imageView.isSelected() && mPhotoAdapter.getSelectedPhotos().size() >= maxCount) {
                Toast.makeText(this, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag is flipped first, then the list is synced from it. The contains check keeps
            // an item from being added twice.
            boolean flag = !imgObj.isSelected();
            imgObj.setSelected(flag);
            imageView.setSelected(imgObj.isSelected());
            if (mPhotoAdapter.getSelectedPhotos().contains(imgObj)) {
                if (!imgObj.isSelected())
                    mPhotoAdapter.getSelectedPhotos().remove(imgObj);
            } else if (imgObj.isSelected()) {
                mPhotoAdapter.getSelectedPhotos().add(imgObj);
            }
        }
        // Shows the chosen count against the limit, for example (2/9).
        tvOK.setText("确定" + "(" + mPhotoAdapter.getSelectedPhotos().size() + "/" + maxCount + ")");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation restores the starting flags in the same way as back.
        if (item.getItemId() == android.R.id.home) {
            clear();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Runs before super finishes the screen, so the shared ImgObj flags are restored first.
        clear();
        super.onBackPressed();
    }

    /**
     * Copy of the caller's starting selection. It is filled on permission grant and read by
     * clear().
     */
    private List<ImgObj> list = new ArrayList<>();

    /**
     * Walks the adapter's current selection and marks each item selected only if it was in the
     * starting list. Example: if the screen started with A and the user added B, A stays selected
     * and B is unmarked.
     */
    public void clear() {
        for (ImgObj imgObj : mPhotoAdapter.getSelectedPhotos()) {
            if (list.contains(imgObj)) {
                imgObj.setSelected(true);
            } else {
                imgObj.setSelected(false);
            }
        }
    }
}
