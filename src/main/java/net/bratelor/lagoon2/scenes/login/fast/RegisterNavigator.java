/*
 * Opens RegisterActivity at its Profiles step, passing the generic id, auth token and account from
 * fast login as extras. It starts the activity through the one held by Router.
 */
package net.bratelor.lagoon2.scenes.login.fast;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.lagoon2.model.UserAccount;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.library.scenes.Router;

//==============================================================================================
public class RegisterNavigator extends Router
//==============================================================================================
{
    public RegisterNavigator(FragmentActivity activity) {
        super(activity);
    }

    public void openRegister(String genericId, String authToken, UserAccount data) {

        Intent intent = new Intent(activity, RegisterActivity.class);
        // The extras use the same arg_ key names that the fast-login view model reads from its
        // saved state.
        intent.putExtra("arg_section_number", RegisterActivity.Step.Profiles);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        // putExtra accepts the account only because UserAccount is Parcelable or Serializable.
        intent.putExtra("arg_profile_data", data);
        activity.startActivity(intent);
    }
}
