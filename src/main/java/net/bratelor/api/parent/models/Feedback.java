/*
 * Holds a subject and a body as public string fields that its JSON mapper fills.
 */
package net.bratelor.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;

public class Feedback implements Serializable {
    public String subject;

    public String body;

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        sb.append("{");
        sb.append("subject: ").append(subject).append(", ");
        // Prints only true or false for the body, never its text. TextUtils.isEmpty treats both
        // null and "" as empty.
        sb.append("body: ").append(!TextUtils.isEmpty(body)).append("}");
        return sb.toString();
    }
}
