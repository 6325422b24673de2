package net.bratelor.parent.scenes.misc.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.Account;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.scenes.Router;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.misc.viewmodels.SubscriptionViewModel;

/**
 * The upgrade screen: names what the account's tariff lacks and opens the upgrade page in the
 * browser. Nothing is granted here; the paid flags change only when the server reports a new
 * tariff.
 */
public class SubscriptionFragment extends BaseBindingFragment {

    private SubscriptionViewModel viewModel;
    private Router router;

    private TextView messageView;
    private TextView featuresView;
    private Button upgradeButton;

    public static SubscriptionFragment newInstance(Bundle arguments) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(SubscriptionViewModel.class);
        viewModel.attachFragment(this);
        router = new Router(requireActivity());
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.parent_fragment_subscription, container, false);

        messageView = view.findViewById(R.id.subscription_message);
        featuresView = view.findViewById(R.id.subscription_features);
        upgradeButton = view.findViewById(R.id.btn_upgrade);
        upgradeButton.setOnClickListener(this::onUpgradeClicked);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageView.setText(getMessage(getContentType()));

        List<String> missing = getMissingFeatures(viewModel.getAccount());
        featuresView.setText(missing.isEmpty()
                ? getString(R.string.parent_subscription_nothing_missing)
                : TextUtils.join("\n", missing));
    }

    private ContentType getContentType() {
        Bundle arguments = getArguments();
        ContentType type = arguments != null ? (ContentType) arguments.getSerializable("arg_type") : null;
        return type != null ? type : ContentType.Menu;
    }

    private int getMessage(ContentType type) {
        switch (type) {
            case Dashboard:
                return R.string.parent_subscription_message_dashboard;
            case Timeline:
                return R.string.parent_subscription_message_timeline;
            case ScreenMirror:
                return R.string.parent_subscription_message_capture;
            case Gallery:
                return R.string.parent_subscription_message_gallery;
            default:
                return R.string.parent_subscription_message_menu;
        }
    }

    /**
     * The features the account's tariff does not include; a flag the server left out counts as
     * not included.
     */
    private List<String> getMissingFeatures(Account account) {
        List<String> missing = new ArrayList<>();
        if (account == null) {
            return missing;
        }
        addIfMissing(missing, account.isInternetEnabled, R.string.parent_subscription_feature_internet);
        addIfMissing(missing, account.isGeoEnabled, R.string.parent_subscription_feature_geo);
        addIfMissing(missing, account.isCommunicationEnabled, R.string.parent_subscription_feature_communication);
        addIfMissing(missing, account.isApplicationEnabled, R.string.parent_subscription_feature_applications);
        addIfMissing(missing, account.isSocialEnabled, R.string.parent_subscription_feature_social);
        addIfMissing(missing, account.isGalleryEnabled, R.string.parent_subscription_feature_gallery);
        addIfMissing(missing, account.isCaptureEnabled, R.string.parent_subscription_feature_capture);
        addIfMissing(missing, account.isTimelineEnabled, R.string.parent_subscription_feature_timeline);
        return missing;
    }

    private void addIfMissing(List<String> missing, Boolean enabled, int titleId) {
        if (!Boolean.TRUE.equals(enabled)) {
            missing.add(getString(titleId));
        }
    }

    /**
     * The in-app purchase page signs the account in with its fast-login code; without one the
     * general upgrade page opens.
     */
    private void onUpgradeClicked(View view) {
        String code = viewModel.getAccountId();
        router.openLink(!TextUtils.isEmpty(code)
                ? AppSettings.IAP_URL + Uri.encode(code)
                : AppSettings.FINANCES_URL);
    }

    /**
     * What led to the subscription screen
     */
    public enum ContentType {
        Dashboard,
        Menu,
        Timeline,
        ScreenMirror,
        Gallery
    }
}
