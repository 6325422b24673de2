/*
 * Shows a full-screen lock that blocks the app until the user passes a PIN or biometric check,
 * whenever AppSettings reports security as on and not yet passed. A matching PIN and a successful
 * BiometricPrompt both go through handleAuthResult(true). That records the pass, then after 500 ms
 * dismisses the dialog, releases the portrait lock and posts a LogoutEvent. The back key goes
 * through handleAuthResult(false), which finishes the host activity. While started, the fragment
 * is registered on the event bus, and a ProfilesWrapper event unlocks it at once when security is
 * off or already passed. Biometric callbacks run on a single-thread executor that is created
 * lazily and shut down in onDestroy.
 */
package net.bratelor.parent.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.biometric.BiometricPrompt;

import com.squareup.otto.Subscribe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.wrappers.ProfilesWrapper;
import net.bratelor.library.callbacks.EncryptionProvider;
import net.bratelor.library.dialog.SafeDialogFragment;
import net.bratelor.library.utils.helpers.KeyStoreHelper;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.bus.events.LogoutEvent;
import net.bratelor.parent.views.PinEntryEditTextExt;

public class PinLockDialog extends SafeDialogFragment
{
    /**
     * Holds the latest prompt; showBiometricPrompt cancels it before building a new one, so only
     * one prompt is active.
     */
    private BiometricPrompt biometricPrompt;
    /**
     * Created on the first prompt and reused afterwards; onDestroy shuts it down and clears it.
     */
    private ExecutorService executor;

    // views

    private PinEntryEditTextExt pinInput;
    private ImageButton fingerprintButton;

    /**
     * Set when the view is rebuilt from saved state, so the portrait lock and the automatic
     * biometric prompt are skipped; onStart resets it after onViewCreated has used it.
     */
    private boolean wasRestored;

    /* Instance management */

    public static PinLockDialog newInstance(Bundle args)
    {
        PinLockDialog fragment = new PinLockDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public PinLockDialog()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Back and outside touches cannot cancel the dialog; the back key is handled instead by
        // onDialogKey.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.parent_fragment_loading, container, false);
        fingerprintButton = (ImageButton) view.findViewById(R.id.ib_figerprint);
        fingerprintButton.setOnClickListener(this::onFingerprintClicked);
        pinInput = (PinEntryEditTextExt) view.findViewById(R.id.et_pin);
        pinInput.setOnPinEnteredListener(this::onPinEntered);

        return view;
    }

    // events

    private void onFingerprintClicked(View view)
    {
        LibraryHelper.hideKeyboard(getContext(), pinInput);
        tryBiometricUnlock();
    }

    private void onPinEntered(CharSequence str)
    {
        // TextUtils.equals compares content across CharSequence types, so the stored PIN matches
        // an Editable entry with the same characters; a null stored PIN never matches a non-empty
        // entry.
        if (TextUtils.equals(AppSettings.INSTANCE.getPin(getActivity()), str))
        {
            LibraryHelper.hideKeyboard(getContext(), pinInput);
            handleAuthResult(true);
        }
        else
        {
            Toast.makeText(getActivity(), R.string.wrong_pin_error, Toast.LENGTH_SHORT).show();
            pinInput.setError(true);
            // The 500 ms delay lets the error state and toast show before the entry is wiped for a
            // retry.
            pinInput.postDelayed(PinLockDialog.this::clearPinInput, 500);
        }
    }

    private void clearPinInput()
    {
        pinInput.setText(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.ParentTheme_Design_FullscreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur flag and keeps every other window flag.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // The window fills the screen, so the app behind it is covered until unlock.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnKeyListener(this::onDialogKey);
        return dialog;
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Only the ACTION_DOWN of back is consumed; the matching up event and every other key
        // return false and are handled normally.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return false;
        }

        // Back leaves the app rather than closing the lock.
        handleAuthResult(false);
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // remember that the state was restored
        if (savedInstanceState != null)
        {
            wasRestored = true;
        }
        else
        {
            // Portrait is forced only on first creation; onUnlocked sets it back to unspecified.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // With security off or already passed, both controls are hidden and the dialog waits for a
        // ProfilesWrapper event to unlock it.
        if (AppSettings.INSTANCE.isSecure() && !AppSettings.INSTANCE.isSecurePassed())
        {
            pinInput.setVisibility(View.VISIBLE);
            if (AppSettings.INSTANCE.isBiometricEnabled())
            {
                fingerprintButton.setVisibility(View.VISIBLE);
                if (!wasRestored)
                {
                    // The prompt starts on its own 500 ms after a fresh creation, but not after
                    // recreation from saved state.
                    pinInput.postDelayed(PinLockDialog.this::onDelayedBiometricStart, 500);
                }
            }
            else
            {
                LibraryHelper.hideKeyboard(getActivity(), pinInput);
            }
        }
        else
        {
            fingerprintButton.setVisibility(View.INVISIBLE);
            pinInput.setVisibility(View.INVISIBLE);
        }
    }

    private void onDelayedBiometricStart()
    {
        tryBiometricUnlock();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventBus.getInstance().register(this);
        // Runs after onViewCreated, so the flag has already done its job for this view and is
        // cleared for later starts.
        if (wasRestored)
        {
            wasRestored = false;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Unregistering in onStop pairs with the registration in onStart, so profile events are
        // only received while the dialog is started.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (executor != null)
        {
            executor.shutdown();
            executor = null;
        }
    }

    // password

    private void handleAuthResult(boolean success)
    {
        if (success)
        {
            // The pass is stored before the delayed dismiss, so an onProfilesLoaded call in the
            // meantime also sees it as passed.
            AppSettings.INSTANCE.setSecurePassed(true);
            // handleAuthResult(true) only sets the flag and posts to the view, so onUnlocked runs
            // on the main thread even when a biometric callback calls it from the executor.
            pinInput.postDelayed(this::onUnlocked, 500);
        }
        else
        {
            // don't proceed with the app
            // close app
            Activity activity = getActivity();
            // getActivity() is null once detached; in that case the failure does nothing.
            if (activity != null)
            {
                activity.finish();
            }
        }
    }

    private void onUnlocked()
    // since security check is passed, we need to close the dialog, access granted
    {
        // The 500 ms post can run after the fragment is removed; isAdded skips dismissing and the
        // follow-up work then.
        if (isAdded())
        {
            dismiss();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // The event is posted only after the dialog is dismissed and the orientation released.
            EventBus.getInstance().post(new LogoutEvent());
        }
    }

    private void tryBiometricUnlock()
    {
        // Shows nothing and gives no message when the fragment is detached or fingerprint hardware
        // is unavailable; the PIN field stays usable.
        if (isAdded() && KeyStoreHelper.isFingerprintAvailable(getActivity()))
        {
            KeyStoreHelper.KeyGenCipherProvider provider = new KeyStoreHelper.KeyGenCipherProvider();
            // The cipher is requested in decrypt mode under this key name; createCryptoObject
            // turns any failure into null.
            BiometricPrompt.CryptoObject cryptoObject = createCryptoObject(provider, "net.bratelor.parentpin");
            // A null crypto object switches biometrics off in settings, so later views show only
            // the PIN path.
            if (cryptoObject == null)
            {
                // disable fingerprint auth when no getting cipher
                AppSettings.INSTANCE.setBiometricEnabled(false);
                Toast.makeText(getActivity(), getString(R.string.parent_biometrics_added_exception), Toast.LENGTH_SHORT).show();
            }
            else
            {
                showBiometricPrompt();
            }
        }
    }

    // biometrics

    private void showBiometricPrompt()
    {
        if (biometricPrompt != null)
        {
            biometricPrompt.cancelAuthentication();
        }

        if (executor == null)
        {
            executor = Executors.newSingleThreadExecutor();
        }
        biometricPrompt = new BiometricPrompt(PinLockDialog.this, executor,
            new BiometricPrompt.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString)
                {
                    // The negative button reports ERROR_NEGATIVE_BUTTON on the executor thread, so
                    // hiding the keyboard is posted to the view's thread.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON)
                    {
                        pinInput.post(() ->
                        {
                            LibraryHelper.hideKeyboard(getActivity(), pinInput);
                        });
                    }
                    // Every error, including the Cancel button, clears the passed flag.
                    AppSettings.INSTANCE.setSecurePassed(false);
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result)
                {
                    handleAuthResult(true);
                }

                @Override
                public void onAuthenticationFailed()
                {
                    // A rejected attempt clears the passed flag; the prompt itself stays open for
                    // another try.
                    AppSettings.INSTANCE.setSecurePassed(false);
                }
            });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.parent_biometrics_popup_title))
            .setSubtitle(getString(R.string.parent_biometrics_popup_subtitle))
            .setDescription("")
            .setNegativeButtonText(getString(R.string.action_cancel))
            .build();

        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Creates biometric cypher
     */
    public static BiometricPrompt.CryptoObject createCryptoObject(EncryptionProvider provider, String keyName)
    {
        try
        {
            // Any exception, whether from key creation or cipher setup, is caught below and
            // reported as null.
            Cipher cipher = provider.createCipher(keyName, Cipher.DECRYPT_MODE);
            return new BiometricPrompt.CryptoObject(cipher);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // eventbus

    @Subscribe
    public void onProfilesLoaded(ProfilesWrapper wrapper)
    {
        // Unlocks without user input when security is off or was already passed.
        if (!AppSettings.INSTANCE.isSecure() || AppSettings.INSTANCE.isSecurePassed())
        {
            handleAuthResult(true);
        }
    }
}
