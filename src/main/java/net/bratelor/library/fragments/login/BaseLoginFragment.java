/*
 * Abstract base for login fragments: it binds ButterKnife fields to the view the parent builds,
 * posts a NetworkErrorException on the shared event bus when loading data finds no network, and
 * releases the bindings in L() after the parent's L() runs.
 */
package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.bratelor.library.api.bus.EventBus;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.fragments.BaseFragment;
import net.bratelor.library.utils.helpers.CollectionUtils;

/**
 * Base abstract class for all Login Fragments. Here we place all common attrs and routines
 *
 */
abstract class BaseLoginFragment extends BaseFragment {
    // unbinder for ButterKnife
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by the parent; the unbinder is kept so L() can release
        // these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void loadData() {
        // Only the offline case does anything here; with network the method returns without
        // further work.
        if (!CollectionUtils.isNetworkAvailable(t())) {
            // inform the user
            EventBus.getInstance().post(new NetworkErrorException());
        }
    }

    @Override
    public void L() {
        super.L();
        // reset binder
        if (unbinder!=null) {
            // The null check covers L() running before onCreateView assigned the unbinder.
            unbinder.unbind();
        }
    }
}
