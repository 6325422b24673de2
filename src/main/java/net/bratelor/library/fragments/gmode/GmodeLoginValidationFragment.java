/*
 * Lets the user enter the verification code for the social sign-in request held in the shared
 * GmodeViewModel, with the field set up for an email or a numeric code depending on that request's
 * verification. Pressing continue checks the field is not empty, writes the code into the
 * request's credentials and posts a SocialVerifyRequest on ApiEventBus. The matching
 * SocialResponse arrives in onSocialLoaded, which shows a toast and, on success, posts
 * RefreshProfileEvent, the same event the skip button posts directly. Responses reach this
 * fragment only while it is registered on the bus, between m() and n().
 */
package net.bratelor.library.fragments.gmode;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.squareup.otto.Subscribe;

import net.bratelor.library.R;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.parent.models.SocialResponse;
import net.bratelor.library.api.parent.requests.SocialVerifyRequest;
import net.bratelor.library.events.profile.RefreshProfileEvent;
import net.bratelor.library.scenes.gmode.GmodeNavigator;
import net.bratelor.library.scenes.gmode.GmodeViewModel;
import net.bratelor.library.utils.helpers.ColorUtils;

public class GmodeLoginValidationFragment extends GmodeBaseFragment {
    private GmodeViewModel viewModel;
    private GmodeNavigator scene;
    /**
     * Set to true when the view is built from saved state, and reset to false in m().
     */
    private boolean restored;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_verification_prefix)
    TextView tvVerificationPrefix;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    public static GmodeLoginValidationFragment newInstance(Bundle args) {
        GmodeLoginValidationFragment fragment = new GmodeLoginValidationFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The view model comes from the provider keyed on v(), so this fragment reads and edits
        // the same social request as any other code using that owner; getSocialRequest() must
        // return a request before the view is set up.
        this.viewModel = ViewModelProviders.of(this.v()).get(
                GmodeViewModel.class);
        this.scene = new GmodeNavigator(this.v());
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view;
        // inflate the view with your style
        v().getWindow().getDecorView().setBackgroundColor(y().getColor(R.color.login_color_blue_primary));
        if (Build.VERSION.SDK_INT >= 21) {
            v().getWindow().setStatusBarColor(y().getColor(R.color.login_color_blue_primary_dark));
        }
        // Inflating through a cloned inflater wrapped in LoginTheme_Design_Blue styles this
        // layout's views without changing the theme of the rest of the window.
        view = inflater.cloneInContext(new ContextThemeWrapper(v(), R.style.LoginTheme_Design_Blue)).inflate(R.layout.fragment_gmode_login_validation, container, false);
        return view;
    }

    @Override
    public void a(View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        if (viewModel.isTitleHidden()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }

        // With no verification on the request the description and input type keep their layout
        // defaults, and onContinueClick later posts nothing.
        if (viewModel.getSocialRequest().verification != null) {
            tvDescription.setText(String.format(
                    a(R.string.google_id_validation_description), viewModel.getSocialRequest().verification.getTarget()));
            // Email targets get a text email keyboard with the prefix hidden; any other target
            // gets a number keyboard with the prefix shown. INVISIBLE keeps the prefix's space, so
            // the field does not shift between the two cases.
            if (viewModel.getSocialRequest().verification.isEmail()) {
                etVerification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                tvVerificationPrefix.setVisibility(View.INVISIBLE);
            } else {
                etVerification.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                tvVerificationPrefix.setVisibility(View.VISIBLE);
            }
        }

        ColorUtils.applyStyle(btnSkip);

        if (savedInstanceState != null) {
            this.restored = true;
        }
    }

    @Override
    public void m() {
        super.m();
        // Registration here and unregistration in n() must stay paired: Otto delivers
        // SocialResponse to onSocialLoaded only while registered.
        ApiEventBus.getInstance().register(this);
        // Brings the button in line with whatever text the field holds at this point, for example
        // text restored from saved state.
        btnContinue.setEnabled(hasText());
        if (this.restored) {
            this.restored = false;
        }
    }

    @Override
    public void n() {
        super.n();
        ApiEventBus.getInstance().unregister(this);
    }

    private boolean hasText() {
        return !TextUtils.isEmpty(etVerification.getText());
    }

    /**
     * Clears any earlier error first so a corrected entry loses its message; an empty string sets
     * the error and returns false, any other string returns true.
     */
    private boolean validate(String firstname) {
        etVerification.setError(null);
        if (TextUtils.isEmpty(firstname)) {
            etVerification.setError(b(R.string.invalid_data_error));
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        ApiEventBus.getInstance().post(new RefreshProfileEvent());
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        String verification = etVerification.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (!validate(verification)) {
            focusView = etVerification;
            cancel = true;
        }

        // On failure the field takes focus so the user sees the error next to it; nothing is
        // posted.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // make api request
            if (viewModel.getSocialRequest().verification != null) {
                // The code goes into emailCode or phoneCode of the same request object that is
                // posted below, so the server receives the code in the field matching the
                // verification type.
                if (viewModel.getSocialRequest().verification.isEmail()) {
                    viewModel.getSocialRequest().credentials.emailCode = verification;
                } else {
                    viewModel.getSocialRequest().credentials.phoneCode = verification;
                }
                // Progress is shown before posting and hidden again in onSocialLoaded, so a
                // response that never arrives leaves it showing.
                showProgress(true);

                ApiEventBus.getInstance().post(new SocialVerifyRequest(viewModel.getSocialRequest()));
            }
        }
    }

    @OnTextChanged(value = R.id.et_verification, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable editable) {
        // Runs after every edit: typing "1" enables continue, deleting back to "" disables it.
        btnContinue.setEnabled(hasText());
    }

    @Subscribe
    public void onSocialLoaded(SocialResponse response) {
        // Progress is hidden for every response; states other than the two handled below do
        // nothing more.
        showProgress(false);
        switch (response.socialState) {
            case AUTH_AUTHENTICATED:
                Toast.makeText(t(), R.string.google_id_authenticated, Toast.LENGTH_SHORT).show();
                // Success ends the same way as skip, by asking for the profile to be refreshed.
                ApiEventBus.getInstance().post(new RefreshProfileEvent());
                break;

            case AUTH_FAILED:
                Toast.makeText(t(), R.string.google_id_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
