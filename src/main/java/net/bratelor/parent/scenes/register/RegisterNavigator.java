package net.bratelor.parent.scenes.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.library.scenes.Router;
import net.bratelor.parent.scenes.register.fragments.AvatarFragment;

/**
 * Router for Register Activity.
 * Used to actually implement navigation between fragments
 * and some other navigation-related action.
 */
public class RegisterNavigator extends Router {

    /**
     * Construct a new Navigator
     *
     * @param activity the activity where to navigate.
     */
    public RegisterNavigator(FragmentActivity activity) {
        super(activity);
    }

    public void cropImage(Uri uri, Uri output) {
        com.soundcloud.android.crop.Crop.of(uri, output).asSquare().start(activity);
    }

    public void pickImage() {
        com.soundcloud.android.crop.Crop.pickImage(activity);
    }

    public void captureImage(Uri output) {
        // With EXTRA_OUTPUT set, the camera stores the image at that uri instead of returning it
        // in the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // request code 1: camera capture
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Fragment's switching method
     *
     * @param section fragment to show
     */
    public void showSection(RegisterActivity.RegisterSection section, Bundle args) {
        // This changes the caller's bundle, which the fragment then receives as its arguments. Any
        // section other than Avatar would leave fragment null.
        args.putInt("arg_section_number", section.getValue());

        AvatarFragment fragment = null;
        switch (section) {
            case Avatar:
                fragment = AvatarFragment.newInstance(args);
                break;
        }

        showFragment(fragment, false);
    }
}
