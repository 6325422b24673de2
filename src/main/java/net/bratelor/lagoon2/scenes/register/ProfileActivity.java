package net.bratelor.lagoon2.scenes.register;

import android.os.Bundle;

public class ProfileActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //set the step to the profile one
        step = Step.Profile;
        // step is preset before super.onCreate, so RegisterActivity keeps Profile and ignores the
        // intent's section extra.
        super.onCreate(savedInstanceState);
    }
}
