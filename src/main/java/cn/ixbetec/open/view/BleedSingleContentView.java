/*
 * A SingleContentView whose elements are emitted from BookModelCache.getADElements of its one
 * content model.
 */
package cn.ixbetec.open.view;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.model.BookModelCache;

import rx.Observable;

public class BleedSingleContentView extends SingleContentView {

    public BleedSingleContentView(Context context, TFOBookContentModel content) {
        super(context, content);
    }

    @Override
    protected Observable<TFOBookElementModel> genElementsObservable() {
        // Emits the list in order and then completes; an empty list completes at once.
        return Observable.from(BookModelCache.getInstance().getADElements(contentModel));
    }

}
