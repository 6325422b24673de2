/*
 * Holds one SMS log record as public fields that the companion JSON mapper fills and writes, and
 * its toString prints only whether name and text are present.
 */
package net.bratelor.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/*
 *
 *	ProfileLogSms.java
 *
 *  The class represents a single sms record from api
 *
 */
public class ProfileLogSms implements Serializable {

    /**
     * Boxed so that a missing or JSON null id stays null and is not serialized.
     */
    public Long id;

    public Date date;

    public String direction;

    public String msisdn;

    public String name;

    /**
     * Read from and written to the JSON key text; left out of the JSON when null.
     */
    public String text;

    @Override
    public String toString() {

        // name and text each print as true or false, true when non-null and non-empty, so a text
        // "hello" shows as text: true and an empty text as text: false.
        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName())
                .append("{")
                .append("id: ")
                .append(id)
                .append(", ")
                .append("date: ")
                .append(date)
                .append(", ")
                .append("direction: ")
                .append(direction)
                .append(", ")
                .append("msisdn: ")
                .append(msisdn)
                .append(", ")
                .append("name: ")
                .append(!TextUtils.isEmpty(name))
                .append(", ")
                .append("text: ")
                .append(!TextUtils.isEmpty(text))
                .append("}");
        return builder.toString();
    }
}
