package net.bratelor.lagoon2.fragments.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.BaseFragment;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.helpers.AdminUtils;
import net.bratelor.library.utils.helpers.ErrorLogger;
import net.bratelor.library.utils.helpers.PermissionUtils;

/**
 * Onboarding step that requests the permissions AdminUtils lists. It advances only when all of
 * them are held.
 */
public class PermissionsFragment extends BaseFragment
{
  private RegisterViewModel registerViewModel;
  private RegisterNavigator registerNavigator;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.tv_description)
  TextView tvDescription;

  @BindView(R.id.btn_continue)
  Button btnContinue;

  /**
   * True only between a view creation from saved state and the following onResume.
   */
  private boolean wasRestored;

  public static PermissionsFragment newInstance(Bundle args)
  {
    final PermissionsFragment result = new PermissionsFragment();
    result.g(args);
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.registerViewModel = ViewModelProviders.of(v()).get(RegisterViewModel.class);
    this.registerNavigator = new RegisterNavigator(v());

    ErrorLogger.log("PermissionsFragment", "ONBOARDING: Permissions");
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    return inflater.inflate(R.layout.fragment_permissions, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    if(savedInstanceState != null)
    {
      this.wasRestored = true;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Checked on every resume because permissions can change in system settings while this screen
    // is in the background. The texts then match the current state.
    final boolean permissionsOn = PermissionUtils.hasPermissions((Context) v(), AdminUtils.getRequiredPermissions());
    updateTexts(permissionsOn);

    if(this.wasRestored)
    {
      this.wasRestored = false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // The texts switch to the granted state only when the helper returns true. Any other result
    // goes to the base class unchanged.
    if(PermissionUtils.handlePermissionsResult(v(), requestCode, permissions, grantResults))
    {
      updateTexts(true);
    }
    else
    {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Granted shows permissions_title2 with "next"; otherwise permissions_title with "enable". The
   * button label should match what onContinueClick will do.
   */
  private void updateTexts(boolean permissionsOn)
  {
    if(permissionsOn)
    {
      this.tvTitle.setText(R.string.permissions_title2);
      this.btnContinue.setText(R.string.action_next);
    }
    else
    {
      this.tvTitle.setText(R.string.permissions_title);
      this.btnContinue.setText(R.string.action_enable);
    }
  }

  @OnClick(R.id.btn_continue)
  public void onContinueClick(View view)
  {
    // The permissions are checked again instead of trusting the label, so one revoked since the
    // last update sends the user back to the request.
    if(PermissionUtils.hasPermissions((Context) v(), AdminUtils.getRequiredPermissions()))
    {
      this.registerNavigator.navigateTo(this.registerViewModel.getNextStep());
    }
    else
    {
      PermissionUtils.requestPermissions(v(), AdminUtils.getRequiredPermissions());
    }
  }
}
