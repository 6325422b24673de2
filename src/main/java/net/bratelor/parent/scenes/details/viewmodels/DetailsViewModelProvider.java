/*
 * Maps a details section to the view model that backs it, fetched through a ViewModelProvider
 * scoped to the given activity, so repeated calls for the same section in one activity return the
 * same instance. Only the Apps section is built through SavedStateFactory, which receives the
 * application, the activity and the arguments. Every other section uses the default factory and
 * ignores the arguments.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.injection.SavedStateFactory;

public final class DetailsViewModelProvider {
    public static BaseDetailsViewModel createViewModel(FragmentActivity activity, DetailsActivity.DetailsSection section, Bundle arguments)
    {
        // Stays null when the section matches no case, so callers must be ready for a null result.
        // A null section makes the switch throw NullPointerException instead.
        BaseDetailsViewModel result = null;
        switch (section)
        {
            case Internet:
                result = new ViewModelProvider(activity).get(InternetDetailsViewModel.class);
                break;
            case Chat:
                result = new ViewModelProvider(activity).get(ChatDetailsViewModel.class);
                break;
            case Capture:
                result = new ViewModelProvider(activity).get(CaptureDetailsViewModel.class);
                break;
            case CaptureSlider:
                result = new ViewModelProvider(activity).get(CaptureSliderViewModel.class);
                break;
            case Gallery:
                result = new ViewModelProvider(activity).get(GalleryDetailsViewModel.class);
                break;
            case GallerySlider:
                result = new ViewModelProvider(activity).get(GallerySliderViewModel.class);
                break;
            case App:
                result = new ViewModelProvider(activity).get(AppDetailsViewModel.class);
                break;
            case Apps:
                // Arguments reach the view model only through this factory. If an
                // AppsDetailsViewModel already exists in the activity's store, the provider
                // returns it without asking the factory, so new arguments from a later call are
                // not applied.
                result = new ViewModelProvider(
                    activity, new SavedStateFactory(activity.getApplication(), activity, arguments)
                ).get(AppsDetailsViewModel.class);
                break;
            case AppsList:
                result = new ViewModelProvider(activity).get(AppsListDetailsViewModel.class);
                break;
        }
        return result;
    }
}
