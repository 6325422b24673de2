/*
 * Connects LockFragment's annotated fields and click handlers to the inflated layout, and undoes
 * that connection later. The constructor looks up each view in source, stores it in the fragment
 * and sets listeners that call onOpenClick, onParentClick and onCloseClick. unbind clears the
 * fragment fields and detaches those listeners, and it may run only once per instance.
 */
package net.bratelor.lagoon2.fragments.lock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class LockFragment_ViewBinding implements Unbinder {
  private LockFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. The close button has no
   * field in the fragment, so this is its only reference.
   */
  private View viewOpen;
  private View viewParent;
  private View viewClose;

  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the text names the field
    // for that message. castView also fails when the view is not the expected type.
    target.mBlockedImage = Utils.findRequiredViewAsType(source, R.id.blocked_image, "field 'mBlockedImage'", ImageView.class);
    target.mBlockedContent = Utils.findRequiredViewAsType(source, R.id.blocked_content, "field 'mBlockedContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'mButtonOpen' and method 'onOpenClick'");
    target.mButtonOpen = Utils.castView(view, R.id.btn_open, "field 'mButtonOpen'", AppCompatButton.class);
    viewOpen = view;
    // The debouncing listener drops a second tap on any of these buttons that arrives before the
    // main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_parent, "field 'mButtonParent' and method 'onParentClick'");
    target.mButtonParent = Utils.castView(view, R.id.btn_parent, "field 'mButtonParent'", AppCompatButton.class);
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentClick(v);
      }
    });
    target.mButtonOpenLayout = Utils.findRequiredViewAsType(source, R.id.btn_open_layout, "field 'mButtonOpenLayout'", FrameLayout.class);
    target.mButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.btn_parent_layout, "field 'mButtonParentLayout'", FrameLayout.class);
    // The close button is bound only to a method, so the description names just onCloseClick.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LockFragment target = this.target;
    // A second unbind fails here instead of reaching the already cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockedImage = null;
    target.mBlockedContent = null;
    target.mButtonOpen = null;
    target.mButtonParent = null;
    target.mButtonOpenLayout = null;
    target.mButtonParentLayout = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment.
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
