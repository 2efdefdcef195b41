/*
 * Builds an editable copy of a fetched book model and moves data between book elements and pages.
 * The constructor copies a TFOBookModel's fields into a new instance; copyElement and copyPage
 * transfer properties from one element or page to another. applyImage and applyImageModel put an
 * image into an element's image content, clear any flip and rotation, and pick a scale that makes
 * the image cover the element.
 */
package cn.ixbetec.party.ui.notebook.beans;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.party.ui.photo.ImgObj;

import java.util.ArrayList;

public class NoteBookObj extends TFOBookModel{

    public NoteBookObj(TFOBookModel model) {
        setBookId(model.getBookId());
        setBookCover(model.getBookCover());
        setBookAuthor(model.getBookAuthor());
        setAuthorAvatar(model.getAuthorAvatar());
        setBookTitle(model.getBookTitle());
        setBookSummary(model.getBookSummary());

        setBookType(model.getBookType());
        setBookWidth(model.getBookWidth());
        setBookHeight(model.getBookHeight());
        setContentWidth(model.getContentWidth());
        setContentHeight(model.getContentHeight());
        setContentPaddingLeft(model.getContentPaddingLeft());
        setContentPaddingTop(model.getContentPaddingTop());
        setCreateDate(model.getCreateDate());

        setTotalPage(model.getTotalPage());
        setBookOrientation(model.getBookOrientation());

        setTemplateId(model.getTemplateId());

        // The content list is wrapped in a new ArrayList, so adding or removing pages on this copy
        // leaves the source model's list unchanged while the page objects themselves are the same
        // instances; a null content list makes the constructor throw.
        setContentList(new ArrayList<>(model.getContentList()));
    }

    public static void copyElement(TFOBookElementModel src, TFOBookElementModel dest) {
        //复制元素的部分属性
        dest.setElementId(src.getElementId());
        dest.setElementIndex(src.getElementIndex());
        dest.setElementFlag(src.getElementFlag());
        // The top offset is cast to int before it is set, dropping any fractional part of the
        // source value.
        dest.setElementTop((int) src.getElementTop());
        dest.setElementLeft(src.getElementLeft());
        dest.setElementWidth(src.getElementWidth());
        dest.setElementHeight(src.getElementHeight());
        dest.setElementDepth(src.getElementDepth());
        dest.setElementRotation(src.getElementRotation());
        dest.setElementType(src.getElementType());
        dest.setElementContent(src.getElementContent());
        // The source reports the deleted flag as a number while the destination takes a boolean;
        // only the value 1 counts as deleted.
        dest.setElementDeleted(src.getElementDeleted() == 1);
        dest.setElementAssist(src.getElementAssist());
        dest.setElementBackground(src.getElementBackground());
        dest.setElementContentTop(src.getElementContentTop());
        dest.setElementContentLeft(src.getElementContentLeft());
        dest.setElementContentRight(src.getElementContentRight());
        dest.setElementContentBottom(src.getElementContentBottom());
        dest.setElementMaskImage(src.getElementMaskImage());
        dest.setElementExceedAlpha(src.getElementExceedAlpha());
        dest.setImageContentExpand(src.getImageContentExpand());
        dest.setTextContentExpand(src.getTextContentExpand());
        dest.setElementFrontMaskImage(src.getElementFrontMaskImage());
    }

    public static void applyImage(ImgObj image, TFOBookElementModel element) {
        TFOBookImageModel model = element.getImageContentExpand();
        // An element without an image content model is left completely unchanged by this call.
        if(model != null) {
            element.setElementDeleted(false);
            element.setElementContent(image.getImage_url());
            model.setImageUrl(image.getImage_url());
            model.setImageWidth(image.getImage_width());
            model.setImageHeight(image.getImage_height());
            model.setImageOrientation(image.getImage_orientation());
            // Flip and rotation are reset to 0 so none of the previous image's settings carry
            // over.
            model.setImageFlipHorizontal(0);
            model.setImageFlipVertical(0);
            model.setImageRotation(0);
            //取较大的缩放比例，使图片铺满元素
            model.setImageScale(Math.max(element.getContentWidth()/image.getImage_width(),
                    element.getElementHeight()/image.getImage_height()));
        }
    }

    /**
     * Unlike applyImage it does not check for an image content model, so the destination must
     * already have one, or the call throws after marking the element not deleted and setting its
     * content. Scale example: content width 600 and element height 400 with a 300 by 400 image
     * give max(2, 1) = 2, so the image fills the width and overflows vertically.
     */
    public static void applyImageModel(TFOBookImageModel imgModel, TFOBookElementModel destElement) {
        TFOBookImageModel model = destElement.getImageContentExpand();
        destElement.setElementDeleted(false);
        destElement.setElementContent(imgModel.getImageUrl());
        model.setImageUrl(imgModel.getImageUrl());
        model.setImageWidth(imgModel.getImageWidth());
        model.setImageHeight(imgModel.getImageHeight());
        model.setImageOrientation(imgModel.getImageOrientation());
        model.setImageFlipHorizontal(0);
        model.setImageFlipVertical(0);
        model.setImageRotation(0);
        //取较大的缩放比例，使图片铺满元素
        model.setImageScale(Math.max(destElement.getContentWidth()/imgModel.getImageWidth(),
                destElement.getElementHeight()/imgModel.getImageHeight()));
    }

    /**
     * dest's current list is cleared in place, then dest gets a new ArrayList holding src's
     * element objects, so adding or removing elements on one page does not change the other page's
     * list.
     */
    public static void copyPage(TFOBookContentModel src, TFOBookContentModel dest) {
        dest.getElementList().clear();
        dest.setElementList(new ArrayList<>(src.getElementList()));
        dest.setPageColor(src.getPageColor());
        dest.setPageImage(src.getPageImage());
        dest.setPageZoom(src.getPageZoom());
        dest.setTemplateFileName(src.getTemplateFileName());
        dest.setTemplateId(src.getTemplateId());
        dest.setWebContent(src.getWebContent());
    }
}
