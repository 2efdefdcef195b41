package cn.ixbetec.party.support.api.models.requests;

/**
 * The (empty) body of the mark-as-read calls.
 */
public class ReadMessageRequest {
}
