package net.bratelor.api.models;

import java.io.Serializable;

/**
 * The answer of a command sent to the child's device, such as the beep.
 */
public class Status implements Serializable {

    public String status;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status: " + status + "}";
    }
}
