package net.bratelor.parent.scenes.gmode;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.login.scenes.gmode.GmodeScene;
import net.bratelor.parent.scenes.gmode.details.GmodeFragment2;

public class GmodeSceneHelper extends GmodeScene {
    public GmodeSceneHelper(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Copies the given arguments and adds the profile id.
     *
     * @param args        source arguments
     * @param profileId   the profile's id
     * @return the new arguments
     */
    public Bundle withProfileId(Bundle args, Long profileId) {
        Bundle result = new Bundle(args);
        // profileId is unboxed here, so null throws NullPointerException. The copy keeps the
        // caller's bundle unchanged.
        result.putLong("arg_profile_id", profileId);
        return result;
    }

    @Override
    public void showSection(GmodeActivity.Section section, Bundle args) {
        switch (section) {
            case GmodeSelection:
                // GmodeSelection opens GmodeFragment2 with the given arguments. Every other
                // section falls through to the parent scene.
                openSection(section, args, GmodeFragment2.newInstance(args),false, true); break;
            default:
                super.showSection(section, args);
        }
    }
}
