/*
 * Binds SummaryFragment's avatar image and three text views into its fields, and attaches
 * debounced click listeners that call onNoClick and onYesClick. unbind may run only once; it nulls
 * those fields and removes both listeners.
 */
package net.bratelor.lagoon2.fragments.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  private View viewSummaryNo;

  private View viewSummaryYes;

  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view is not of
    // the given type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_summary_no, "method 'onNoClick'");
    viewSummaryNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_summary_yes, "method 'onYesClick'");
    viewSummaryYes = view;
    // The debouncing listener ignores further clicks until the next frame, so a fast double tap
    // does not call onYesClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after the member is nulled.
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAge = null;

    viewSummaryNo.setOnClickListener(null);
    viewSummaryNo = null;
    viewSummaryYes.setOnClickListener(null);
    viewSummaryYes = null;
  }
}
