/*
 * Mutable holder for a single numeric id, with a getter and a setter.
 */
package cn.ixbetec.party.support.api.models;

public class DataResponse {
    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
