/*
 * One home topic with its id and title, a banner list typed as ArrayList, and rows of content.
 * Both getters create and keep an empty list when the field is missing.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One home topic (or a branch's home): its banners and its rows of contents.
 */
public class HomeTopicDataObj implements Serializable {
    private long topic_id;
    private String topic_title;
    private ArrayList<ContentObj> banner_list;
    /**
     * A list of rows, each row itself a list of items. The getter only makes the outer list
     * non-null, so a row inside it may still be null.
     */
    private List<List<ContentObj>> data_list;

    public long getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public ArrayList<ContentObj> getBanner_list() {
        if (banner_list == null) {
            banner_list = new ArrayList<>();
        }
        return banner_list;
    }

    public List<List<ContentObj>> getData_list() {
        if (data_list == null) {
            data_list = new ArrayList<>();
        }
        return data_list;
    }
}
