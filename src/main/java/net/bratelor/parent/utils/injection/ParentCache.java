/*
 * Keeps one lazily created instance holding live-data holders for Profile and Account values keyed
 * by Long ids, in bounded LRU caches, with maps linking the two id kinds.
 */
package net.bratelor.parent.utils.injection;

import androidx.lifecycle.MutableLiveData;

import java.util.Hashtable;
import java.util.Map;

import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.Profile;

/**
 * Singleton cache.
 *
 */

public class ParentCache implements Cache {

    private static ParentCache instance;
    /**
     * LruCache counts each entry as size one by default, so at most ten profile holders stay and
     * the least recently used is evicted.
     */
    private final androidx.collection.LruCache<Long, MutableLiveData<Profile>> profileCache = new androidx.collection.LruCache<>(10);
    /**
     * Unlike the LruCache limit, the 10 here is only an initial capacity; Hashtable also rejects
     * null keys and values.
     */
    private final Map<Long, Long> profileAccountIds = new Hashtable<>(10);
    private final androidx.collection.LruCache<Long, MutableLiveData<Account>> accountCache = new androidx.collection.LruCache<>(1);
    private final Map<Long, Long> accountProfileIds = new Hashtable<>(1);

    /**
     * Private constructor
     */
    private ParentCache() {

    }

    /**
     * Singleton access method.
     *
     * @return instance reference
     */
    public static ParentCache getInstance() {
        if(instance == null) {
            instance = new ParentCache();
        }
        return instance;
    }
}
