/*
 * Hands null to QueryRequest's one-argument constructor; its own constructor is protected.
 */
package net.bratelor.api.parent.requests;

public class EmptyQueryRequest extends QueryRequest {
    protected EmptyQueryRequest() {
        super(null);
    }
}
