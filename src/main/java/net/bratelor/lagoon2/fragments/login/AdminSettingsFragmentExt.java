package net.bratelor.lagoon2.fragments.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.dashboard.settings.AdminSettingsFragment;
import net.bratelor.lagoon2.receivers.LagoonAdminReceiver;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.utils.helpers.ColorUtils;
import net.bratelor.library.utils.helpers.ErrorLogger;

/**
 * Onboarding variant of the admin settings screen. Both buttons move on to the register flow's
 * next step instead of staying in settings.
 */
public class AdminSettingsFragmentExt extends AdminSettingsFragment
{
  private RegisterViewModel registerViewModel;
  private RegisterNavigator registerNavigator;

  public static AdminSettingsFragmentExt newInstance2(Bundle args)
  {
    final AdminSettingsFragmentExt result = new AdminSettingsFragmentExt();
    result.g(args);
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.registerViewModel = ViewModelProviders.of(v()).get(RegisterViewModel.class);
    this.registerNavigator = new RegisterNavigator(v());

    ErrorLogger.log("AdminSFragmentExt", "ONBOARDING: Admin");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ColorUtils.applyColor(this.btnSkip);
  }

  @Override
  protected void updateUi()
  {
    super.updateUi();

    // Once admin is active, skip is made invisible rather than gone, so the layout keeps its
    // place.
    if(LagoonAdminReceiver.isAdminActive2((Context) v()))
    {
      this.btnSkip.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.btnSkip.setVisibility(View.VISIBLE);
    }
  }

  @Override
  @OnClick(R.id.btn_skip)
  public void onSkipClick(View view)
  {
    // The refusal is recorded before advancing, so the next step already sees admin as disabled.
    AppSettings.INSTANCE.setAdminEnabled(false);
    this.registerNavigator.navigateTo(this.registerViewModel.getNextStep());
  }

  @Override
  @OnClick(R.id.btn_continue)
  public void onContinueClick(View view)
  {
    // While admin is inactive, continue only launches the system request. The user must tap again
    // after granting to record the setting and advance.
    if(!LagoonAdminReceiver.isAdminActive2((Context) v()))
    {
      LagoonAdminReceiver.requestAdmin(v());
    }
    else
    {
      AppSettings.INSTANCE.setAdminEnabled(true);
      this.registerNavigator.navigateTo(this.registerViewModel.getNextStep());
    }
  }
}
