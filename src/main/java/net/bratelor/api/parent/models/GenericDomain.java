/*
 * Base domain record with id, url, name and two category lists. equals and hashCode use only id,
 * url and name, so the category lists never affect equality or hashing. Domain extends it, and its
 * JSON mapper's parseField also fills a Domain's inherited fields.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

public class GenericDomain implements Serializable {
    public Long id;

    public String url;

    public String name;

    public List<Long> categories;

    public List<Category> categoriesObject;

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        sb.append("{");
        sb.append("id: ").append(id).append(", ");
        sb.append("url: ").append(url).append(", ");
        sb.append("name: ").append(name).append(", ");
        sb.append("categories: ").append(categories).append(", ");
        sb.append("categoriesObject: ").append(categoriesObject).append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GenericDomain)) return false;
        GenericDomain that = (GenericDomain) o;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, with a multiplier of 31 and 0 for null, which
        // keeps it consistent with equals. For example, all three null gives 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
