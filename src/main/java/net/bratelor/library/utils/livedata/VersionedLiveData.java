/*
 * MediatorLiveData that counts setValue calls from -1, so the first value is version 0 and
 * zipVersioned can match values by position.
 */
package net.bratelor.library.utils.livedata;

import androidx.lifecycle.MediatorLiveData;

/**
 * Helper class to use LiveData zip extensions
 */
public class VersionedLiveData<T> extends MediatorLiveData<T> {

    private int version = -1;

    @Override
    public void setValue(T value) {
        ++version;
        super.setValue(value);
    }

    public int getVersion() {
        return version;
    }
}
