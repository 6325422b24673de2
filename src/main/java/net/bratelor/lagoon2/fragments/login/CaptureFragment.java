package net.bratelor.lagoon2.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.screentracker.CaptureController;

/**
 * Shows screen capture permission requests
 */
public class CaptureFragment extends BaseBindingFragment {
    protected RegisterNavigator navigator;
    private RegisterViewModel viewModel;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_skip)
    protected Button btnSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private boolean restored;

    /**
     * Set only from the result of the screen capture dialog.
     */
    protected boolean captureGranted;

    public static CaptureFragment newInstance(Bundle bundle) {
        CaptureFragment fragment = new CaptureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_capture, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ViewUtils.underlineText(btnSkip);

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from the capture dialog, onActivityResult has already run, so the flag is
        // current here.
        updateUi(captureGranted);

        if (restored) {
            restored = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // screen capture permission request
        if (requestCode == AppConfig.REQUEST_CODE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                captureGranted = true;

                // The projection result is stored only on RESULT_OK. A denial stores nothing, and
                // the next tap asks again.
                CaptureController.setProjectionPermission(resultCode, data);
            } else {
                captureGranted = false;
            }

            CrashLogger.log(Log.INFO, "CaptureFragment", "Capture granted: " + captureGranted);
        }

        // Runs for every request code, not only REQUEST_CODE_CAPTURE.
        updateUi(captureGranted);
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
        AppConfig.INSTANCE.setSkipCapture(true);
        navigator.openRegister(viewModel.isSetPin());
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        // Below API 21 there is no media projection, so the step counts as granted and passes
        // straight on.
        if (captureGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppConfig.INSTANCE.setSkipCapture(false);
            navigator.openRegister(viewModel.isSetPin());
        } else {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent permissionIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(permissionIntent, AppConfig.REQUEST_CODE_CAPTURE);
        }
    }

    protected void updateUi(boolean granted) {
        // Same rule as onContinueClick: if granted or below API 21, skip is hidden and the button
        // reads Next.
        if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tvTitle.setText(R.string.capture_title2);
            btnSkip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.action_next);
        } else {
            tvTitle.setText(R.string.capture_title);
            btnSkip.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.action_enable);
        }
    }
}
