/*
 * Holds one favorite entry (an id, a name, a position index, a URL and two dates) that its JSON
 * mapper reads and writes.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Locker Favorites
 */
public class Favorite implements Serializable
{

    public Long id;

    public String name;

    /**
     * Exchanged in JSON under the key "i" and always written, since it is a primitive.
     */
    public int index;

    public String url;

    public Date createDate;

    public Date modificationDate;

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("name: ").append(name).append(", ")
                .append("index: ").append(index).append(", ")
                .append("url: ").append(url).append(", ")
                .append("createDate: ").append(createDate).append(", ")
                .append("modificationDate: ").append(modificationDate)
                .append("}")
                .toString()
            ;
    }

}
