package net.bratelor.lagoon2.scenes.login.fast;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.lagoon2.data.ProfileData;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.library.scenes.SceneRouter;

/**
 * Navigator for The FastLogin Activity
 */
public class FastLoginNavigator extends SceneRouter
{
    public FastLoginNavigator(FragmentActivity appCompatActivity)
    {
        super(appCompatActivity);
    }

    /**
     * starts the profile registration activity
     * @param genericId the generic account id
     * @param authToken the authentication token generated
     * @param profileData the profile data to send
     */
    public void startProfileRegistration(String genericId, String authToken, ProfileData profileData)
    {
        // The extra keys must match what RegisterActivity and its fragments read. RegisterActivity
        // picks its opening section from "arg_section_number", here Profiles.
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Section.Profiles);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        // ProfileData travels as an extra, so it has to stay Serializable or Parcelable.
        intent.putExtra("arg_profile_data", profileData);
        activity.startActivity(intent);
    }
}
