/*
 * Shows the screen for a blocked app: it reads the package name and block reason from the fragment
 * arguments, then sets the icon, the message and which action buttons stay visible. Open swaps in
 * WaitFragment for the same package, the parent button swaps in PinFragment in unlock mode, and
 * close goes to the host activity through AccessibilityCallback. Both swaps replace R.id.container
 * in the parent fragment manager and run only while isActive holds. The host activity must
 * implement AccessibilityCallback, which onAttach enforces.
 */
package net.bratelor.lagoon2.fragments.lock;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.callbacks.AccessibilityCallback;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.utils.blocking.AppInfo;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.library.fragments.BaseBindingFragment;

public class LockFragment extends BaseBindingFragment {

  //region Fields
  @BindView(R.id.blocked_image)
  ImageView mBlockedImage;
  @BindView(R.id.blocked_content)
  TextView mBlockedContent;

  @BindView(R.id.btn_open)
  AppCompatButton mButtonOpen;

  @BindView(R.id.btn_parent)
  AppCompatButton mButtonParent;

  @BindView(R.id.btn_open_layout)
  FrameLayout mButtonOpenLayout;

  @BindView(R.id.btn_parent_layout)
  FrameLayout mButtonParentLayout;

  /**
   * Set in onViewCreated from the arguments and handed on by onOpenClick to the wait screen.
   */
  private String lockedPackageName;
  /**
   * Never null once the arguments are read, because a missing reason becomes Error.
   */
  private BlockingHelper.BlockReason blockingType;

  /**
   * The host activity, cast in onAttach; it is null only before attach.
   */
  private AccessibilityCallback accessibilityCallback;
  //endregion

  //region Constructor
  public static LockFragment newInstance(int sectionNumber, String packageName, BlockingHelper.BlockReason blockReason) {
    // These keys must match the ones read in onViewCreated. The reason is stored as Serializable
    // and comes back as the same enum constant.
    LockFragment fragment = new LockFragment();
    Bundle args = new Bundle();
    args.putInt("arg_section_number", sectionNumber);
    args.putString("net.bratelor.lagoon2.extra_package_name", packageName);
    args.putSerializable("net.bratelor.lagoon2.extra_blocking_type", blockReason);
    fragment.setArguments(args);
    return fragment;
  }

  public LockFragment() {
    // Required empty public constructor
  }
  //endregion

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host without the interface fails here at attach time, with a message naming the
      // activity, rather than later on the first close tap.
      accessibilityCallback = (AccessibilityCallback)activity;
    } catch (final ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement AccessibilityCallback");
    }
  }

  //region BaseBindingFragment @Overrides
  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_lockscreen_lock, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // One color state list tints both buttons, so they share every state color in that resource.
    ColorStateList colors = getResources().getColorStateList(R.color.block_screen_primary);
    mButtonOpen.setSupportBackgroundTintList(colors);
    mButtonParent.setSupportBackgroundTintList(colors);

    // Without arguments nothing below runs, so the layout's default icon, text and buttons stay
    // and lockedPackageName stays null.
    if (getArguments() != null) {
      lockedPackageName = getArguments().getString("net.bratelor.lagoon2.extra_package_name");

      blockingType = (BlockingHelper.BlockReason) getArguments().getSerializable("net.bratelor.lagoon2.extra_blocking_type");
      // Only a missing reason falls back to Error, which hides both action buttons.
      if (blockingType == null) {
        blockingType = BlockingHelper.BlockReason.Error;
      }

      applyBlockingType(blockingType);
    }
  }
  //endregion

  //region BlockType
  private void applyBlockingType(BlockingHelper.BlockReason blockingType) {
    // INVISIBLE, not GONE, keeps the hidden buttons' space so the layout does not shift.
    // AccessClosed leaves only the parent button, Error leaves neither, and every other reason
    // shows both as laid out.
    switch (blockingType) {
      case AccessClosed:
        mButtonOpenLayout.setVisibility(View.INVISIBLE);
        break;
      case Error:
        mButtonOpenLayout.setVisibility(View.INVISIBLE);
        mButtonParentLayout.setVisibility(View.INVISIBLE);
        break;
      default:
        break;
    }

    int icon = BlockingHelper.getBlockIcon(blockingType);
    // An icon of 0 means this reason has none, and the layout's image is kept.
    if (icon != 0) {
      mBlockedImage.setImageResource(icon);
    }

    String blockingContent = BlockingHelper.getBlockMessage(getActivity(), blockingType);
    // An empty message keeps the layout text. Otherwise the message and the app label are passed,
    // in that order, as the format arguments of block_screen_custom, and the result is parsed as
    // HTML so its markup shows as styling.
    if (!TextUtils.isEmpty(blockingContent)) {
      String appName = AppInfo.getAppLabel(getActivity(), lockedPackageName);
      mBlockedContent.setText(Html.fromHtml(String.format(getActivity().getString(R.string.block_screen_custom), blockingContent, appName)));
    }
  }
  //endregion

  //region OnClicks
  @OnClick(R.id.btn_close)
  public void onCloseClick(View view) {
    if (accessibilityCallback != null) {
      accessibilityCallback.onCloseRequested();
    }
  }

  @OnClick(R.id.btn_open)
  public void onOpenClick(View view) {
    // isActive stops fragment transactions while the activity is finishing, destroyed or being
    // recreated.
    if (isActive()) {
      WaitFragment waitFragment = WaitFragment.newInstanceForPackage(2, lockedPackageName);
      // commitAllowingStateLoss does not throw if the state is already saved, but the swap can
      // then be lost when the state is restored.
      getParentFragmentManager().beginTransaction().replace(R.id.container, waitFragment).commitAllowingStateLoss();
    }
  }

  @OnClick(R.id.btn_parent)
  public void onParentClick(View view) {
    if (isActive()) {
      Bundle params = new Bundle();
      // The section number is the Pin step's value, and arg_is_set_pin false opens PinFragment in
      // unlock mode instead of PIN setup.
      params.putInt("arg_section_number", RegisterActivity.Step.Pin.getValue());
      params.putBoolean("arg_is_set_pin", false);

      PinFragment pinFragment = PinFragment.newInstance(params);
      getParentFragmentManager().beginTransaction().replace(R.id.container, pinFragment).commitAllowingStateLoss();
    }
  }
  //endregion

  //region Helper
  @Override
  protected boolean isActive() {
    // With no activity attached, this returns false.
    return getActivity() != null && (!getActivity().isDestroyed()
        && !getActivity().isFinishing()
        && !getActivity().isChangingConfigurations());
  }
  //endregion
}
