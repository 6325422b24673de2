/*
 * Creates ViewModels for a saved-state owner. A class with a public constructor taking exactly
 * Dependencies then SavedStateHandle gets the factory's shared Dependencies and the handle; any
 * other class goes to the standard SavedStateViewModelFactory, which obtains its own handle rather
 * than the one passed to create.
 */
package net.bratelor.parent.utils.injection;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class SavedStateFactory extends AbstractSavedStateViewModelFactory {

    /**
     * ViewModel constructor signatures; only the first one is looked up by {@link SavedStateFactory}.
     */
    private static final Class<?>[] fullSignature = new Class<?>[] { Dependencies.class, SavedStateHandle.class };
    private static final Class<?>[] handleSignature = new Class<?>[] { SavedStateHandle.class };


    /**
     * Fallback ViewModel factory used when {@link SavedStateFactory} does not support a ViewModel
     * constructor signature.
     */
    private final SavedStateViewModelFactory savedStateFactory;
    /**
     * Built once per factory, so every ViewModel it creates shares this provider.
     */
    private final Dependencies dependencies;

    public SavedStateFactory(Application application, SavedStateRegistryOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);

        this.savedStateFactory = new SavedStateViewModelFactory(application, owner, defaultArgs);
        this.dependencies = new DependencyProvider(new DependencyContainer());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // getConstructors lists only public constructors, so a non-public matching constructor
        // also takes the fallback.
        Constructor<T> constructor = findConstructor(modelClass, fullSignature);
        if(constructor == null) {
            return savedStateFactory.create(modelClass);
        }

        try {
            // Argument order must match fullSignature.
            return constructor.newInstance(dependencies, handle);
        }
        catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to access " + modelClass, e);
        }
        catch (InstantiationException e) {
            throw new RuntimeException("A " + modelClass + " cannot be instantiated.", e);
        }
        catch (InvocationTargetException e) {
            // Passes the constructor's own exception as the cause instead of the reflection
            // wrapper.
            throw new RuntimeException("An exception happened in constructor of " + modelClass, e.getCause());
        }
    }

    private static <T> Constructor<T> findConstructor(Class<T> modelClass, Class<?>[] signature) {
        for(Constructor<?> constructor : modelClass.getConstructors()) {
            // Types must match in count and order; a ViewModel taking only SavedStateHandle, for
            // example, fails against the two-entry signature.
            if(Arrays.equals(signature, constructor.getParameterTypes())) {
                @SuppressWarnings("unchecked")
                Constructor<T> typedConstructor = (Constructor<T>)constructor;
                return typedConstructor;
            }
        }
        // A null result sends create to the fallback factory.
        return null;
    }
}
