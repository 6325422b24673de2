/*
 * Query request with null query, null ids and Default event type.
 */
package net.bratelor.api.parent.requests;

public class BlankQueryRequestB extends QueryRequest {
    /**
     * Protected constructor limits creation to subclasses and same-package code.
     */
    protected BlankQueryRequestB() {
        super(null);
    }
}
