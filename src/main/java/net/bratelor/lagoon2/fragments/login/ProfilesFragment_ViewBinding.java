/*
 * Binds the profile list and the add button of a ProfilesFragment's layout into its fields, and
 * routes add-button taps to onAddClick through a debouncing listener. unbind nulls both fields and
 * removes the listener, and it throws if called a second time.
 */
package net.bratelor.lagoon2.fragments.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.bratelor.lagoon2.R;

public class ProfilesFragment_ViewBinding implements Unbinder {
  private ProfilesFragment target;

  private View addView;

  public ProfilesFragment_ViewBinding(final ProfilesFragment target, View source) {
    this.target = target;

    View view;
    target.rvProfiles = Utils.findRequiredViewAsType(source, R.id.rv_profiles, "field 'rvProfiles'", RecyclerView.class);
    // The button is found once as a plain View and kept in addView. This lets unbind remove its
    // click listener after the fragment's btnAdd field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", FloatingActionButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfilesFragment target = this.target;
    // A null target means unbind already ran, so the second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfiles = null;
    target.btnAdd = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
