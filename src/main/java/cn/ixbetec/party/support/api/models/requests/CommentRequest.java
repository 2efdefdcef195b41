/*
 * The body of a new comment: the content id as a string and the comment text, fixed at
 * construction.
 */
package cn.ixbetec.party.support.api.models.requests;

public class CommentRequest {
    private String content_id;
    private String comment_content;

    public CommentRequest(String content_id, String comment_content) {
        this.content_id = content_id;
        this.comment_content = comment_content;
    }
}
