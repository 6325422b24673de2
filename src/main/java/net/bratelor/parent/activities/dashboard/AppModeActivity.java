/*
 * Screen where a parent sets an application to block or permit for one profile. onCreate reads the
 * application id, profile id and message from the intent and restores a saved Profile from the
 * bundle. onStart then posts a LoadProfileRequest on the shared event bus when nothing was
 * restored, and onProfileLoaded takes the answer, draws the avatar and shows the response state.
 * Either button calls saveMode, which deletes matching stored APP_MODE notifications, posts an
 * ApplicationModeRequest, sets RESULT_OK and finishes without waiting. Error events from the bus
 * go through to the base activity.
 */
package net.bratelor.parent.activities.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplicationMode;
import net.bratelor.api.parent.requests.ApplicationModeRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;
import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.items.RuleTypeParser.RuleType;
import net.bratelor.parent.scenes.BaseParentActivity;

public class AppModeActivity extends BaseParentActivity
{
    /**
     * Used as the crash-log tag and as the event name passed to trackEvent.
     */
    private static final String TAG = "AppModeActivity";

    /**
     * Bundle key under which the loaded Profile is kept when the activity is recreated.
     */
    private static final String ARG_PROFILE = "arg_profile";

    private ImageView avatarView;
    private TextView messageView;

    /**
     * Id of the application, taken from the "arg_generic_id" extra; it stays -1 when the extra is
     * missing, which saveMode treats as unusable.
     */
    private long genericId;
    /**
     * Profile id from the "arg_profile_id" extra, also -1 when missing; it is used both for
     * loading the profile and for the mode request.
     */
    private long profileId;
    /**
     * Null until it is restored from the bundle or set by onProfileLoaded; loadAvatar draws
     * nothing while it is null.
     */
    private Profile profile;

    @Override
    protected void onCreate(Bundle state)
    {
        super.onCreate(state);
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        LibraryHelper.setActionBarTitle(getSupportActionBar(), getString(R.string.parent_app_override_activity_title));

        avatarView = findViewById(R.id.application_profile_avatar);
        messageView = findViewById(R.id.application_override_message);

        AppCompatButton blockButton = findViewById(R.id.application_override_block_button);
        blockButton.setOnClickListener(view -> AppModeActivity.this.onBlockClicked(view));
        AppCompatButton permitButton = findViewById(R.id.application_override_permit_button);
        permitButton.setOnClickListener(view -> AppModeActivity.this.onPermitClicked(view));

        // On recreation the profile comes from the bundle, so the avatar can be drawn at once and
        // onStart does not request it again.
        if (state != null)
        {
            profile = (Profile) state.getSerializable(ARG_PROFILE);
            loadAvatar();
        }

        Intent intent = getIntent();
        String resultText = null;
        if (intent != null)
        {
            genericId = intent.getLongExtra("arg_generic_id", -1);
            profileId = intent.getLongExtra("arg_profile_id", -1);
            resultText = intent.getStringExtra("arg_message");
            // This extra only turns on the Up arrow in the action bar; when it is absent there is
            // no Up navigation.
            if (intent.getBooleanExtra("arg_is_enabled", false))
            {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null)
                {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }
        messageView.setText(resultText);
        trackEvent(TAG);
    }

    private void onBlockClicked(View view)
    {
        // Block sends mode 1 and permit sends mode 0; saveMode copies the value into
        // ProfileApplicationMode.mode.
        saveMode(1);
    }

    private void onPermitClicked(View view)
    {
        saveMode(0);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The profile is loaded only when no state was restored and no profile is held, so
        // recreating the screen does not repeat the request.
        if (!restoredFromState && profile == null)
        {
            loadProfile();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_app_mode;
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
        state.putSerializable(ARG_PROFILE, profile);
        super.onSaveInstanceState(state);
    }

    void saveMode(int mode)
    {
        // If either id is missing, a toast is shown and both the database cleanup and the request
        // are skipped, but the code still falls through to setResult and finish.
        if (genericId == -1 || profileId == -1)
        {
            Toast.makeText(this, R.string.unknown_exception, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // When the helper is null, the local cleanup is skipped but the request is still
            // posted.
            DatabaseHelper helper = DatabaseHelperFactory.getHelper();
            if (helper != null)
            {
                NotificationDao dao = (NotificationDao) helper.getCachedDao(Notification2.class);
                try
                {
                    // Deletes every stored notification for this profile and application whose
                    // type is APP_MODE; an SQL failure is only logged and does not stop the
                    // request.
                    List<Notification2> notifications = dao.findByProfileAppAndType(profileId, genericId, RuleType.APP_MODE.name());
                    if (!LibraryHelper.isNullOrEmpty(notifications))
                    {
                        dao.delete(notifications);
                    }
                }
                catch (SQLException e)
                {
                    CrashLogger.logError(TAG, "SQL error", e);
                }
            }
            ProfileApplicationMode mode_item = new ProfileApplicationMode();
            mode_item.mode = mode;
            mode_item.application = genericId;
            mode_item.profile = profileId;
            // The request is posted without waiting for an answer, and the screen then closes with
            // RESULT_OK.
            EventBus.getInstance().post(new ApplicationModeRequest(mode_item));
        }

        setResult(RESULT_OK);
        finish();
    }

    private void loadProfile()
    {
        // The screen shows the loading state until onProfileLoaded switches it to RESPONSE.
        showState(Resource.Status.LOADING);
        EventBus.getInstance().post(new LoadProfileRequest(profileId));
    }

    private void loadAvatar()
    {
        // loading avatar
        if (profile != null)
        {
            // Order of choice: the profile's own avatar first, else the girl placeholder when
            // gender equals "F", else the boy placeholder for any other value, null included; each
            // image is cut to a circle.
            if (profile.avatar != null)
            {
                Picasso.get()
                        .load(profile.avatar)
                        .transform(new CircleTransform())
                        .into(avatarView);
            }
            else
            if (TextUtils.equals(profile.gender, "F"))
            {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_girl)
                        .transform(new CircleTransform())
                        .into(avatarView);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_boy)
                        .transform(new CircleTransform())
                        .into(avatarView);
            }
        }
    }

    private void showProfileResponse()
    {
        loadAvatar();
        showState(Resource.Status.RESPONSE);
    }

    /**
     * Bus answer to the LoadProfileRequest posted in loadProfile.
     */
    @Subscribe
    public void onProfileLoaded(Profile profile)
    {
        // Kept in the field so that onSaveInstanceState can store it across recreation.
        this.profile = profile;
        showProfileResponse();
    }

    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException e)
    {
        super.onInvalidUserException(e);
    }

    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException e)
    {
        super.onInvalidProfileException(e);
    }

    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException e)
    {
        super.onServerInternalException(e);
    }

    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException e)
    {
        super.onNetworkErrorException(e);
    }
}
