package net.bratelor.parent.scenes.misc.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.parent.R;
import net.bratelor.parent.common.ErrorWebViewClient;
import net.bratelor.parent.scenes.misc.viewmodels.WebViewViewModel;

/**
 * Shows the view model's URL in a web view; load errors are shown as a toast.
 */
public class WebViewFragment extends BaseBindingFragment {

    private WebViewViewModel viewModel;
    private WebView webView;

    public static WebViewFragment newInstance(Bundle arguments) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(WebViewViewModel.class);
        viewModel.attachFragment(this);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.parent_fragment_web_view, container, false);

        webView = view.findViewById(R.id.web_view);
        webView.setWebViewClient(new ErrorWebViewClient());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getUrl().observe(getViewLifecycleOwner(), this::onUrlChanged);
    }

    private void onUrlChanged(String url) {
        if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, webView.getUrl())) {
            webView.loadUrl(url);
        }
    }
}
