/*
 * Describes an application entry with an id, name, URL and categories inherited from
 * GenericDomain, plus code, icon, OS, mode, age category and three blocking or management flags.
 * The JSON mapper fills the fields, and compareTo sorts entries by name without regard to case.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class Application extends GenericDomain implements Serializable, Comparable
{
    public String code;
    public String icon;
    public String os;
    public int mode;
    public int ageCategory;
    public boolean isGlobalBlock;
    public boolean isSystem;
    public boolean isManageable;

    @Override
    public int compareTo(Object another)
    {
        // The cast means compareTo accepts any GenericDomain, but passing another type throws
        // ClassCastException.
        return compareByName((GenericDomain) another);
    }

    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("id: ").append(id).append(", ")
                .append("code: ").append(code).append(", ")
                .append("name: ").append(name).append(", ")
                .append("icon: ").append(icon).append(", ")
                .append("url: ").append(url).append(", ")
                .append("os: ").append(os).append(", ")
                .append("categories: ").append(categories).append(", ")
                .append("categoriesObject: ").append(categoriesObject).append(", ")
                .append("mode: ").append(mode).append(", ")
                .append("ageCategory: ").append(ageCategory).append(", ")
                .append("isGlobalBlock: ").append(isGlobalBlock).append(", ")
                .append("isSystem: ").append(isSystem).append(", ")
                .append("isManageable: ").append(isManageable)
                .append("}")
                .toString();
    }

    /**
     * Compare name
     */
    public int compareByName(GenericDomain another)
    {
        // If either name is null the entries count as equal. Otherwise the comparison ignores
        // case, so "Camera" against "chrome" compares 'a' with 'h', is negative, and "Camera"
        // sorts first.
        if(name != null && another.name != null)
            return name.compareToIgnoreCase(another.name);
        return 0;
    }
}
