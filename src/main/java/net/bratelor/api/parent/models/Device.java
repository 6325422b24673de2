/*
 * Device record held in public fields that its JSON mapper fills. Every field is a reference type,
 * so any of them is null when its key was missing or null.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class Device implements Serializable {
    public Long id;

    public String platform;

    public String uuid;

    public String version;

    public String model;

    public String pushToken;

    public Date creationDate;

    public Date modificationDate;

    @Override
    public String toString(){
        // Builds a "Device{...}" string from the fields it names. Each value uses its own
        // toString, and null shows as "null".
        StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        sb.append("{");
        sb.append("id: ").append(id).append(", ");
        sb.append("platform: ").append(platform).append(", ");
        sb.append("version: ").append(version).append(", ");
        sb.append("model: ").append(model).append(", ");
        sb.append("pushToken: ").append(pushToken).append(", ");
        sb.append("creationDate: ").append(creationDate).append(", ");
        sb.append("modificationDate: ").append(modificationDate).append("}");
        return sb.toString();
    }
}
