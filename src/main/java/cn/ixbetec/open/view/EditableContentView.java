/*
 * Builds an editable layer of StickerViews on top of the elements of another ContentView, which
 * supplies both the element stream and each element's content id. setupViews sorts the elements by
 * depth off the main thread and caches any mask images first. It then drops assist or deleted
 * elements and creates one positioned StickerView per remaining element on the main thread. The
 * stickers are kept in a list that IEditStickers callers read back through getStickerViews.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.util.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class EditableContentView extends ContentView implements IEditStickers {
    /**
     * Filled by setupViews on the main thread; getStickerViews hands out this same list, not a
     * copy.
     */
    List<StickerView> stickerViews = new ArrayList<>();
    ContentView contentView;
    long bookType;
    /**
     * Passed to each StickerView created in setupViews.
     */
    boolean cover = false;
    public EditableContentView(Context context, ContentView contentView, long bookType, boolean cover) {
        super(context);
        this.contentView = contentView;
        this.cover = cover;
        this.bookType = bookType;
    }

    @Override
    public void setupViews() {
        // The element source is subscribed on the io scheduler, so loading, sorting and mask
        // caching stay off the main thread.
        genElementsObservable().subscribeOn(Schedulers.io())
                .toSortedList(new Func2<TFOBookElementModel, TFOBookElementModel,  Integer>(){
                    @Override
                    public Integer call(TFOBookElementModel lhs, TFOBookElementModel rhs) {
                        return (lhs.getElementDepth() - rhs.getElementDepth());
                    }
                })
                .flatMap(new Func1<List<TFOBookElementModel>, Observable<TFOBookElementModel>>() {
                    @Override
                    public Observable<TFOBookElementModel> call(List<TFOBookElementModel> elements) {
                        return Observable.from(elements);
                    }
                })
                .flatMap(new Func1<TFOBookElementModel, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(TFOBookElementModel element) {
                        // cache the mask image before the element view is created
                        if (!TextUtils.isEmpty(element.getElementMaskImage())
                                && !FrescoUtils.isInCache(element.getElementMaskImage())) {
                            return FrescoUtils.doCache(getContext(), element.getElementMaskImage());
                        }
                        return Observable.just(true);
                    }

                }, new Func2<TFOBookElementModel, Boolean, TFOBookElementModel>() {
                    @Override
                    public TFOBookElementModel call(TFOBookElementModel element, Boolean aBoolean) {
                        return element;
                    }
                })
                .filter(new Func1<TFOBookElementModel, Boolean>() {
                    @Override
                    public Boolean call(TFOBookElementModel tfoBookElementModel) {
                        // Only elements with assist value 0 that are not marked deleted get a
                        // sticker.
                        return tfoBookElementModel.getElementAssist() == 0 && !tfoBookElementModel.isDeleted();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Clears the list at subscription time, before any new sticker is added.
                        stickerViews.clear();
                    }
                })
                .subscribe(new Action1<TFOBookElementModel>() {
                    @Override
                    public void call(final TFOBookElementModel element) {
                            // nanoTime gives each sticker its own tag string within this process.
                            String tag = "sticker"+System.nanoTime();

                            final StickerView elementView = new StickerView(getContext(),getContentId(element), element, tag);
                            elementView.setCover(cover);
                            int boundSize = elementView.getOffsetSize();
                            // The view grows by the sticker's offset on every side and shifts back
                            // by the same amount, so the element keeps its place, e.g. width 200,
                            // left 50 and offset 20 give width 240 and leftMargin 30.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(element.getScaledSize
                                    ("element_width") + 2 * boundSize, element.getScaledSize(
                                    "element_height") + 2 * boundSize);
                            params.leftMargin = element.getScaledSize("element_left") - boundSize;
                            params.topMargin = element.getScaledSize("element_top") - boundSize;
                            if (element.isRight()) {
                                // Right-page elements are positioned relative to their page, so
                                // the wrapped view's left margin moves them onto the right half.
                                params.leftMargin += contentView.getLeftMargin();
                            }
                            elementView.setLayoutParams(params);
                        elementView.showControlItems(false);

                            addView(elementView);
                            stickerViews.add(elementView);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error ends the stream, so no further stickers are added; it is only
                        // logged.
                        Timber.tag(TAG).e(throwable);
                    }
                });
    }

    @Override
    protected Observable<TFOBookElementModel> genElementsObservable() {
        return contentView.genElementsObservable();
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        return contentView.getContentId(element);
    }

    @Override
    public List<StickerView> getStickerViews() {
        return stickerViews;
    }
}
