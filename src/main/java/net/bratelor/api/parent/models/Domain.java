/*
 * Adds description and screenshot strings to GenericDomain. equals and hashCode are inherited, so
 * two Domains that differ only in these two fields compare equal.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class Domain extends GenericDomain  implements Serializable {
    public String description;

    public String screenshot;

    @Override
    public String toString(){
        // Lists the inherited fields as well as its own instead of calling the parent's toString.
        StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        sb.append("{");
        sb.append("id: ").append(id).append(", ");
        sb.append("url: ").append(url).append(", ");
        sb.append("name: ").append(name).append(", ");
        sb.append("description: ").append(description).append(", ");
        sb.append("screenshot: ").append(screenshot).append(", ");
        sb.append("categories: ").append(categories).append(", ");
        sb.append("categoriesObject: ").append(categoriesObject).append("}");
        return sb.toString();
    }
}
