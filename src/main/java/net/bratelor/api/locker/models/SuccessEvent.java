package net.bratelor.api.locker.models;

import java.io.Serializable;

/**
 * A call that answers nothing went through.
 */
public class SuccessEvent implements Serializable {
    public boolean success;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success: " + success + "}";
    }
}
