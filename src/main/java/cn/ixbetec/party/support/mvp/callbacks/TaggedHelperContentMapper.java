package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

/**
 * Holds nothing but the tag. It routes to BookPresenter's static mapper rather than to a
 * presenter instance.
 */
final class TaggedHelperContentMapper implements Func1 {

    private final String tag;

    private TaggedHelperContentMapper(String tag) {
        this.tag = tag;
    }

    public static Func1 create(String tag) {
        return new TaggedHelperContentMapper(tag);
    }

    @Override
    public Object call(Object o) {
        return BookPresenter.templateKeyOf(tag, (TFOBookContentModel) o);
    }
}
