/*
 * Holds one ContentObj in a public field that the constructor sets.
 */
package cn.ixbetec.party.ui.events;

import cn.ixbetec.party.support.api.models.objs.ContentObj;

public class ADBannerEvent {

    public ContentObj contentObj;

    public ADBannerEvent(ContentObj contentObj) {
        this.contentObj = contentObj;
    }

}
