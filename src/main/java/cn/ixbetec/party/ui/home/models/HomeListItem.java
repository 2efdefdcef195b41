package cn.ixbetec.party.ui.home.models;

import cn.ixbetec.party.support.api.models.objs.ContentObj;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the home grid: either a content tile (t) or a section header (header).
 */
public class HomeListItem extends SectionEntity<ContentObj> {

    public HomeListItem(ContentObj contentObj) {
        super(contentObj);
    }

    public HomeListItem(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
