/*
 * Shows a timeline day as a scrolling list, using the TimelineDayViewModel scoped to the activity,
 * so it reads the same combined tracks as any fragment that obtains that model from the same
 * activity, such as TimelineDayMapFragment. onCreate obtains the model, and onViewCreated builds
 * the list and adapter and then calls bindObservers. Its single observer rebinds every row
 * whenever the combined tracks change.
 */
package net.bratelor.parent.scenes.timeline.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import net.bratelor.api.parent.models.ProfileGeoTrack;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.timeline.adapter.TimelineDayAdapter;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelineDayViewModel;

/**
 * Timeline Day List Fragment
 */

public class TimelineDayListFragment extends BaseBindingFragment
{
    /**
     * Day view model
     */
    private TimelineDayViewModel viewModel;
    /**
     * content list
     */
    private RecyclerView recyclerView;
    /**
     * content adapter
     */
    private TimelineDayAdapter adapter;

    /**
     * Constructor
     */
    public TimelineDayListFragment() {
    }

    /**
     * factory method
     * @param args
     * @return instance of TimelineDayListFragment
     */
    public static TimelineDayListFragment newInstance(final Bundle args) {
        final TimelineDayListFragment fragment = new TimelineDayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the provider to requireActivity() rather than to this fragment gives every
        // fragment of the activity that asks for TimelineDayViewModel one shared instance.
        viewModel = new ViewModelProvider(requireActivity()).get(TimelineDayViewModel.class);
    }

    @Override
    protected View createContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container) {
        return inflater.inflate(R.layout.parent_fragment_timeline_day_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.main_form_list);
        // false tells RecyclerView that the list's own size may change with its content, so it
        // re-measures after adapter changes.
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        // With prefetch off, rows are bound only as they scroll into view, not ahead of time.
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TimelineDayAdapter(requireContext(), requireActivity());
        recyclerView.setAdapter(adapter);

        // Observers are bound only after the adapter exists, because onTracksChanged calls it.
        bindObservers();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh only rebinds the existing rows and requests no new data from the view model.
        adapter.notifyDataSetChanged();
    }

    protected void bindObservers()
    {
        // The view lifecycle owner stops the observer when the view is destroyed, so a recreated
        // view registers a fresh one without stacking duplicates.
        viewModel.getCombinedTracks().observe(getViewLifecycleOwner(), this::onTracksChanged);
    }

    private void onTracksChanged(Pair<List<ProfileGeoTrack>,Date> pair)
    {
        List<ProfileGeoTrack> tracks = pair.first;
        Date date = pair.second;

        // Every emission rebinds all rows, whichever tracks or date changed.
        adapter.notifyDataSetChanged();
    }
}
