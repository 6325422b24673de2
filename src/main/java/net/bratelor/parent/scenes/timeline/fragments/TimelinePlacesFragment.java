/*
 * Lists places and marks them on the map above, using a TimelinePlacesViewModel scoped to this
 * fragment alone. The base class builds the sheet and the map and calls bindObservers. The
 * locations stream is held back behind a map-ready flag set in onMapReady. Each delivery rebinds
 * the list, clears the map and the marker list, adds one listed marker per distinct position and
 * fits the camera to those markers. Map taps reach the empty onMapDismissed of
 * TimelineDayMapBaseFragment.
 */
package net.bratelor.parent.scenes.timeline.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.ProfileGeoTrackLocation;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.timeline.adapter.PlacesAdapter;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelinePlacesViewModel;
import net.bratelor.parent.utils.helpers.MapHelper;

/**
 * Timeline Places Fragment
 */

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class TimelinePlacesFragment extends TimelineDayMapBaseFragment
{
    /**
     * Places view model
     */
    private TimelinePlacesViewModel viewModel;
    /**
     * Content list
     */
    private RecyclerView recyclerView;
    /**
     * List adapter
     */
    private PlacesAdapter adapter;
    /**
     * Google map markers
     */
    private final List<Marker> markers = new ArrayList<>();

    /**
     * Live data flags
     */
    private final MutableLiveData<Boolean> mapReadyFlag = new MutableLiveData<>(false);

    /**
     * Constructor
     */
    public TimelinePlacesFragment() {
    }

    /**
     * factory method
     * @param args
     * @return instance of TimelinePlacesFragment
     */
    public static TimelinePlacesFragment newInstance(final Bundle args) {
        final TimelinePlacesFragment fragment = new TimelinePlacesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment rather than the activity, so the places model is not shared with
        // the day fragments and lives only as long as this fragment.
        viewModel = new ViewModelProvider(this).get(TimelinePlacesViewModel.class);
        viewModel.attachFragment(this);
    }

    @Override
    protected View createContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container) {
        return inflater.inflate(R.layout.parent_fragment_timeline_places, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.main_form);
        // true lets RecyclerView skip re-measuring the list itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlacesAdapter(requireContext(), this);
        recyclerView.setAdapter(adapter);
        // Sets the title at view creation if the fragment is already visible; setUserVisibleHint
        // repeats this on later visibility changes.
        setContentVisible(userVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if( isActive() ) {
            setContentVisible(userVisible);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base onRefresh has already cleared the map and the marker list through the clearMap
        // override before new places are requested.
        viewModel.loadPlaces();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindObservers()
    {
        viewModel.getUiState().observe(getViewLifecycleOwner(), this::updateViewState);

        // Locations are zipped with mapReadyFlag, pairs with a false flag are dropped and the list
        // is unwrapped, so onPlacesLoaded receives data only after onMapReady has stored the map.
        LiveDataUtils
            .map(LiveDataUtils
                .filter(LiveDataUtils
                        .zip(viewModel.getLocationsLiveData(), mapReadyFlag), TimelinePlacesFragment::extractFlag),
                TimelinePlacesFragment::extractList)
            .observe(getViewLifecycleOwner(), this::onPlacesLoaded);
    }

    private static Boolean extractFlag(Pair<?,Boolean> pair) {
        return pair.second;
    }

    private static <F> F extractList(Pair<F,?> pair) {
        return pair.first;
    }

    /**
     * Handle on successful loading places
     * @param data places list loaded event
     */
    private void onPlacesLoaded(final List<ProfileGeoTrackLocation> data)
    {
        adapter.notifyDataSetChanged();
        fitBounds(data);
    }

    /**
     * Fit map camera bounds to markers
     * @param dataResource locations list
     */

    private void fitBounds(final List<ProfileGeoTrackLocation> dataResource)
    {
        // Clearing first keeps reloads from piling up markers in the list.
        clearMap();
        if( !LibraryHelper.isNullOrEmpty(dataResource)) {
            for(final ProfileGeoTrackLocation location : dataResource) {
                // containsMarker compares positions, so of two locations at the same LatLng only
                // the first marker enters the list; a null marker also counts as present and is
                // skipped.
                final Marker marker = MapHelper.locationMarker(getActivity(), map, location);
                if( !containsMarker(markers, marker)) {
                    markers.add(marker);
                }
            }
            // The camera fits the deduplicated marker list; if every location gave a null marker
            // the list is empty and fitToMarkers does nothing.
            fitToMarkers(markers);
        }
    }

    /**
     * Clear map
     */
    @Override
    protected void clearMap()
    {
        super.clearMap();

        // The list is emptied even when the map is not ready and super.clearMap cleared nothing.
        if( !LibraryHelper.isNullOrEmpty(markers)) {
            markers.clear();
        }
    }

    private void setContentVisible(boolean visible)
    {
        // When not visible, nothing changes and the title keeps whatever text it had.
        if( visible ) {
            setTitleClickable(false);
            titleView.setText(getString(R.string.parent_timeline_fragment_title_places));
        }
    }

    /**
     * On map ready event handler
     * @param map the map
     */
    @Override
    public void onMapReady(final GoogleMap map)
    {
        super.onMapReady(map);
        // Set after super.onMapReady assigns map, so the places pipeline it releases can draw
        // markers.
        mapReadyFlag.setValue(true);
    }
}
