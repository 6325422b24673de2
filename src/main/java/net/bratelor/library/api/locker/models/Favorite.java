/*
 * Serializable record of a saved favorite: an optional numeric id, a name and url, an int index,
 * and creation and modification dates, with a toString that lists every field.
 */
package net.bratelor.library.api.locker.models;

import java.io.Serializable;
import java.util.Date;

public class Favorite implements Serializable {
    /**
     * Boxed so that a favorite with no id can hold null, and the mapper then omits the key.
     */
    public Long id;

    public String name;

    public int index;

    public String url;

    public Date createDate;

    public Date modificationDate;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName());
        b.append("{");
        b.append("id: ").append(id).append(", ");
        b.append("name: ").append(name).append(", ");
        b.append("index: ").append(index).append(", ");
        b.append("url: ").append(url).append(", ");
        b.append("createDate: ").append(createDate).append(", ");
        b.append("modificationDate: ").append(modificationDate);
        b.append("}");
        return b.toString();
    }
}
