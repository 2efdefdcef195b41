package cn.ixbetec.party.support.mvp.model;

import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookObj;

/**
 * One book record of the backend (GET ccp/books/{id}).
 */
public class GeneralBookItemResponse extends BaseResponse<BookObj> {
}
