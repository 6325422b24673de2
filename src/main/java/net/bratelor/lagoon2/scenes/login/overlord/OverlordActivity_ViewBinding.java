/*
 * Connects the login and register buttons found under a source view to the matching click methods
 * of an OverlordActivity, and keeps both views so that unbind can later detach the listeners and
 * drop every reference. Binding happens in the constructor; unbind may run once, because it clears
 * the target and a second call throws.
 */
package net.bratelor.lagoon2.scenes.login.overlord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class OverlordActivity_ViewBinding implements Unbinder {
    private OverlordActivity target;

    private View loginButton;
    private View registerButton;

    public OverlordActivity_ViewBinding(final OverlordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView looks the id up under source and throws if it is absent; the
        // description string names the bound method in that error message.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
        loginButton = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap does not open the login screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
        registerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The anonymous listeners capture the activity, so clearing them stops the button views
        // from keeping it reachable after unbind.
        loginButton.setOnClickListener(null);
        loginButton = null;
        registerButton.setOnClickListener(null);
        registerButton = null;
    }
}
