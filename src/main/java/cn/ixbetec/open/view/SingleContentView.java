/*
 * Renders the elements of one page model into a ContentView. setupViews emits the page's element
 * list on the io scheduler, passes it through the inherited applyFilters transformer, then on the
 * main thread turns each element into a view and adds it in list order. If the global config has a
 * click-element listener, each element view is made clickable and reports its element model on
 * click. An error is logged and ends the stream; views added before it remain.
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
import rx.schedulers.Schedulers;

public class SingleContentView extends ContentView {

    TFOBookContentModel contentModel;

    public SingleContentView(Context context, TFOBookContentModel page) {
        super(context);
        contentModel = page;
    }

    @Override
    public void setupViews() {

        genElementsObservable().subscribeOn(Schedulers.io())
                .compose(this.<TFOBookElementModel>applyFilters())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TFOBookElementModel>() {
                    @Override
                    public void call(final TFOBookElementModel elementModel) {

                        // Runs on the main thread because observeOn is applied before subscribe,
                        // so creating and adding views here is allowed.
                        View view = elementModel.getView(getContext());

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

    @Override
    protected Observable<TFOBookElementModel> genElementsObservable() {
        return Observable.from(contentModel.getElementList());
    }

    @Override
    protected String getContentId(TFOBookElementModel elementModel) {
        // Returns the page's content id for every element, since all elements belong to this one
        // page.
        return contentModel.getContentId();
    }

}
