/*
 * Declares the presenter of the cover design step: it creates or loads a book, changes the
 * template by numeric id, replaces elements and texts by content id, advances with nextStep, and
 * exposes the current book model.
 */
package cn.ixbetec.party.support.mvp.contract.book;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOEditTextReplaceObj;

import java.util.List;

/**
 * Presenter of the cover design step (NotebookActivity).
 */
public interface BookPresenter {

    void createBook();

    void loadBook(String remoteId);

    void nextStep();

    void changeTemplate(int templateId);

    void replaceElement(String contentId, TFOBookElementModel element);

    void replaceTexts(List<TFOEditTextReplaceObj> replaceObjs);

    void replaceElementText(String contentId, long elementId, String content, TFOBookElementModel element);

    TFOBookModel getBook();
}
