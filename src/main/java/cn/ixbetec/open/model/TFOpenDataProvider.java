/*
 * A singleton, created when the class loads, that extends DataObservableProvider and exposes the
 * cached book's image models as an Observable.
 */
package cn.ixbetec.open.model;

import cn.ixbetec.open.api.DataObservableProvider;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class TFOpenDataProvider extends DataObservableProvider {

    private static final TFOpenDataProvider ourInstance = new TFOpenDataProvider();

    public static TFOpenDataProvider get() {
        return ourInstance;
    }

    private TFOpenDataProvider() {
    }

    public Observable<List<TFOBookImageModel>> getAllImageInBook() {
        // defer postpones the scan until subscription, so each subscriber sees the BookModelCache
        // book at that moment rather than when the Observable was built. setBookModel must have
        // been called before subscribing.
        return Observable.defer(new Func0<Observable<List<TFOBookImageModel>>>() {
            @Override
            public Observable<List<TFOBookImageModel>> call() {
                List<TFOBookImageModel> allImageList = new ArrayList<>();
                for (TFOBookContentModel contentModel : BookModelCache.getInstance().getBookModel().getContentList()) {
                    // Collects only elements of type 1 that are not deleted, have assist value 0
                    // and carry an image model, in content order and then element order.
                    for (TFOBookElementModel elementModel : contentModel.getElementList()) {
                        // 图片元素
                        if (elementModel.getElementType() == 1
                                && !elementModel.isDeleted()
                                && elementModel.getElementAssist() == 0
                                && elementModel.getImageContentExpand() != null) {
                            allImageList.add(elementModel.getImageContentExpand());
                        }
                    }
                }

                // Emits a single list, possibly empty, then completes.
                return Observable.just(allImageList);
            }
        });
    }
}
