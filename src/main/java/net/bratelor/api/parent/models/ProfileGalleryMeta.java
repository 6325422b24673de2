package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Details of a gallery item; duration in seconds, for videos.
 */
public class ProfileGalleryMeta implements Serializable {

    public int duration;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{duration: " + duration + "}";
    }
}
