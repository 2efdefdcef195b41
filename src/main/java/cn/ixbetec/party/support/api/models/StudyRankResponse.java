package cn.ixbetec.party.support.api.models;

import java.util.List;

import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.RankObj;

/**
 * A page of the branch's study rank.
 */
public class StudyRankResponse extends BaseResponse<List<RankObj>> {
}
