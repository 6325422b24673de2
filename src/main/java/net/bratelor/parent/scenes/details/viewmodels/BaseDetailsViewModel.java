package net.bratelor.parent.scenes.details.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import net.bratelor.parent.scenes.BaseParentViewModel;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Base ViewModel logic for the screens within details package
 */
public class BaseDetailsViewModel extends BaseParentViewModel {
    /**
     * Constructor
     */
    public BaseDetailsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * @param context the context from which this method is called
     * @return a screen specific title
     */
    public String getTitle(@NonNull Context context) {
        // A title "X" gives "<chat title>: X". An empty or null title gives the chat title alone.
        if (!TextUtils.isEmpty(getTitle())) {
            return ResourceMappers.getChatTitle(context, getGenericId()) + ": " + getTitle();
        }
        return ResourceMappers.getChatTitle(context, getGenericId());
    }
}
