/*
 * Holds a category override as four nullable Long references: its own id plus the profile,
 * application and category it links. It has no logic beyond toString;
 * CategoryOverride$$JsonObjectMapper reads and writes the public fields.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class CategoryOverride implements Serializable
{
    public Long          id;

    public Long          profile;

    public Long          application;

    public Long          category;

    public CategoryOverride()
    {
    }

    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName()).append("{")
            .append("id").append(": ").append(this.id).append(", ")
            .append("profile").append(": ").append(this.profile).append(", ")
            .append("application").append(": ").append(this.application).append(", ")
            .append("category").append(": ").append(this.category).append("}")
            .toString();
    }
}
