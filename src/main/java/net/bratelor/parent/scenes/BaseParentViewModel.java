/*
 * Reads screen arguments (a generic id and a title) from the saved-state handle of BaseViewModel,
 * and keeps the activity result there so it survives recreation. It also turns errors into user
 * messages and signs the user out by clearing the session and restarting the app.
 */
package net.bratelor.parent.scenes;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.scenes.Router;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;

public class BaseParentViewModel extends BaseViewModel {

    public BaseParentViewModel(SavedStateHandle savedState) {
        super(savedState);
    }

    public Long getGenericId() {
        return savedState.get("arg_generic_id");
    }

    public String getTitle() {
        return savedState.get("arg_title");
    }


    /**
     * An unset result reads as RESULT_CANCELED, so a caller sees a cancellation until setResult
     * has run.
     */
    public int getResult() {
        Integer result = savedState.get("arg_result");
        return result != null? result : Activity.RESULT_CANCELED;
    }

    public void setResult(int result) {
        savedState.set("arg_result", result);
    }

    public String getErrorMessage(Context context, Throwable e) {
        if (e instanceof InvalidProfileException) {
            return context.getString(R.string.invalid_user_exception);
        }
        return ApiUtils.getErrorMessage(context, e);
    }

    public void signOut(Context context) {
        ParentHelper.handleInvalidUser(context);
        Router.restartApp(context);
    }
}
