/*
 * Returns the activity-scoped view model for a misc section. WebView and Subscription each map to
 * their own class, and any other section gets null.
 */
package net.bratelor.parent.scenes.misc.viewmodels;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import net.bratelor.parent.scenes.misc.MiscActivity;

public final class MiscViewModelFactory {

    public static BaseMiscViewModel createViewModel(FragmentActivity activity, MiscActivity.Section section, Bundle extras) {
        switch (section) {
            case WebView:
                // Because the provider is bound to the activity, later calls with the same
                // activity get back the same instance instead of a new one.
                return new ViewModelProvider(activity).get(WebViewViewModel.class);
            case Subscription:
                return new ViewModelProvider(activity).get(SubscriptionViewModel.class);
            default:
                return null;
        }
    }
}
