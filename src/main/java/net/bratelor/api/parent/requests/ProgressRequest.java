/*
 * Immutable request carrying an integer progress value and a path string; the path is stored as
 * given and no range check is made on progress.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

public class ProgressRequest extends BaseEntity {
    private final int progress;
    private final String path;

    public ProgressRequest(int progress, String path) {
        // Every instance gets the fixed id -1 rather than a caller-chosen one, and toString prints
        // that id.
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
        // Renders as, for example, ProgressRequest{id: -1, progress: 40, path: /a}, with a null
        // path printed as null.
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ")
                .append(getEntityId())
                .append(", ")
                .append("progress: ")
                .append(progress)
                .append(", ")
                .append("path: ")
                .append(path)
                .append("}")
                .toString();
    }
}
