/*
 * Bundles a URL string, a path string and an optional OutputStream in final fields, each returned
 * by its getter exactly as passed.
 */
package net.bratelor.api.locker.payloads;

import java.io.OutputStream;

import net.bratelor.api.model.BaseEntity;

public class DownloadPayload extends BaseEntity {

    private final String url;
    private final String path;
    private final OutputStream stream;

    public DownloadPayload(final String url, final String path, final OutputStream stream) {
        this.url = url;
        this.path = path;
        this.stream = stream;
    }

    /**
     * Leaves the stream null, so getStream returns null for instances built this way.
     */
    public DownloadPayload(final String url, final String path) {
        this(url, path, null);
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public OutputStream getStream() {
        return stream;
    }
}
