/*
 * Ties PinFragment's fields and click handlers to its inflated layout, and releases them later.
 * The constructor fills seven view fields and sets the close and forgot-PIN listeners, which call
 * their own handlers. It routes all twelve keypad buttons, the ten digits plus backspace and
 * clear, to the single onClick, which hands the pressed view to PinHelper. unbind nulls the fields
 * and listeners and works only once per instance.
 */
package net.bratelor.lagoon2.fragments.lock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class PinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PinFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The twelve keypad buttons have
   * no fragment fields, so these are their only references.
   */
  private View viewClose;
  private View viewForgotPin;
  private View viewPinButton0;
  private View viewPinButton1;
  private View viewPinButton2;
  private View viewPinButton3;
  private View viewPinButton4;
  private View viewPinButton5;
  private View viewPinButton6;
  private View viewPinButton7;
  private View viewPinButton8;
  private View viewPinButton9;
  private View viewPinButtonBackspace;
  private View viewPinButtonClear;

  public PinFragment_ViewBinding(final PinFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from the layout and names the field in the
    // message. The four symbol views must be set here before PinFragment passes them to PinHelper.
    target.tvPinSymbol1 = Utils.findRequiredViewAsType(source, R.id.tv_pin_symbol_1, "field 'tvPinSymbol1'", TextView.class);
    target.tvPinSymbol2 = Utils.findRequiredViewAsType(source, R.id.tv_pin_symbol_2, "field 'tvPinSymbol2'", TextView.class);
    target.tvPinSymbol3 = Utils.findRequiredViewAsType(source, R.id.tv_pin_symbol_3, "field 'tvPinSymbol3'", TextView.class);
    target.tvPinSymbol4 = Utils.findRequiredViewAsType(source, R.id.tv_pin_symbol_4, "field 'tvPinSymbol4'", TextView.class);
    // The header text is swapped by the fragment between the setup, repeat and unlock titles.
    target.tvPinHeader = Utils.findRequiredViewAsType(source, R.id.tv_pin_header, "field 'tvPinHeader'", TextView.class);
    // btn_close is both a field, which the fragment shows in unlock mode, and the source of the
    // close handler.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    viewClose = view;
    // Debouncing drops a second tap on any of these buttons that lands before the main thread has
    // handled the previous one, so one quick double press cannot fire two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    // This button opens SignInDialog through onForgotPinClick, and it has a fragment field as
    // well.
    view = Utils.findRequiredView(source, R.id.btn_forgot_pin, "field 'btnForgotPin' and method 'onForgotPinClick'");
    target.btnForgotPin = Utils.castView(view, R.id.btn_forgot_pin, "field 'btnForgotPin'", Button.class);
    viewForgotPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPinClick(v);
      }
    });
    // Digit keys have no field. The pressed view itself is passed to onClick, which gives it to
    // PinHelper.onKeypadClick.
    view = Utils.findRequiredView(source, R.id.btn_pin_button_0, "method 'onClick'");
    viewPinButton0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Keys 1 to 9 repeat the pattern of key 0, each with its own stored view so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.btn_pin_button_1, "method 'onClick'");
    viewPinButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_2, "method 'onClick'");
    viewPinButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_3, "method 'onClick'");
    viewPinButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_4, "method 'onClick'");
    viewPinButton4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_5, "method 'onClick'");
    viewPinButton5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_6, "method 'onClick'");
    viewPinButton6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_7, "method 'onClick'");
    viewPinButton7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_8, "method 'onClick'");
    viewPinButton8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pin_button_9, "method 'onClick'");
    viewPinButton9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Backspace and clear share onClick with the digits, so the fragment runs its completeness
    // check after them too.
    view = Utils.findRequiredView(source, R.id.btn_pin_button_backspace, "method 'onClick'");
    viewPinButtonBackspace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clear goes through the same handler; PinHelper decides what the key does to the typed entry.
    view = Utils.findRequiredView(source, R.id.btn_pin_button_clear, "method 'onClick'");
    viewPinButtonClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PinFragment target = this.target;
    // A second call fails here rather than on the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's old view tree be released while the fragment itself
    // lives on.
    target.tvPinSymbol1 = null;
    target.tvPinSymbol2 = null;
    target.tvPinSymbol3 = null;
    target.tvPinSymbol4 = null;
    target.tvPinHeader = null;
    target.btnClose = null;
    target.btnForgotPin = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment,
    // then the stored view is released.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewForgotPin.setOnClickListener(null);
    viewForgotPin = null;
    viewPinButton0.setOnClickListener(null);
    viewPinButton0 = null;
    viewPinButton1.setOnClickListener(null);
    viewPinButton1 = null;
    viewPinButton2.setOnClickListener(null);
    viewPinButton2 = null;
    viewPinButton3.setOnClickListener(null);
    viewPinButton3 = null;
    viewPinButton4.setOnClickListener(null);
    viewPinButton4 = null;
    viewPinButton5.setOnClickListener(null);
    viewPinButton5 = null;
    viewPinButton6.setOnClickListener(null);
    viewPinButton6 = null;
    viewPinButton7.setOnClickListener(null);
    viewPinButton7 = null;
    viewPinButton8.setOnClickListener(null);
    viewPinButton8 = null;
    viewPinButton9.setOnClickListener(null);
    viewPinButton9 = null;
    viewPinButtonBackspace.setOnClickListener(null);
    viewPinButtonBackspace = null;
    viewPinButtonClear.setOnClickListener(null);
    viewPinButtonClear = null;
  }
}
