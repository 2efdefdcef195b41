/*
 * Opens the book editor inherited from PODActivity, with a book id, type, rebuild mode and edit
 * flag passed as extras. The book is sent to the server through createBook when it is built in
 * rebuild mode 1 or when it is edited. A successful create posts a CreatBookEvent, and
 * MineBookActivity handles that event by reloading its list from page 1. The extras are read in
 * onCreate after super.onCreate, into fields that the menu and the create methods use later.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.ui.PODActivity;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.CreatBookEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyPODActivity extends PODActivity {
    private boolean showEdit;
    private String dataList;
    private int rebuildMode;
    private String bookId;
    private ArrayList<Integer> contentIds;

    /**
     * 跳转到pod编辑状态
     *
     * @param activity
     * @param bookId
     * @param bookType
     * @param rebuildMode
     * @param showEdit
     */
    public static void start(Context activity, String bookId, int bookType, int rebuildMode, boolean showEdit) {
        // These keys must match the ones read in onCreate. rebuild_book, book_id and showEdit are
        // read back by this class, but book_type is not.
        Intent its = new Intent(activity, MyPODActivity.class);
        its.putExtra("book_type", bookType);
        its.putExtra("book_id", bookId);
        its.putExtra("rebuild_book", rebuildMode);
        its.putExtra("showEdit", showEdit);
        activity.startActivity(its);
    }

    /**
     *  编辑时跳转
     *
     * @param activity
     * @param bookId
     * @param bookType
     * @param rebuildMode
     * @param existsList
     * @param contentIds
     * @param showEdit
     */
    public static void startWithPublishObjs(Context activity,
                                            String bookId,
                                            int bookType,
                                            List<TFOPublishObj> existsList,
                                            ArrayList<String> paperId,
                                            ArrayList<String> ids,
                                            int rebuildMode,
                                            ArrayList<Integer> contentIds,
                                            boolean showEdit) {
        Intent its = new Intent(activity, MyPODActivity.class);
        its.putExtra("book_type", bookType);
        its.putExtra("book_id", bookId);
        // existsList must be an ArrayList or this cast throws; the element type is not checked
        // here.
        its.putParcelableArrayListExtra("publish_objs", (ArrayList<? extends Parcelable>) existsList);
        its.putStringArrayListExtra("pod_keys", paperId);
        its.putStringArrayListExtra("pod_values", ids);
        its.putExtra("rebuild_book", rebuildMode);
        its.putIntegerArrayListExtra("content_ids", contentIds);
        its.putExtra("showEdit", showEdit);
        activity.startActivity(its);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        dataList = getIntent().getStringExtra("dataList");
        // A missing rebuild_book defaults to 0 and a missing showEdit to false. So a start from
        // MineBookActivity (mode 0, showEdit true) shows the superclass menu, but createBookInfo
        // sends nothing.
        rebuildMode = getIntent().getIntExtra("rebuild_book", 0);
        bookId = getIntent().getStringExtra("book_id");
        contentIds = getIntent().getIntegerArrayListExtra("content_ids");
        showEdit = getIntent().getBooleanExtra("showEdit", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without calling super adds none of the superclass's menu items.
        if (!showEdit) {
            return true;//不显示编辑
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void createBookInfo(TFOBookModel bookModel) {
        // Only rebuild mode 1 creates the book here, while editBook below sends the same request
        // whatever the mode.
        if (rebuildMode == 1) {
            createBook(
                    bookModel.getBookId(),
                    (int) bookModel.getBookType(),
                    bookModel.getBookCover(),
                    bookModel.getBookAuthor(),
                    bookModel.getAuthorAvatar(),
                    bookModel.getBookTitle(),
                    bookModel.getBookSummary(),
                    "",
                    bookModel.getBookTotalPage(),
                    bookModel.getCreateDate()
            );
        }
    }

    @Override
    protected void editBook(TFOBookModel bookModel) {
        // Both callers pass an empty extra and the same model fields, with the model's book type
        // cast to int.
        createBook(
                bookModel.getBookId(),
                (int) bookModel.getBookType(),
                bookModel.getBookCover(),
                bookModel.getBookAuthor(),
                bookModel.getAuthorAvatar(),
                bookModel.getBookTitle(),
                bookModel.getBookSummary(),
                "",
                bookModel.getBookTotalPage(),
                bookModel.getCreateDate()
        );
    }

    private void createBook(String bookId, int bookType, String bookCover,
                            String bookAuthor, String bookAvatar, String bookTitle,
                            String bookSummary, String extra, int totalPage, long createDate) {
        Log.d("创建书", "bookId ======== " + bookId);
        // Page count and creation date are sent as strings. contentIds comes from the launching
        // intent and is null if it set none.
        ApiClient.getInstance().getApiService()
                .createBook(new NormalBookRequest(
                        bookId,
                        bookType,
                        bookCover,
                        bookAuthor,
                        bookAvatar,
                        bookTitle,
                        bookSummary,
                        totalPage + "",
                        createDate + "",
                        contentIds,
                        extra))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onCreateBookResult,
                        this::onCreateBookFailed);
    }

    void onCreateBookResult(BaseResponse o) {
        if (o.success()) {
            // MineBookActivity's handler for this event reloads its list from page 1.
            EventBus.getDefault().post(new CreatBookEvent());
        } else {
            Toast.makeText(this, ((BaseResponse) o).getInfo(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Failures are only logged with a stack trace; the user sees no message.
     */
    void onCreateBookFailed(Throwable throwable) {
        Log.e(TAG, "createBook:");
        throwable.printStackTrace();
    }
}
