package net.bratelor.library.scenes.gmode;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import net.bratelor.library.api.parent.models.Social;
import net.bratelor.library.callbacks.IntentBundleHandler;

/**
 * view model for the gmode scene
 */
public final class  GmodeViewModel extends ViewModel implements IntentBundleHandler {

    // variables
    private boolean initialized;
    /**
     * Fields live as long as the view model, so values set after handleBundle survive recreation
     * of the activity.
     */
    private String email;
    private String password;
    private Social social;
    private Social socialDraft;
    private boolean socialPending;
    private Long profileId;
    private boolean enabled;
    private Social.Type type;

    /**
     * called when intent arguments are ready
     * @param arguments intent arguments
     */
    @Override
    public void handleBundle(Bundle arguments) {
        // Only the first bundle is read; later calls leave fields changed through setters as they
        // are.
        if(!initialized)
        {
            initialized = true;

            // copy and save arguments
            if(arguments != null)
            {
                email = arguments.getString("arg_email");
                password = arguments.getString("arg_password");
                // A missing id gives -1L, not null; profileId stays null only when no bundle was
                // given.
                profileId = arguments.getLong("arg_profile_id", -1);
                enabled = arguments.getBoolean("arg_is_enabled");
                // A missing or null "arg_type" falls back to YT; a name that is not a Social.Type
                // makes valueOf throw IllegalArgumentException.
                type = Social.Type.valueOf(arguments.getString("arg_type", Social.Type.YT.name()));
            }

            // create the draft from the arguments
            this.socialDraft = new Social();
            this.socialDraft.profile = this.profileId;
            // type is null only when there was no bundle, so the draft always carries a type name.
            this.socialDraft.type = (type != null ? type : Social.Type.YT).name();
        }
    }

    /**
     * profile id
     * @return profile id
     */
    public Long getProfileId() {
        return profileId;
    }

    /**
     * profile id
     * @param profileId profile id
     */
    public void setProfileId(Long profileId) {
        this.profileId = profileId;
        // The draft is null until handleBundle runs; before that only the field changes.
        if (socialDraft != null)
        {
            this.socialDraft.profile = profileId;
        }
    }

    /**
     * contains the enabled state
     * @return enabled state
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled state
     * @param enabled enabled state
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * social type
     * @return social type
     */
    public Social.Type getType() {
        return type;
    }

    /**
     * social type
     * @param type social type
     */
    public void setType(Social.Type type) {
        this.type = type;
        if (socialDraft != null)
        {
            // Same YT fallback as in handleBundle, so a null type never clears the draft's type.
            this.socialDraft.type = (type != null ? type : Social.Type.YT).name();
        }
    }

    /**
     * social pending state
     * @return social pending state
     */
    public boolean isSocialPending() {
        return socialPending;
    }

    /**
     * social pending state
     * @param socialPending pending state
     */
    public void setSocialPending(boolean socialPending) {
        this.socialPending = socialPending;
    }

    /**
     * last social
     * @return last social
     */
    public Social getSocial() {
        return social;
    }

    /**
     * last social
     * @param social last social
     */
    public void setSocial(Social social) {
        this.social = social;
    }

    /**
     * current draft
     * @return current draft
     */
    public Social getSocialDraft() {
        return socialDraft;
    }
}
