/*
 * Maps a TFOBookContentModel through the static BookPresenter.mapInsertPage with the
 * InsertPageInfo fixed at creation, so it works without any presenter instance.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;

import rx.functions.Func1;

final class InsertPageMapper implements Func1 {

    private final InsertPageInfo info;

    private InsertPageMapper(InsertPageInfo info) {
        this.info = info;
    }

    public static Func1 create(InsertPageInfo info) {
        return new InsertPageMapper(info);
    }

    @Override
    public Object call(Object o) {
        return BookPresenter.mapInsertPage(info, (TFOBookContentModel) o);
    }
}
