/*
 * A DoubleContentView whose element stream is built from BookModelCache.getADElements of both its
 * left and right content.
 */
package cn.ixbetec.open.view;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.model.BookModelCache;

import rx.Observable;

public class BleedDoubleContentView extends DoubleContentView {

    public BleedDoubleContentView(Context context, TFOBookContentModel leftContent, TFOBookContentModel rightContent, int rightOffset) {
        super(context, leftContent, rightContent, rightOffset);
    }

    @Override
    protected Observable<TFOBookElementModel> genElementsObservable() {
        // concat emits every left element before any right one, subscribing to the right list only
        // after the left completes, so the elements come out in page order.
        return Observable.concat(
                Observable.from(BookModelCache.getInstance().getADElements(leftContent)), //左
                Observable.from(BookModelCache.getInstance().getADElements(rightContent))); //右
    }

}
