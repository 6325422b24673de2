/*
 * Binds AvatarFragment's views and clicks to the inflated layout. The constructor looks up each
 * required view by id, assigns the fragment's fields, and sets debouncing listeners that call the
 * matching fragment methods. Each clicked view is kept in a field. unbind undoes all of it,
 * clearing the fragment's fields and every listener, and may run only once.
 */
package net.bratelor.parent.scenes.register.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.parent.R;

public class AvatarFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private AvatarFragment target;

  /**
   * view1 to view12 keep each view that got a listener, so unbind can remove them.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  private View view12;

  /**
   * Everything is looked up in source. A missing id, or a view of the wrong type, fails with an
   * error naming the field or method described.
   */
  public AvatarFragment_ViewBinding(final AvatarFragment target, View source) {
    this.target = target;

    View view;
    // ivAvatar is only a field and gets no click handler.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onUploadClick'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    view1 = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // rapid double tap calls onUploadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onCameraClick'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick(p0);
      }
    });
    // castParam checks that the clicked view is an ImageView before it is passed to onAvatarClick.
    // The same wiring repeats for slots 2 to 8.
    view4 = Utils.findRequiredView(source, R.id.iv_avatar1, "method 'onAvatarClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view5 = Utils.findRequiredView(source, R.id.iv_avatar2, "method 'onAvatarClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view6 = Utils.findRequiredView(source, R.id.iv_avatar3, "method 'onAvatarClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view7 = Utils.findRequiredView(source, R.id.iv_avatar4, "method 'onAvatarClick'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view8 = Utils.findRequiredView(source, R.id.iv_avatar5, "method 'onAvatarClick'");
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view9 = Utils.findRequiredView(source, R.id.iv_avatar6, "method 'onAvatarClick'");
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view10 = Utils.findRequiredView(source, R.id.iv_avatar7, "method 'onAvatarClick'");
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    // The eighth slot is kept through the shared local, like the buttons.
    view = Utils.findRequiredView(source, R.id.iv_avatar8, "method 'onAvatarClick'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(Utils.castParam(p0, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    // Skip has a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
    // The list order iv_avatar1 to iv_avatar8 decides which preset each slot shows in loadAvatars.
    target.ivAvatars = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar4, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar5, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar6, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar7, "field 'ivAvatars'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_avatar8, "field 'ivAvatars'", ImageView.class));
  }

  @Override
  public void unbind() {
    AvatarFragment target = this.target;
    // A second call to unbind throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the state is marked as unbound before the fields are
    // released.
    this.target = null;

    target.ivAvatar = null;
    target.btnUpload = null;
    target.btnCamera = null;
    target.btnContinue = null;
    target.ivAvatars = null;

    // The listeners capture target, so each is removed to keep the views from holding the fragment
    // after unbinding.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
  }
}
