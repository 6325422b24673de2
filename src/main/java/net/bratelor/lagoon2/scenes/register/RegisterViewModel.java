/*
 * Holds registration data for one RegisterActivity, including across its configuration changes.
 * Five values are read once from the launching intent's extras; the account, avatar list, avatar
 * id, avatar URI and photo URI are set and read by later steps through plain accessors. These are
 * ordinary fields, not entries in the SavedStateHandle passed to the base class, so they do not
 * survive the process being killed.
 */
package net.bratelor.lagoon2.scenes.register;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.List;

import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.models.Avatar;
import net.bratelor.lagoon2.model.UserAccount;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.scenes.BaseViewModel;

public final class RegisterViewModel extends BaseViewModel implements ExtrasHandler {

    private boolean initialized;

    private String genericId;
    private String authToken;
    private UserAccount profileData;
    private boolean isParent;
    private boolean isSetPin;

    private Account account;
    private List<Avatar> avatars;
    private Long avatarId;
    private Uri avatarUri;
    private Uri photoUri;

    public RegisterViewModel(SavedStateHandle savedHandle) {
        super(savedHandle);
    }

    @Override
    public void handleExtras(Bundle extras) {
        // The first call wins: later calls, such as the one after a rotation, are ignored even if
        // the extras differ. A null bundle still marks the model initialized, leaving the strings
        // and profile data null and both flags false.
        if (!initialized) {
            initialized = true;

            if(extras != null){
                genericId = extras.getString("arg_generic_id");
                authToken = extras.getString("arg_auth_token");
                // The extra must be a serializable UserAccount, or the cast fails; when it is
                // absent, profileData is null.
                profileData = (UserAccount) extras.getSerializable("arg_profile_data");
                // Both flags default to false when their key is absent.
                isParent = extras.getBoolean("arg_is_parent", false);
                isSetPin = extras.getBoolean("arg_is_set_pin", false);
            }
        }
    }

    public String getGenericId() {
        return genericId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public UserAccount getProfileData() {
        return profileData;
    }

    public boolean isParent() {
        return isParent;
    }

    public boolean isSetPin() {
        return isSetPin;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public List<Avatar> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    public Long getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(Long avatarId) {
        this.avatarId = avatarId;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(Uri avatarUri) {
        this.avatarUri = avatarUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }
}
