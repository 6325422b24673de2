/*
 * Router for the register scene; it only passes its constructor argument on to SceneRouter.
 */
package net.bratelor.parent.scenes.register;

import androidx.fragment.app.c;

import net.bratelor.library.scenes.SceneRouter;

public class RegisterScene extends SceneRouter {

    public RegisterScene(c input) {
        super(input);
    }
}
