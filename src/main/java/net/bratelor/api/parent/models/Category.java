/*
 * Holds a category's id, name and group and three flags, black, white and blockByDefault, which
 * Category$$JsonObjectMapper fills and writes through these public fields.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class Category implements Serializable
{
    public Long        id;

    public String      name;

    public boolean     black;

    public boolean     white;

    public String      group;

    public boolean     blockByDefault;

    public Category()
    {
    }

    @Override
    public String toString()
    {
        // The blockByDefault value is printed under the label isBlockByDefault rather than its
        // field name.
        return new StringBuilder(getClass().getSimpleName()).append("{")
            .append("id").append(": ").append(this.id).append(", ")
            .append("name").append(": ").append(this.name).append(", ")
            .append("black").append(": ").append(this.black).append(", ")
            .append("white").append(": ").append(this.white).append(", ")
            .append("group").append(": ").append(this.group).append(", ")
            .append("isBlockByDefault").append(": ").append(this.blockByDefault).append("}")
            .toString();
    }
}
