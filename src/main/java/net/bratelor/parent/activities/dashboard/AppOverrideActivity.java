/*
 * Screen where a parent blocks an application or permits it for a chosen time. onStart posts a
 * LongRequest with the id, and onApplicationOverrideLoaded stores the answer and, when it is
 * present, asks for the override's profile. onProfileLoaded stores that profile, and
 * showOverrideResponse draws the avatar and shows the response state once both objects are held.
 * Permit turns the hour and minute pickers into seconds, while block sends zero. saveOverride
 * deletes the local notification for the id, posts an ApplicationOverrideRequest, sets RESULT_OK
 * and finishes; both loaded objects are kept in the bundle across recreation.
 */
package net.bratelor.parent.activities.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.ApplicationOverride;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.ApplicationOverrideRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.api.parent.requests.LongRequest;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;
import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.scenes.BaseParentActivity;

public class AppOverrideActivity extends BaseParentActivity
{
    private static final String TAG = "AppOverrideActivity";

    /**
     * Bundle keys under which the profile and the loaded override survive recreation.
     */
    private static final String ARG_PROFILE = "arg_profile";
    private static final String ARG_APP_OVERRIDE = "arg_app_override";

    private TextView messageView;
    private ImageView avatarView;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * Taken from the "arg_generic_id" extra, -1 when it is missing; it serves as the rule id for
     * the notification lookup and as the id in both bus requests.
     */
    private long genericId;
    private Profile profile;
    /**
     * Null until it is restored or loaded; showOverrideResponse needs both this and profile.
     */
    private ApplicationOverride override;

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
        blockButton.setOnClickListener(view -> AppOverrideActivity.this.onBlockClicked(view));
        AppCompatButton permitButton = findViewById(R.id.application_override_permit_button);
        permitButton.setOnClickListener(view -> AppOverrideActivity.this.onPermitClicked(view));

        //Picker for hour time
        hourPicker = findViewById(R.id.application_override_hour_picker);
        // Hours run from 0 to 24 inclusive, so the longest permit is 24 h 50 min, which is 89400
        // seconds.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(24);
        hourPicker.setValue(0);

        //Picker for minute time
        minutePicker = findViewById(R.id.application_override_minute_picker);
        // The picker value is an index into these labels, and index 3 ("30") is the default.
        // onPermitClicked parses the label, not the index.
        final String[] minutes = {"0", "10", "20", "30", "40", "50"};
        // Indexes 0 to 5 match the six labels in minutes.
        minutePicker.setMaxValue(5);
        minutePicker.setMinValue(0);
        minutePicker.setDisplayedValues(minutes);
        minutePicker.setValue(3);


        // On recreation both objects come from the bundle, so the avatar can be drawn at once and
        // onStart does not load again while override is non-null.
        if (state != null)
        {
            override = (ApplicationOverride) state.getSerializable(ARG_APP_OVERRIDE);
            profile = (Profile) state.getSerializable(ARG_PROFILE);
            loadAvatar();
        }

        Intent intent = getIntent();
        String resultText = null;
        if (intent != null)
        {
            genericId = intent.getLongExtra("arg_generic_id", -1);
            resultText = intent.getStringExtra("arg_message");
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
        // Block sends action "B" with a duration of 0.
        saveOverride("B", 0);
    }

    private void onPermitClicked(View view)
    {
        String[] minutesDisplayedValues = minutePicker.getDisplayedValues();
        // Example: hour 2 with minute index 3 ("30") gives 2*3600 + 30*60 = 9000 seconds; hour 0
        // with index 0 gives 0.
        int time = hourPicker.getValue() * 3600 + Integer.valueOf(minutesDisplayedValues[minutePicker.getValue()]) * 60;
        saveOverride("P", time);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Loading starts only on a fresh start with no override held.
        if (!restoredFromState && override == null)
        {
            loadOverride();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_app_override;
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
        state.putSerializable(ARG_APP_OVERRIDE, override);
        state.putSerializable(ARG_PROFILE, profile);
        super.onSaveInstanceState(state);
    }

    void saveOverride(String action, int time)
    {
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if (helper != null)
        {
            NotificationDao dao = (NotificationDao) helper.getCachedDao(Notification2.class);
            try
            {
                // Looks up the single notification stored under genericId and deletes it; SQL
                // errors are only logged, and a null helper skips this step, but the request is
                // sent in every case.
                Notification2 notification = dao.findByRuleId(genericId);
                if (notification != null)
                {
                    dao.delete(notification);
                }
            }
            catch (SQLException e)
            {
                CrashLogger.logError(TAG, "SQL error", e);
            }
        }
        // This local variable hides the field, so the loaded override stays as it was; the new
        // object carries only the action and the duration.
        ApplicationOverride override = new ApplicationOverride();
        override.action = action;
        override.duration = time;
        // The request is posted without waiting for an answer, and the screen closes with
        // RESULT_OK.
        EventBus.getInstance().post(new ApplicationOverrideRequest(genericId, override));
        setResult(RESULT_OK);
        finish();
    }

    private void loadOverride()
    {
        showState(Resource.Status.LOADING);
        // The answer to this request arrives through onApplicationOverrideLoaded, which then
        // chains the profile load.
        EventBus.getInstance().post(new LongRequest(genericId));
    }

    private void loadAvatar()
    {
        // loading avatar
        if (profile != null)
        {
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

    private void showOverrideResponse()
    {
        // Does nothing until both the profile and the override are held, because either answer can
        // arrive first.
        if(profile != null && override != null)
        {
            loadAvatar();
            showState(Resource.Status.RESPONSE);
        }
    }

    @Subscribe
    public void onProfileLoaded(Profile profile)
    {
        this.profile = profile;
        showOverrideResponse();
    }

    @Subscribe
    public void onApplicationOverrideLoaded(ApplicationOverride override)
    {
        this.override = override;
        // The profile id comes from the loaded override, so the profile request can only be posted
        // after the override arrives.
        if(override != null)
        {
            EventBus.getInstance().post(new LoadProfileRequest(this.override.profile));
        } else
        {
            showOverrideResponse();
        }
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
