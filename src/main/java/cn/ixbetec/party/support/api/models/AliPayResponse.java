package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * The backend's Alipay order string for an order (data).
 */
public class AliPayResponse extends BaseResponse<String> {
}
