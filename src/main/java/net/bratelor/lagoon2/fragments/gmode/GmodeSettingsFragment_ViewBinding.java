package net.bratelor.lagoon2.fragments.gmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Binds the title, description and both buttons, and routes their clicks to the fragment. unbind
 * may run only once.
 */
public class GmodeSettingsFragment_ViewBinding implements Unbinder {
  private GmodeSettingsFragment target;

  private View skipView;

  private View continueView;

  public GmodeSettingsFragment_ViewBinding(final GmodeSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // One lookup serves both the btnSkip field and its click handler, so the view is kept in
    // skipView to clear the listener on unbind.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onGoogleClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GmodeSettingsFragment target = this.target;
    // A second unbind throws instead of passing silently. target is nulled right after the check
    // so that rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.btnSkip = null;
    target.btnContinue = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    skipView.setOnClickListener(null);
    skipView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
