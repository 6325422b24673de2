/*
 * Runs a PIN pad with four symbol views in two modes chosen by arg_is_set_pin. Setup asks for a
 * PIN twice and, when both entries match, saves it, queues PinUpdateWorker and moves registration
 * on. Unlock checks the entry and reports success to the host. PinHelper owns the typed keys and
 * the symbol views, and onClick asks it after every key whether the entry is complete. A forgotten
 * PIN goes through SignInDialog, whose valid credentials are posted on the event bus; an Account
 * event received between onStart and onStop then tells the host the account is ready.
 */
package net.bratelor.lagoon2.fragments.lock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.Data;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.payloads.CredentialsPayload;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.callbacks.AccessibilityCallback;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.utils.blocking.PinHelper;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.PinUpdateWorker;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.SignInDialog;

public class PinFragment extends BaseBindingFragment implements SignInDialog.SignInDialogCallbacks {

  //region Fields

  @BindView(R.id.tv_pin_symbol_1)
  TextView tvPinSymbol1;

  @BindView(R.id.tv_pin_symbol_2)
  TextView tvPinSymbol2;

  @BindView(R.id.tv_pin_symbol_3)
  TextView tvPinSymbol3;

  @BindView(R.id.tv_pin_symbol_4)
  TextView tvPinSymbol4;

  @BindView(R.id.tv_pin_header)
  TextView tvPinHeader;

  @BindView(R.id.btn_close)
  ImageButton btnClose;

  @BindView(R.id.btn_forgot_pin)
  Button btnForgotPin;

  /**
   * Created in onCreate from the activity and used only after a matched setup PIN.
   */
  private RegisterNavigator navigator;

  private PinHelper pinHelper;
  /**
   * False unless the arguments set arg_is_set_pin, so unlock is the default mode.
   */
  private boolean isSetPin;
  /**
   * Read once in readArguments; setting the PIN later does not change it here.
   */
  private boolean isSecure;
  /**
   * The first of the two setup entries. It is null until a complete entry is typed and is set back
   * to null on a mismatch.
   */
  private String enteredPin;
  private boolean dialogRestored;
  //endregion

  //region Constructor
  public static PinFragment newInstance(Bundle args) {
    PinFragment fragment = new PinFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public PinFragment() {
    // Required empty public constructor
  }
  //endregion

  //region Lifecycle
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    navigator = new RegisterNavigator(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);

    // PinHelper gets the PIN stored at this moment plus the four symbol views, so it is built only
    // after the content view exists. A PIN saved afterwards is not seen by this helper.
    pinHelper = new PinHelper(
        AppConfig.INSTANCE.getPin(getContext()),
        tvPinSymbol1, tvPinSymbol2, tvPinSymbol3, tvPinSymbol4);

    return contentView;
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_lockscreen_pin, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (savedInstanceState != null) {
      // rebind dialog
      dialogRestored = true;
      // After recreation the child fragment manager restores the dialog, found by the tag used in
      // onForgotPinClick, and its callbacks are pointed at this new fragment.
      SignInDialog signInDialog = (SignInDialog) getChildFragmentManager().findFragmentByTag("SignInDialogFragment");
      if (signInDialog != null) {
        signInDialog.setCallbacks(this);
      }
    }

    readArguments();
    updateHeader();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is paired with onStop, so onAccountLoaded fires only while the fragment is
    // started.
    EventBus.getInstance().register(this);

    if (dialogRestored) {
      dialogRestored = false;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getInstance().unregister(this);
  }
  //endregion

  //region Helper
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      // A missing key reads as false.
      isSetPin = args.getBoolean("arg_is_set_pin");
    }

    isSecure = AppConfig.INSTANCE.isSecure();
  }

  private void updateHeader() {
    if (isSetPin) {
      tvPinHeader.setText(R.string.pin_setup_title);
    } else {
      tvPinHeader.setText(R.string.pin_unlock_title);

      // Only unlock mode shows close; setup leaves the button as the layout sets it.
      if (btnClose != null) {
        btnClose.setVisibility(View.VISIBLE);
      }
    }
  }
  //endregion

  //region OnClicks
  @OnClick({ R.id.btn_pin_button_0,
      R.id.btn_pin_button_1,
      R.id.btn_pin_button_2,
      R.id.btn_pin_button_3,
      R.id.btn_pin_button_4,
      R.id.btn_pin_button_5,
      R.id.btn_pin_button_6,
      R.id.btn_pin_button_7,
      R.id.btn_pin_button_8,
      R.id.btn_pin_button_9,
      R.id.btn_pin_button_backspace,
      R.id.btn_pin_button_clear
  })
  public void onClick(View view) {
    // The key is applied first, so backspace and clear also go through the completeness check
    // below.
    pinHelper.onKeypadClick(view);

    // For example, in setup typing 1234 stores it in enteredPin and asks for a repeat. Repeating
    // 1234 saves it and moves on. Typing 1243 instead clears enteredPin, resets the pad, restores
    // the setup title and shows the error toast, so both entries must be typed again.
    if (pinHelper.isComplete()) {
      if (isSetPin) {
        if (TextUtils.isEmpty(enteredPin)) {
          enteredPin = pinHelper.getPin();
          pinHelper.reset();

          tvPinHeader.setText(R.string.pin_repeat_title);
        } else {
          if (TextUtils.equals(enteredPin,pinHelper.getPin())) {
            // The PIN (and with it the secure flag) is kept locally, and PinUpdateWorker is queued
            // with the PIN under worker_value_1.
            AppConfig.INSTANCE.setPin(getActivity(), enteredPin);
            GenericWorkerExt.enqueue(PinUpdateWorker.class,
                new Data.Builder().putString("worker_value_1", enteredPin).build());

            // This uses the value read at startup, not the one just set. For example, on a first
            // setup it is false, so registration moves on with openRegister.
            if (isSecure) {
              navigator.finish();
            } else {
              navigator.openRegister(false);
            }
          } else {
            enteredPin = null;

            pinHelper.reset();

            tvPinHeader.setText(R.string.pin_setup_title);

            Toast.makeText(
                getActivity(),
                getString(R.string.pin_incorrect_exception),
                Toast.LENGTH_LONG).show();
          }
        }
      } else {
        // A match tells the host through onPinUnlocked.
        if (pinHelper.verifyPin()) {
          notifyPinUnlocked();
        } else {
          // A wrong PIN clears the input; PinHelper counted the try and locks after the third.
          pinHelper.reset();
        }
      }
    }
  }

  @OnClick(R.id.btn_close)
  public void onCloseClick(View view) {
    // Does nothing unless the host callbacks implement AccessibilityCallback. The same check
    // guards every host notice in this class.
    if (callbacks != null && callbacks instanceof AccessibilityCallback) {
      ((AccessibilityCallback)callbacks).onCloseRequested();
    }
  }

  @OnClick(R.id.btn_forgot_pin)
  public void onForgotPinClick(View view) {
    if (isActive()) {
      Bundle params = new Bundle();
      params.putBoolean("arg_is_fragment", true);
      params.putBoolean("arg_neutral_button", true);
      // The stored auth email goes to the dialog under arg_email.
      params.putSerializable("arg_email", LibraryData.INSTANCE.getAuthEmail());

      // show dialog
      final SignInDialog dialog = SignInDialog.newInstance(this, params);
      // Shown in the child fragment manager under the tag onViewCreated uses to find it again
      // after recreation.
      dialog.show(getChildFragmentManager(), "SignInDialogFragment");
    }
  }
  //endregion

  //region SignInDialog @Overrides
  @Override
  public void onForgotPassword() {
    if (callbacks != null && callbacks instanceof AccessibilityCallback) {
      ((AccessibilityCallback)callbacks).onForgotPasswordRequested();
    }
  }

  @Override
  public void onSignInCancelled() {

  }

  @Override
  public void onCredentialsSubmitted(String email, String password, boolean isValidCredentials) {
    // The parent's account is loaded with these credentials; onAccountLoaded then unlocks.
    if (isValidCredentials) {
      // Invalid credentials post nothing, so the PIN screen stays as it is.
      EventBus.getInstance().post(new CredentialsPayload(email, password));
    }
  }
  //endregion

  //region Helpers
  private void proceedAfterAccountLoaded() {
    if (callbacks != null && callbacks instanceof AccessibilityCallback) {
      ((AccessibilityCallback)callbacks).onAccountReady();
    }
  }

  private void notifyPinUnlocked() {
    if (callbacks != null && callbacks instanceof AccessibilityCallback) {
      ((AccessibilityCallback)callbacks).onPinUnlocked();
    }
  }
  //endregion

  //region Eb
  @Subscribe
  public void onAccountLoaded(Account account) {
    // Any Account posted while this fragment is registered reaches here, not only one that follows
    // its own credentials.
    proceedAfterAccountLoaded();
  }
  //endregion

}
