/*
 * Wires a LockOverlayView to the views of its inflated layout. The constructor looks up each view
 * under the given source, stores the typed results in the target's fields, and attaches debounced
 * click listeners that forward to the target's handlers. A view that is not in the layout is
 * tolerated: its field stays null and it gets no listener. Each view that gets a listener is also
 * kept in this class, so that unbind can later detach the listeners and clear the target's fields.
 * Unbind may run only once per binding.
 */
package net.bratelor.lagoon2.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class LockOverlayView_ViewBinding implements Unbinder {
  /**
   * The view being bound. Unbind sets it to null, which is how a second unbind call is detected.
   */
  private LockOverlayView target;

  /**
   * Holds the parent button only when it was found and given a listener, so that unbind knows
   * which listener to remove. The other view fields below follow the same rule.
   */
  private View viewParent;

  private View viewOpen;

  private View viewClose;

  private View viewPin2;

  private View viewPin0;

  private View viewPin3;

  private View viewPin4;

  private View viewPin5;

  private View viewPin6;

  private View viewPin7;

  private View viewPin8;

  private View viewPin9;

  private View viewBackspace;

  private View viewClear;

  private View viewForgotPin;

  private View viewPin1;

  /**
   * Must be called with a source that already contains the inflated overlay layout, since every
   * lookup searches beneath it. Clicks can reach the target's handlers as soon as this returns.
   */
  public LockOverlayView_ViewBinding(LockOverlayView target, View source) {
    this.target = target;

    View view;
    // Optional lookups return null instead of failing when the id is absent, so a layout may leave
    // out these views.
    target.mBlockedImage = Utils.findOptionalViewAsType(source, R.id.blocked_image, "field 'mBlockedImage'", ImageView.class);
    target.mBlockedContent = Utils.findOptionalViewAsType(source, R.id.blocked_content, "field 'mBlockedContent'", TextView.class);
    // The raw view is kept in a local so that it can be cast into the target's field and, if
    // present, given a listener. castView passes a null through but fails if the view has a
    // different type.
    view = source.findViewById(R.id.btn_open);
    target.mButtonOpen = Utils.castView(view, R.id.btn_open, "field 'mButtonOpen'", AppCompatButton.class);
    // The null check keeps a missing button from throwing. Such a button gets no listener and is
    // not tracked for unbind.
    if (view != null) {
      viewOpen = view;
      // The debouncing listener drops repeated taps that arrive in quick succession, so a double
      // tap calls onOpenClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOpenClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_close);
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    if (view != null) {
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCloseClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_parent);
    target.mButtonParent = Utils.castView(view, R.id.btn_parent, "field 'mButtonParent'", AppCompatButton.class);
    if (view != null) {
      viewParent = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onParentClick(v);
        }
      });
    }
    // The layout containers are bound only as fields, with no listener, so unbind has nothing to
    // detach for them.
    target.mButtonOpenLayout = Utils.findOptionalViewAsType(source, R.id.btn_open_layout, "field 'mButtonOpenLayout'", FrameLayout.class);
    target.mButtonCloseLayout = Utils.findOptionalViewAsType(source, R.id.btn_close_layout, "field 'mButtonCloseLayout'", FrameLayout.class);
    target.mButtonParentLayout = Utils.findOptionalViewAsType(source, R.id.btn_parent_layout, "field 'mButtonParentLayout'", FrameLayout.class);
    // The pin symbol and header text views are also field-only bindings. The target updates them,
    // and nothing in this class listens to them.
    target.tvPinSymbol1 = Utils.findOptionalViewAsType(source, R.id.tv_pin_symbol_1, "field 'tvPinSymbol1'", TextView.class);
    target.tvPinSymbol2 = Utils.findOptionalViewAsType(source, R.id.tv_pin_symbol_2, "field 'tvPinSymbol2'", TextView.class);
    target.tvPinSymbol3 = Utils.findOptionalViewAsType(source, R.id.tv_pin_symbol_3, "field 'tvPinSymbol3'", TextView.class);
    target.tvPinSymbol4 = Utils.findOptionalViewAsType(source, R.id.tv_pin_symbol_4, "field 'tvPinSymbol4'", TextView.class);
    target.tvPinHeader = Utils.findOptionalViewAsType(source, R.id.tv_pin_header, "field 'tvPinHeader'", TextView.class);
    view = source.findViewById(R.id.btn_forgot_pin);
    target.btnForgotPin = Utils.castView(view, R.id.btn_forgot_pin, "field 'btnForgotPin'", Button.class);
    if (view != null) {
      viewForgotPin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onForgotPinClick(v);
        }
      });
    }
    // The digit keys 0 to 9 are not stored on the target. Each one only forwards to the shared
    // target.onClick, which has to tell the keys apart by the clicked view, for example by the id
    // R.id.btn_pin_button_0.
    view = source.findViewById(R.id.btn_pin_button_0);
    if (view != null) {
      viewPin0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_1);
    if (view != null) {
      viewPin1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_2);
    if (view != null) {
      viewPin2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_3);
    if (view != null) {
      viewPin3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_4);
    if (view != null) {
      viewPin4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_5);
    if (view != null) {
      viewPin5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_6);
    if (view != null) {
      viewPin6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_7);
    if (view != null) {
      viewPin7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_8);
    if (view != null) {
      viewPin8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_9);
    if (view != null) {
      viewPin9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Backspace and clear also go through target.onClick rather than their own handlers, so that
    // method must handle these two ids alongside the ten digits.
    view = source.findViewById(R.id.btn_pin_button_backspace);
    if (view != null) {
      viewBackspace = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_pin_button_clear);
    if (view != null) {
      viewClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before the fields are reset. A
    // second call then sees null and throws IllegalStateException instead of resetting views that
    // were already released.
    LockOverlayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, including those that stayed null
    // because their view was absent. This drops the target's references to the layout's views.
    target.mBlockedImage = null;
    target.mBlockedContent = null;
    target.mButtonOpen = null;
    target.btnClose = null;
    target.mButtonParent = null;
    target.mButtonOpenLayout = null;
    target.mButtonCloseLayout = null;
    target.mButtonParentLayout = null;
    target.tvPinSymbol1 = null;
    target.tvPinSymbol2 = null;
    target.tvPinSymbol3 = null;
    target.tvPinSymbol4 = null;
    target.tvPinHeader = null;
    target.btnForgotPin = null;

    // Listeners are removed only from the tracked views, which are the ones found during
    // construction. Each tracked field is cleared as well, so this binding does not keep the views
    // alive after unbind.
    if (viewOpen != null) {
      viewOpen.setOnClickListener(null);
      viewOpen = null;
    }
    if (viewClose != null) {
      viewClose.setOnClickListener(null);
      viewClose = null;
    }
    if (viewParent != null) {
      viewParent.setOnClickListener(null);
      viewParent = null;
    }
    if (viewForgotPin != null) {
      viewForgotPin.setOnClickListener(null);
      viewForgotPin = null;
    }
    if (viewPin0 != null) {
      viewPin0.setOnClickListener(null);
      viewPin0 = null;
    }
    if (viewPin1 != null) {
      viewPin1.setOnClickListener(null);
      viewPin1 = null;
    }
    if (viewPin2 != null) {
      viewPin2.setOnClickListener(null);
      viewPin2 = null;
    }
    if (viewPin3 != null) {
      viewPin3.setOnClickListener(null);
      viewPin3 = null;
    }
    if (viewPin4 != null) {
      viewPin4.setOnClickListener(null);
      viewPin4 = null;
    }
    if (viewPin5 != null) {
      viewPin5.setOnClickListener(null);
      viewPin5 = null;
    }
    if (viewPin6 != null) {
      viewPin6.setOnClickListener(null);
      viewPin6 = null;
    }
    if (viewPin7 != null) {
      viewPin7.setOnClickListener(null);
      viewPin7 = null;
    }
    if (viewPin8 != null) {
      viewPin8.setOnClickListener(null);
      viewPin8 = null;
    }
    if (viewPin9 != null) {
      viewPin9.setOnClickListener(null);
      viewPin9 = null;
    }
    if (viewBackspace != null) {
      viewBackspace.setOnClickListener(null);
      viewBackspace = null;
    }
    if (viewClear != null) {
      viewClear.setOnClickListener(null);
      viewClear = null;
    }
  }
}
