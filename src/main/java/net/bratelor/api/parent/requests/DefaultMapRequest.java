/*
 * Calls QueryRequest's one-argument constructor with null, through a protected constructor.
 */
package net.bratelor.api.parent.requests;

public class DefaultMapRequest extends QueryRequest {
    protected DefaultMapRequest() {
        super(null);
    }
}
