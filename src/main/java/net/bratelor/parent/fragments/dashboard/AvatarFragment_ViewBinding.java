/*
 * Connects an AvatarFragment to its inflated layout. The constructor looks up each view by id,
 * writes the view fields the fragment declares and attaches debounced click listeners that call
 * the fragment's handlers; unbind reverses all of this. Every clickable view is also kept in a
 * field of this binder, because unbind needs it to remove the listener after the fragment's own
 * fields are cleared. Upload and skip have handlers but no fragment fields, so only this binder
 * holds them.
 */
package net.bratelor.parent.fragments.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.parent.R;

public class AvatarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private AvatarFragment target;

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

  /**
   * source is the root view that is searched. Every lookup is required, so a layout missing any of
   * these ids fails here, with the quoted description naming the field or method, rather than
   * later with a null field.
   */
  public AvatarFragment_ViewBinding(final AvatarFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // One lookup serves both the btnCamera field and the onCameraClick listener, so the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onCameraClick'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
    viewCamera = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, so a fast double tap does not launch two camera intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCameraClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick(clicked);
      }
    });
    // Upload has no fragment field, so this binder holds the only reference, which unbind uses to
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onUploadClick'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUploadClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick(clicked);
      }
    });
    // The eight avatar views share one handler, but each gets its own listener instance and its
    // own field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar1, "method 'onAvatarClick'");
    viewAvatar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to ImageView for onAvatarClick, which reads the Avatar
        // stored in that view's tag; the numeric arguments identify the parameter positions
        // reported if the cast fails.
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar2, "method 'onAvatarClick'");
    viewAvatar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar3, "method 'onAvatarClick'");
    viewAvatar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar4, "method 'onAvatarClick'");
    viewAvatar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar5, "method 'onAvatarClick'");
    viewAvatar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar6, "method 'onAvatarClick'");
    viewAvatar6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar7, "method 'onAvatarClick'");
    viewAvatar7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar8, "method 'onAvatarClick'");
    viewAvatar8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(Utils.castParam(clicked, "doClick", 0, "onAvatarClick", 0, ImageView.class));
      }
    });
    // The order iv_avatar1 to iv_avatar8 matters, because showAvatars fills these views by index
    // in the order produced by filterAvatarsByOrder. Each lookup is required, so listFilteringNull
    // has no nulls to drop here and the list always holds eight views.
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
  public void unbind() {
    AvatarFragment target = this.target;
    // A second unbind call fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it no longer refers to the released view hierarchy.
    target.ivAvatar = null;
    target.btnCamera = null;
    target.btnContinue = null;
    target.ivAvatars = null;

    // Listeners are detached through the stored views, because the fragment fields cleared above
    // never covered upload, skip or the single avatar views; each stored reference is dropped
    // afterwards.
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
