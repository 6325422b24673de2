/*
 * Logback property definer that keeps the key and context it is given and returns null as the
 * property value whatever the key. The status-reporting methods from the context-aware interface
 * have empty bodies, so info, warning and error messages passed to it are not recorded anywhere.
 */
package net.bratelor.library.utils.logger;

import ch.qos.logback.core.Context;
import ch.qos.logback.core.spi.PropertyDefiner;
import ch.qos.logback.core.status.Status;

public class PropertyDefinerImpl implements PropertyDefiner {

    private String propertyKey;
    private Context context;


    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    @Override
    public String getPropertyValue() {
        // Returns null regardless of propertyKey.
        return null;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void addInfo(String s) {

    }

    @Override
    public void addInfo(String s, Throwable throwable) {

    }

    @Override
    public void addWarn(String s) {

    }

    @Override
    public void addWarn(String s, Throwable throwable) {

    }

    @Override
    public void addError(String s) {

    }

    @Override
    public void addError(String s, Throwable throwable) {

    }

    @Override
    public void addStatus(Status status) {

    }
}
