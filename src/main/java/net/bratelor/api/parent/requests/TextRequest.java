/*
 * Keeps a string given at construction in a final field, read through getText, and builds
 * BaseRequest with its no-argument constructor.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class TextRequest extends BaseRequest {
    private final String text;

    public TextRequest(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
