/*
 * Holds one call log record as public fields filled and read by the companion JSON mapper, with a
 * toString meant for logging.
 */
package net.bratelor.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/*
 *
 *	ProfileLogCall.java
 *
 *  The class represents a single call record from api
 *
 */
public class ProfileLogCall implements Serializable {

    /**
     * Boxed so a missing or JSON null id can remain null, which also drops the id key on
     * serialization.
     */
    public Long id;

    public Date date;

    public String direction;

    public String msisdn;

    public String name;

    /**
     * Primitive, so a missing duration reads as 0 and is always written.
     */
    public long duration;

    @Override
    public String toString() {

        // name is printed only as true or false, true when it is non-null and non-empty, so a name
        // "Ann" shows as name: true and a null name as name: false.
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
                .append("duration: ")
                .append(duration)
                .append("}");
        return builder.toString();
    }

}
