/*
 * Adds ButterKnife view binding on top of BaseStateFragment. The view built by the parent's
 * onCreateView is bound to this fragment's annotated fields, and the swipe-refresh spinner is
 * tinted with the activity's accent color. The binding is released when the view is destroyed.
 */
package net.bratelor.library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.bratelor.library.utils.helpers.ViewUtils;

public abstract class BaseBindingFragment extends BaseStateFragment {

    protected Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super, which inflates the view and assigns the swipeRefresh field
        // checked just below.
        unbinder = ButterKnife.bind(this, view);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(ViewUtils.getAccentColor(getActivity()));
        }
        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The unbinder is null if onCreateView never ran. It is cleared, so a later view binds
        // afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
