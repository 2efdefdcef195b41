/*
 * Holds the book being edited, its view scale and book type info, shared through getInstance. Book
 * type info goes both to a WeakHashMap and, as Gson JSON, to TFOFastData under "book_type_" plus
 * the id. A lookup falls back to the stored copy when the map has no entry. getCopyBookModel
 * deep-copies by a JSON round trip, so callers can change the copy without touching the cached
 * model.
 */
package cn.ixbetec.open.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.BookTypeInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 数据缓存
 */
public class BookModelCache {

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly built instance.
     */
    private volatile static BookModelCache sInst = null;

    private TFOBookModel bookModel;
    private float curBookViewScale = 1.0f;

    private Map<Long, BookTypeInfo> bookTypeInfoMap;

    public BookModelCache() {
        // WeakHashMap entries can be cleared once nothing else strongly holds the boxed Long key.
        // That is why getBookTypeInfo also reads TFOFastData.
        bookTypeInfoMap = new WeakHashMap<Long, BookTypeInfo>(5);
    }

    public static BookModelCache getInstance() {
        // The fast path reads the volatile field once without locking. The second check inside the
        // lock stops two threads from both creating an instance.
        BookModelCache inst = sInst;
        if (inst == null) {
            synchronized (BookModelCache.class) {
                inst = sInst;
                if ((inst == null)) {
                    sInst = inst = new BookModelCache();
                }
            }
        }
        return inst;
    }

    public
    @NonNull
    TFOBookModel getBookModel() {
        // Returns whatever setBookModel last stored; nothing is assigned at construction.
        return bookModel;
    }

    public
    @NonNull
    TFOBookModel getCopyBookModel() {
        // Each call serializes and parses the whole model, so the cost grows with the book's size.
        String bookModelStr = new Gson().toJson(bookModel);
        return new Gson().fromJson(bookModelStr, TFOBookModel.class);
    }

    public float getBookScale() {
        return curBookViewScale;
    }

    public void setBookScale(float scale) {
        this.curBookViewScale = scale;
    }

    public void setBookModel(@NonNull TFOBookModel bookModel) {
        this.bookModel = bookModel;
    }

    public void setBookTypeInfo(long bookTypeId, BookTypeInfo bookTypeInfo) {
        String bookTypeInfoStr = new Gson().toJson(bookTypeInfo);
        TFOFastData.putString("book_type_" + bookTypeId, bookTypeInfoStr);
        bookTypeInfoMap.put(bookTypeId, bookTypeInfo);
    }

    public BookTypeInfo getBookTypeInfo(long bookTypeId) {
        BookTypeInfo bookTypeInfo;
        // A value read back from TFOFastData is not put into the map, so every miss parses JSON
        // again. The result is null when neither source has the id.
        if (bookTypeInfoMap.get(bookTypeId) != null) {
            bookTypeInfo = bookTypeInfoMap.get(bookTypeId);
        } else {
            String bookTypeInfoStr = TFOFastData.getString("book_type_" + bookTypeId, "");
            if (!TextUtils.isEmpty(bookTypeInfoStr)) {
                bookTypeInfo = new Gson().fromJson(bookTypeInfoStr, BookTypeInfo.class);
            } else {
                bookTypeInfo = null;
            }
        }
        return bookTypeInfo;
    }

    /**
     * Matches each id in the page's ad list, in order, against the right-page or left-page ads,
     * chosen by isRightPage. Each id adds at most its first matching element, and an id with no
     * match is skipped. A null or empty ad list gives an empty list. bookModel must already be
     * set.
     */
    public List<TFOBookElementModel> getADElements(TFOBookContentModel bookContentModel) {
        List<TFOBookElementModel> elementModels = new ArrayList<>();
        if (bookContentModel.getAdList() != null && bookContentModel.getAdList().size() != 0) {
            List<TFOBookElementModel> ads;
            if (bookContentModel.isRightPage()) {
                ads = bookModel.getRightADs();
            } else {
                ads = bookModel.getLeftADs();
            }
            for (Long pageAdId : bookContentModel.getAdList()) {
                for (TFOBookElementModel bookElementModel : ads) {
                    if (pageAdId.longValue() == bookElementModel.getElementId()) {
                        elementModels.add(bookElementModel);
                        break;
                    }
                }
            }
        }
        return elementModels;
    }


}
