/*
 * Holds one application record in public fields that the JSON mapper fills, with a toString that
 * lists every field.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.List;

/**
 * Application
 */
public class Application implements Serializable {

    /**
     * Boxed so that an id absent from the JSON stays null rather than 0.
     */
    public Long id;

    public String code;

    public String name;

    public String os;

    /**
     * May hold null entries after parsing, and the mapper drops those entries when writing.
     */
    public List<Long> categories;

    public String versionName;

    /**
     * Primitive, so it reads 0 when absent and the mapper always writes it.
     */
    public int versionCode;

    public boolean isSystem;

    public int mode;

    public String installerPackageName;

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("code: ").append(code).append(", ")
                .append("name: ").append(name).append(", ")
                .append("os: ").append(os).append(", ")
                .append("categories: ").append(categories).append(", ")
                .append("versionName: ").append(versionName).append(", ")
                .append("versionCode: ").append(versionCode).append(", ")
                .append("isSystem: ").append(isSystem).append(", ")
                .append("mode: ").append(mode).append(", ")
                .append("installerPackageName: ").append(installerPackageName)
                .append("}")
                .toString()
            ;
    }

}
