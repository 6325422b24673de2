/*
 * Holds one capture session as read from JSON: its ids, first and last dates, the owning
 * application as an id and as an object, a session id, and the first events. Sessions sort by
 * their date field, and toString lists every field for logging.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProfileCaptureSession
        implements
            Serializable,
            Comparable
{

    public Long id;

    public Date date;

    public Date lastDate;

    public Long profile;

    public Long application;

    public Application applicationObject;

    public String sessionId;

    public List<ProfileCaptureEvent> firstEvents;

    /**
     * Primitive flag that is read from and written to the is_saved key. It is false unless the
     * JSON sets it.
     */
    @Deprecated
    public boolean isSaved;
    

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append("{");

        builder.append("id: ");
        builder.append(this.id);
        builder.append(", ");

        builder.append("date: ");
        builder.append(this.date);
        builder.append(", ");

        builder.append("lastDate: ");
        builder.append(this.lastDate);
        builder.append(", ");

        builder.append("profile: ");
        builder.append(this.profile);
        builder.append(", ");

        builder.append("application: ");
        builder.append(this.application);
        builder.append(", ");

        builder.append("applicationObject: ");
        builder.append(this.applicationObject);
        builder.append(", ");

        builder.append("sessionId: ");
        builder.append(this.sessionId);
        builder.append(", ");

        builder.append("firstEvents: ");
        builder.append(this.firstEvents);
        builder.append(", ");

        builder.append("isSaved: ");
        builder.append(this.isSaved);

        builder.append("}");

        return builder.toString();
    }

    /**
     * Comparable is used as a raw type, so passing anything other than a ProfileCaptureSession
     * throws ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object another)
    {
        return compareByDate((ProfileCaptureSession) another);
    }

    /**
     * If this.date is later it returns 1, if earlier it returns -1, and the same instant gives 0.
     * If either date is null the result is also 0, so an undated session compares equal to any
     * other. A null argument throws NullPointerException.
     */
    public int compareByDate(ProfileCaptureSession another)
    {
        int result = 0;

        if(this.date != null && another.date != null)
        {
            if(this.date.after(another.date))
            {
                result = 1;
            }
            else if(this.date.before(another.date))
            {
                result = -1;
            }
        }

        return result;
    }
}
