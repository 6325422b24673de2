/*
 * Wires the wait screen's message view, its close button and the close click to the fragment, and
 * undoes that wiring on unbind.
 */
package net.bratelor.lagoon2.fragments.lock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class WaitFragment_ViewBinding implements Unbinder {
  private WaitFragment target;

  private View viewBtnClose;

  public WaitFragment_ViewBinding(final WaitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the layout lacks the id or the view is not a
    // TextView, instead of leaving the field null.
    target.mBlockedContent = Utils.findRequiredViewAsType(source, R.id.blocked_content, "field 'mBlockedContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    viewBtnClose = view;
    // The debouncing listener drops clicks that follow too closely, so one quick double tap runs
    // onCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaitFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockedContent = null;
    target.btnClose = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener
    // captured.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
