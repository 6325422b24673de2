/*
 * Carries an int progress and a path, neither checked, so any int value is accepted; toString
 * lists the entity id together with both.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;

public class DownloadProgressPayload extends BaseEntity {

    private final int progress;
    private final String path;

    public DownloadProgressPayload(final int progress, final String path) {
        // Every instance passes -1L to the BaseEntity constructor rather than an id from the
        // caller.
        super(-1L);

        this.progress = progress;
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("id: ").append(getEntityId()).append(", ")
                .append("progress: ").append(progress).append(", ")
                .append("path: ").append(path).append("}")
                .toString();
    }
}
