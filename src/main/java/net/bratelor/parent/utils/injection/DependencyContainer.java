/*
 * Builds one Repository from the shared ParentCache and the app settings' API provider.
 */
package net.bratelor.parent.utils.injection;

import net.bratelor.parent.AppSettings;

public class DependencyContainer {
    private final Repository repository = new RepositoryImpl(ParentCache.getInstance(), AppSettings.INSTANCE.getApiProvider());
}
