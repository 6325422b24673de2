/*
 * Immutable request bundling a name, a path and an OutputStream that the receiving code can write
 * to; each value is stored and returned as passed, null included, with no checks.
 */
package net.bratelor.api.parent.requests;

import java.io.OutputStream;
import net.bratelor.api.model.BaseEntity;

public class ExportRequest extends BaseEntity {
    private final String name;
    private final String path;
    private final OutputStream output;

    public ExportRequest(String name, String path, OutputStream output) {
        this.name = name;
        this.path = path;
        this.output = output;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public OutputStream getOutput() {
        return output;
    }
}
