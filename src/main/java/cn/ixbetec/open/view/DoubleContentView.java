/*
 * Lays out a two-page spread in one ContentView. genElementsObservable emits the left page's
 * elements and then the right page's, flagging the latter as right. setupViews builds each
 * element's view on the main thread, shifts right-page views by the offset, wires the configured
 * click listener and adds the views in emission order. getContentId uses the right flag to tell
 * which page an element belongs to.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the views of a two-page spread: the right page's elements are marked right and shifted
 * by the width of the left page.
 */
public class DoubleContentView extends ContentView {

    TFOBookContentModel leftContent;
    TFOBookContentModel rightContent;

    public DoubleContentView(Context context, TFOBookContentModel leftContent, TFOBookContentModel rightContent, int rightOffset) {
        super(context);
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        // The offset is kept in the inherited leftMargin field and added to each right-page view
        // in setupViews.
        leftMargin = rightOffset;
    }

    @Override
    public void setupViews() {
        // Elements are read on an io thread, but views are built and added after observeOn, since
        // views must be touched on the main thread.
        genElementsObservable().subscribeOn(Schedulers.io())
                .compose(this.<TFOBookElementModel>applyFilters())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TFOBookElementModel>() {
                    @Override
                    public void call(final TFOBookElementModel elementModel) {
                        View view = elementModel.getView(getContext());
                        // Right-page elements are moved by the left page's width, e.g. an element
                        // at 40 px on its own page with an offset of 500 ends at 540.
                        if (elementModel.isRight()) {
                            ((LayoutParams) view.getLayoutParams()).leftMargin += leftMargin;
                        }
                        // A click handler is attached only when a listener is configured;
                        // otherwise none is set here.
                        if (TFOpen.getInstance().getConfig().getClickElementListener() != null) {
                            view.setClickable(true);
                            view.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TFOpen.getInstance().getConfig()
                                            .getClickElementListener().click(elementModel);
                                }
                            });
                        }
                        addView(view);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "error", throwable);
                    }
                });
    }

    /**
     * The left page's elements, then the right page's, marked right.
     */
    @Override
    protected Observable<TFOBookElementModel> genElementsObservable() {
        return Observable.concat(
                Observable.from(leftContent.getElementList()),
                Observable.from(rightContent.getElementList()).map(new Func1<TFOBookElementModel, TFOBookElementModel>() {
                    @Override
                    public TFOBookElementModel call(TFOBookElementModel elementModel) {
                        // The flag is set on the shared model itself, and getContentId and the
                        // layout step read it later.
                        elementModel.setRight(true);
                        return elementModel;
                    }
                }));
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        return element.isRight() ? rightContent.getContentId() : leftContent.getContentId();
    }
}
