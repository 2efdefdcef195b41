package cn.ixbetec.party.support.api.models.requests;

import java.util.List;

/**
 * A "time" entry published under an event (parent_id): its title, HTML text and image URLs.
 */
public class PublishTimeRequest {
    private String parent_id;
    private String content_title;
    private String content_html;
    private List<String> content_images;

    public PublishTimeRequest(String parent_id, String content_title, String content_html, List<String> content_images) {
        this.parent_id = parent_id;
        this.content_title = content_title;
        this.content_html = content_html;
        this.content_images = content_images;
    }
}
