/*
 * Keeps link navigation inside the WebView by returning false for every URL, and shows each load
 * error's description as a short toast.
 */
package net.bratelor.parent.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class ErrorWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
    }
}
