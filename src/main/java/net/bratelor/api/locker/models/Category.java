/*
 * Holds one category record (an id, a name and a group string) that the JSON mapper fills.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;

/**
 * Locker Category
 */
public class Category implements Serializable
{

    /**
     * Boxed so it stays null when the JSON has no id.
     */
    public Long id;

    public String name;

    public String group;

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("name: ").append(name).append(", ")
                .append("group: ").append(group)
                .append("}")
                .toString()
            ;
    }

}
