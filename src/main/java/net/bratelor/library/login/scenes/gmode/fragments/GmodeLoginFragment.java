package net.bratelor.library.login.scenes.gmode.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.R;

/**
 * Google sign-in: Google's own page in a WebView. Once it lands on a page of the target domains
 * the signed-in cookies are in the cookie store, and this section gives way to the cookies
 * section beneath it.
 */
public class GmodeLoginFragment extends BaseStateFragment {

    private WebView webView;

    public static GmodeLoginFragment newInstance(Bundle args) {
        GmodeLoginFragment fragment = new GmodeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_gmode_login, container, false);

        webView = view.findViewById(R.id.wv_login);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new SignInClient());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState == null) {
            webView.loadUrl(LibraryData.LOGIN_URL_GOOGLE);
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    private void onSignedIn() {
        if (isActive()) {
            CookieManager.getInstance().flush();
            getParentFragmentManager().popBackStack();
        }
    }

    private class SignInClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String host = url != null ? Uri.parse(url).getHost() : null;
            if (host != null && LibraryData.DOMAINS_GOOGLE.contains(host)) {
                onSignedIn();
            }
        }
    }
}
