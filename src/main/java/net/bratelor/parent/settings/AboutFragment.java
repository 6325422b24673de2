/*
 * Shows a static about screen. The body text is formatted from a string resource and rendered as
 * HTML, and two underlined buttons each open a fixed web page through LibraryHelper. Once the view
 * exists, the fragment reports its section number and title to the host through callbacks. Each
 * onStart records a screen view with AnalyticsManager. The restored flag is set on recreation and
 * cleared again in onStart.
 */
package net.bratelor.parent.settings;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * About fragment
 */

public class AboutFragment extends BaseBindingFragment
{
  /* References */
  private boolean restored;

  /**
   * Create fragment
   *
   * @param args fragment params
   * @return fragment instance
   */
  public static AboutFragment newInstance(Bundle args)
  {
    AboutFragment fragment =  new AboutFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
  {
    View root = inflater.inflate(R.layout.parent_fragment_about, container, false);
    return root;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    final TextView textView = view.findViewById(R.id.tv_about_body);
    // The string resource must hold two format placeholders; they get two fixed arguments before
    // Html.fromHtml turns the markup into styled text.
    String aboutDescription = String.format(getSafeString(R.string.parent_about_body), "hello@vendor.example", "4.4.333-r");
    textView.setText(Html.fromHtml(aboutDescription));

    final Button buttonPP = view.findViewById(R.id.btn_privacy);
    // Wrapping the label in a u tag makes fromHtml return underlined text, so the button reads as
    // a link.
    buttonPP.setText(Html.fromHtml("<u>" + getSafeString(R.string.user_action_policy) + "</u>"));
    buttonPP.setOnClickListener(view1 -> openPrivacyPolicy(view1));

    final Button buttonT = view.findViewById(R.id.btn_terms);
    buttonT.setText(Html.fromHtml("<u>" + getSafeString(R.string.user_action_terms) + "</u>"));
    buttonT.setOnClickListener(view1 -> openTerms(view1));

    if (savedInstanceState != null)
    {
      restored = true;
    }

    if (callbacks != null)
    {
      String serviceTitle = getSafeString(R.string.parent_navigation_item_about);
      // getArguments() must be non-null here; if the section number key is missing, getInt returns
      // 0.
      callbacks.onSectionAttached(getArguments().getInt("arg_section_number"), serviceTitle);
    }
  }

  /**
   * Open Privacy Policy
   *
   * @param view view
   */
  private void openPrivacyPolicy(View view)
  {
    String url = "https://vendor.example/privacy.html";
    LibraryHelper.openUrl(getActivity(), url);
  }

  /**
   * Open terms
   *
   * @param view view
   */
  private void openTerms(View view)
  {
    String url = "https://vendor.example/terms.html";
    LibraryHelper.openUrl(getActivity(), url);
  }

  @Override
  public void onStart()
  {
    super.onStart();

    if (restored)
    {
      restored = false;
    }

    // Runs on every start, including a return from the background, so each visit is counted.
    AnalyticsManager.getInstance().trackFragmentView("AboutFragment", "Parent");
  }
}
