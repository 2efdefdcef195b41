package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * The reply of start/end read: data is the read record's id.
 */
public class StartReadResponse extends BaseResponse<Integer> {
}
