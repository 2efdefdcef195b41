package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.RankObj;

/**
 * The user's own row of the branch's study rank.
 */
public class UserStudyRankResponse extends BaseResponse<RankObj> {
}
