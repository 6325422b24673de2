package net.bratelor.library.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.bratelor.library.R;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.library.views.SwipeRefreshLayoutExt;

/**
 * Generic Fragment.
 * Common callbacks and fragment functions
 */
public abstract class BaseFragment extends Fragment
{
	/**
	 * Host callbacks; onAction is optional and does nothing by default.
	 */
	public interface GenericFragmentCallbacks
	{
		default void onAction(int action, String extra)
		{
		}
	}

	protected ProgressBar progressSpinner;
	protected ViewGroup contentContainer;
	protected ViewGroup progressContainer;
	protected SwipeRefreshLayout swipeRefresh;

	protected ViewGroup noDataContainer;

	// event callback
	protected GenericFragmentCallbacks callbacks;

	/**
	 * Called when a fragment is first attached to its context.
	 */
	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);

		// Callbacks set before attach are kept; otherwise the host context must implement
		// GenericFragmentCallbacks unless args set arg_is_fragment.
		if (this.callbacks == null)
		{
			boolean isFragment;

			Bundle args = q();
			if (args != null)
				isFragment = args.getBoolean("arg_is_fragment");
			else
				isFragment = false;

			// With arg_is_fragment true, callbacks stay null here, so every use must check for
			// null.
			if (!isFragment)
				try
				{
					this.callbacks = (GenericFragmentCallbacks) context;
				}
				catch (ClassCastException ce)
				{
					// Rethrown naming both context and fragment so the missing interface is easy
					// to trace.
					throw new ClassCastException(context.toString() + " must implement GenericFragmentCallbacks for" + this.toString());
				}
		}

	}

	/**
	 * Creates the fragment view.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initialize
		View mainView = createContentView(inflater, container);
		// Any of these ids may be absent, giving null; showNoData and setContentVisibility use
		// contentContainer unchecked, so they need R.id.main_form.
		progressContainer = mainView.findViewById(R.id.progress);
		progressSpinner = v().findViewById(R.id.progress_spinner);
		contentContainer = mainView.findViewById(R.id.main_form);
		swipeRefresh = mainView.findViewById(R.id.swipe_refresh);
		noDataContainer = mainView.findViewById(R.id.no_data_form);

		// initialize data refresher
		if (swipeRefresh != null)
		{
			swipeRefresh.setOnRefreshListener(this::onRefresh);

			if (swipeRefresh instanceof SwipeRefreshLayoutExt)
			{
				SwipeRefreshLayoutExt swipeExt = (SwipeRefreshLayoutExt) swipeRefresh;
				// The extended layout is told which view scrolls, taken from the content
				// container.
				swipeExt.setScrollView(contentContainer);
			}
		}

		return mainView;
	}

	/**
	 * Method called after the onCreateView event has been completed.
	 * Safe to access view elements only after this event.
	 */
	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Stops the refresher
	 */
	@Override
	public void n()
	{
		super.n();

		// stop refresher
		if (swipeRefresh != null)
		{
			swipeRefresh.setRefreshing(false);
			swipeRefresh.destroyDrawingCache();
			swipeRefresh.clearAnimation();
		}
	}

	/**
	 * Clears the callbacks
	 */
	@Override
	public void l()
	{
		super.l();
		this.callbacks = null;
	}

	/**
	 * Handles a key event
	 */
	public boolean onKeyEvent(int key, @NonNull KeyEvent event)
	{
		return false;
	}

	/**
	 * Triggers data reload
	 */
	public void onRefresh()
	{
		// reload data
		loadData();
	}

	/**
	 * Loads fragment data
	 */
	protected abstract void loadData();

	/**
	 * Handle the back pressed event
	 */
	public boolean handleBackPressed()
	{
		return false;
	}

	/**
	 * Check if the activity and fragment are valid
	 *
	 * @return valid
	 */
	protected boolean isActivityValid()
	{
		// check if activity is valid
		Activity activity = v();
		if (activity == null)
			return false;

		// Any one of the four conditions makes the fragment invalid, including a pending
		// configuration change.
		return !(r() || activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations());
	}

	/**
	 * Gets a resource string safely
	 *
	 * @param resId resource
	 * @return string
	 */
	protected String getStringSafe(int resId)
	{
		// Returns an empty string instead of a lookup when the check fails.
		return D() ? getString(resId) : "";
	}

	/**
	 * Creates and inflates the content view
	 *
	 * @param inflater  inflater
	 * @param container container
	 * @return view
	 */
	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);


	/**
	 * Only toggles the spinner; does nothing if the layout has none.
	 */
	public void showProgress(final boolean show)
	{
		if (progressSpinner != null)
		{
			if (show)
				progressSpinner.setVisibility(View.VISIBLE);
			else
				progressSpinner.setVisibility(View.GONE);
		}
	}


	/**
	 * The no-data view is always hidden first; without a progress container only the spinner is
	 * toggled.
	 */
	public void showContent(final boolean visible)
	{
		if (noDataContainer != null)
			noDataContainer.setVisibility(View.GONE);

		if (progressContainer != null)
		{
			// When the swipe layout's b() check holds, null replaces progressContainer, and hiding
			// also stops the refresh indicator.
			if (swipeRefresh != null && swipeRefresh.b())
			{
				if (!visible)
					swipeRefresh.setRefreshing(false);

				ViewUtils.showProgress(v(), contentContainer, null, visible);
			}
			else
				ViewUtils.showProgress(v(), contentContainer, progressContainer, visible);
		}
		else
			showProgress(visible);
	}

	public void showNoData(final boolean visible)
	{
		// Content is hidden unconditionally, so contentContainer must exist; the no-data view then
		// goes through the same progress switch.
		contentContainer.setVisibility(View.GONE);

		if (progressContainer != null)
		{
			if (swipeRefresh != null && swipeRefresh.b())
			{
				if (!visible)
					swipeRefresh.setRefreshing(false);

				ViewUtils.showProgress(v(), noDataContainer, null, visible);
			}
			else
				ViewUtils.showProgress(v(), noDataContainer, progressContainer, visible);
		}
		else
			showProgress(visible);
	}

	/**
	 * Both branches dereference contentContainer and progressContainer, so both must exist; the
	 * no-data view is shown only when data is hidden.
	 */
	public void setContentVisibility(boolean dataVisible)
	{
		if (dataVisible)
		{
			contentContainer.setVisibility(View.VISIBLE);
			progressContainer.setVisibility(View.GONE);

			if (noDataContainer != null)
				noDataContainer.setVisibility(View.GONE);
		}
		else
		{
			contentContainer.setVisibility(View.GONE);
			progressContainer.setVisibility(View.GONE);

			if (noDataContainer != null)
				noDataContainer.setVisibility(View.VISIBLE);
		}
	}
}
