/*
 * Wires AvatarFragment to its inflated layout. The constructor looks up the preview image, the
 * camera and continue buttons, twelve clickable views and the eight preset images, fills the
 * fragment's fields and routes each click to its handler. Every lookup is required, so a layout
 * lacking one of these ids fails as soon as binding runs. unbind detaches all twelve listeners and
 * clears the bound fields, and it may run only once.
 */
package net.bratelor.lagoon2.fragments.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class AvatarFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null state is how a second unbind call is detected.
   */
  private AvatarFragment target;

  /**
   * Each view field here keeps a clicked view only so that unbind can remove its listener; upload,
   * skip and the eight presets have no single-view field on the fragment.
   */
  private View viewCamera;

  private View viewContinue;

  private View viewUpload;

  private View viewSkip;

  private View viewAvatar1;

  private View viewAvatar2;

  private View viewAvatar3;

  private View viewAvatar4;

  private View viewAvatar5;

  private View viewAvatar6;

  private View viewAvatar7;

  private View viewAvatar8;

  @UiThread
  public AvatarFragment_ViewBinding(final AvatarFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // One lookup serves both the btnCamera field and the click handler; castView then fails if
    // that view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onCameraClick'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
    viewCamera = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a double
    // tap opens the camera only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
    // Upload and skip are bound only for clicks; the fragment keeps no reference to these buttons.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onUploadClick'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick(v);
      }
    });
    // castParam casts the clicked view to ImageView before calling onAvatarClick, which reads the
    // avatar from that view's tag. All eight preset views share this handler.
    view = Utils.findRequiredView(source, R.id.iv_avatar1, "method 'onAvatarClick'");
    viewAvatar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar2, "method 'onAvatarClick'");
    viewAvatar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar3, "method 'onAvatarClick'");
    viewAvatar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar4, "method 'onAvatarClick'");
    viewAvatar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar5, "method 'onAvatarClick'");
    viewAvatar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar6, "method 'onAvatarClick'");
    viewAvatar6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar7, "method 'onAvatarClick'");
    viewAvatar7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar8, "method 'onAvatarClick'");
    viewAvatar8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(Utils.castParam(v, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    // The same eight ids are looked up again to build ivAvatars in layout order 1 to 8, which is
    // the order in which showAvatars fills them with avatars.
    target.ivAvatars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar4, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar5, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar6, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar7, "field 'ivAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_avatar8, "field 'ivAvatars'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarFragment target = this.target;
    // The first unbind already cleared target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a layout that is gone.
    target.ivAvatar = null;
    target.btnCamera = null;
    target.btnContinue = null;
    target.ivAvatars = null;

    // Removing each listener drops that listener's reference to the fragment, so clicks on these
    // views no longer reach it after unbind.
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewAvatar1.setOnClickListener(null);
    viewAvatar1 = null;
    viewAvatar2.setOnClickListener(null);
    viewAvatar2 = null;
    viewAvatar3.setOnClickListener(null);
    viewAvatar3 = null;
    viewAvatar4.setOnClickListener(null);
    viewAvatar4 = null;
    viewAvatar5.setOnClickListener(null);
    viewAvatar5 = null;
    viewAvatar6.setOnClickListener(null);
    viewAvatar6 = null;
    viewAvatar7.setOnClickListener(null);
    viewAvatar7 = null;
    viewAvatar8.setOnClickListener(null);
    viewAvatar8 = null;
  }
}
