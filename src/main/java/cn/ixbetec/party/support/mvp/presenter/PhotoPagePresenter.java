package cn.ixbetec.party.support.mvp.presenter;

import cn.ixbetec.party.support.mvp.callbacks.BookPresenter;
import cn.ixbetec.party.support.mvp.contract.NotebookContract;

/**
 * The notebook presenter (callbacks.BookPresenter) for the insert and photo pages.
 */
public class PhotoPagePresenter extends BookPresenter {

    public PhotoPagePresenter(NotebookContract.PhotoPage.PageStyle view) {
        super(view);
    }
}
