/*
 * Holds a Cache and a ParentEventHandler given at construction; DependencyContainer builds it with
 * ParentCache's shared instance.
 */
package net.bratelor.parent.utils.injection;

import net.bratelor.api.parent.ParentEventHandler;

public class RepositoryImpl implements Repository {

    private final Cache cache;
    private final ParentEventHandler apiProvider;

    public RepositoryImpl(Cache cache, ParentEventHandler apiProvider) {
        this.cache = cache;
        this.apiProvider = apiProvider;
    }
}
