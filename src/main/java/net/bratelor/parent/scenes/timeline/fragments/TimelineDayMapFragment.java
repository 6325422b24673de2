/*
 * Shows one timeline day on a map under a bottom sheet holding a pager, sharing the
 * activity-scoped TimelineDayViewModel with other fragments of the activity. The base class sets
 * up the sheet, the title view and the asynchronous map, then calls bindObservers. One observer
 * keeps the toolbar title in step with the date, and another holds the combined tracks back behind
 * a map-ready flag so nothing is drawn before onMapReady has stored the map. Each drawing pass
 * clears the map and both shape lists, adds start markers for valid tracks and polylines for the
 * rest, and fits the camera to the polylines, which repeats whenever the sheet settles lower.
 */
package net.bratelor.parent.scenes.timeline.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bratelor.api.parent.models.ProfileGeoTrack;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.timeline.adapter.DayPagerAdapter;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelineDayViewModel;
import net.bratelor.parent.scenes.timeline.views.BottomSheetBehaviorExt;
import net.bratelor.parent.scenes.timeline.TimelineUtils;
import net.bratelor.parent.utils.helpers.MapHelper;

/**
 * Timeline Day Map Fragment
 */

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class TimelineDayMapFragment extends TimelineDayMapBaseFragment
{
    /**
     * Day view model
     */
    private TimelineDayViewModel viewModel;
    /**
     * Calendar view container
     */
    private FrameLayout calendarViewFrame;
    /**
     * Tabs view
     */
    private ViewGroup tabsView;
    /**
     * Pager
     */
    private ViewPager2 pager;
    /**
     * View adapter
     */
    private DayPagerAdapter adapter;

    /**
     * Google map markers
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Polylines for the current tracks; the camera is fitted to these after drawing and whenever
     * the bottom sheet settles at collapsed or half-expanded.
     */
    private final List<Polyline> polylines = new ArrayList<>();

    /**
     * Live data flags
     */
    private final MutableLiveData<Boolean> showTimeFlag = new MutableLiveData<>(false);
    /**
     * Starts false and turns true only in onMapReady; the track pipeline in bindObservers drops
     * values while it is false.
     */
    private final MutableLiveData<Boolean> mapReadyFlag = new MutableLiveData<>(false);

    /**
     * Constructor
     */
    public TimelineDayMapFragment() {
    }

    /**
     * factory method
     * @param args
     * @return instance of TimelineDayMapFragment
     */
    public static TimelineDayMapFragment newInstance(final Bundle args) {
        final TimelineDayMapFragment fragment = new TimelineDayMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so TimelineDayListFragment gets this same instance and reads the same
        // combined tracks.
        viewModel = new ViewModelProvider(requireActivity()).get(TimelineDayViewModel.class);
        viewModel.attachFragment(this);
    }

    @Override
    protected View createContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container) {
        return inflater.inflate(R.layout.parent_fragment_timeline_day, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // The base onViewCreated runs first: it assigns bottomSheet and titleView and calls
        // bindObservers, so both fields are set before they are used below.
        super.onViewCreated(view, savedInstanceState);

        final Activity activity = requireActivity();

        /** Init views */
        calendarViewFrame = activity.findViewById(R.id.calendar_view_frame);
        tabsView = activity.findViewById(R.id.tabs);

        pager = view.findViewById(R.id.main_form);
        adapter = new DayPagerAdapter(this, requireActivity());
        pager.setAdapter(adapter);

        /** Listen bottom sheet state changes */
        bottomSheet.addBottomSheetCallback(new BottomSheetBehaviorExt.BottomSheetCallback() {

            @Override
            public void onStateChanged(final View view, final int state) {
                // Refitting when the sheet settles lower keeps the route framed in the map area
                // left visible; with no polylines fitToPolylines does nothing.
                if( state == BottomSheetBehavior.STATE_COLLAPSED
                    || state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    fitToPolylines(polylines);
                }
            }

            @Override
            public void onSlide(final View view, final float slideOffset) {
            }
        });

        // updateTitle writes nothing when the stored userVisible is false, so an unseen page
        // leaves the toolbar title alone.
        updateTitle(userVisible, showTimeFlag.getValue(), viewModel.getDate());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The stored userVisible from the base class decides whether updateTitle writes the title.
        if( isActive() ) {
            updateTitle(userVisible, showTimeFlag.getValue(), viewModel.getDate());
        }
    }

    @Override
    public void onRefresh() {
        // The base onRefresh calls clearMap, which dispatches to this class's override and so also
        // empties the marker and polyline lists before loadTracks asks for new data.
        super.onRefresh();
        viewModel.loadTracks();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindObservers()
    {
        viewModel.getUiState().observe(getViewLifecycleOwner(), this::updateViewState);

        // Pairs the date with the show-time flag so that a change to either rewrites the title
        // through showDate.
        LiveDataUtils.zip(viewModel.getDateLiveData(), showTimeFlag).observe(getViewLifecycleOwner(), this::showDate);

        // Combined tracks are zipped with mapReadyFlag, pairs with a false flag are filtered out,
        // and the map step unwraps the first element, leaving the Pair of track list and date that
        // onTracksLoaded expects; tracks therefore reach it only once onMapReady has stored the
        // map.
        LiveDataUtils
            .map(LiveDataUtils
                    .filter(LiveDataUtils
                            .zip(viewModel.getCombinedTracks(), mapReadyFlag), TimelineDayMapFragment::extractFlag),
                    TimelineDayMapFragment::extractFirst)
            .observe(getViewLifecycleOwner(), this::onTracksLoaded);
    }

    private void showDate(Pair<Date, Boolean> pair){
        final Date date = pair.first;

        // Visibility is forced to true here, unlike the calls from onViewCreated and
        // setUserVisibleHint, which pass the stored userVisible.
        updateTitle(true, pair.second, date);
    }

    /**
     * Predicate for the filter step: a pair passes only when its Boolean half is true.
     */
    private static Boolean extractFlag(Pair<?,Boolean> pair) {
        return pair.second;
    }
    private static <F> F extractFirst(Pair<F,?> pair) {
        return pair.first;
    }

    /**
     * Handle on successful loading tracks
     * @param pair tracks loaded event
     */
    private void onTracksLoaded(final Pair<List<ProfileGeoTrack>,Date> pair)
    {
        List<ProfileGeoTrack> tracks = pair.first;
        Date date = pair.second;

        // The pager is rebound first, then fitBounds redraws the map for the new tracks.
        adapter.notifyDataSetChanged();
        fitBounds(tracks);
    }

    /**
     * Draw tracks on the map and fit map camera bounds to their polylines
     * @param tracks tracks list
     */

    private void fitBounds(final @NonNull List<ProfileGeoTrack> tracks)
    {
        // Clearing first removes the previous shapes and empties both lists, so repeated loads do
        // not pile up markers or polylines.
        clearMap();
        if( !LibraryHelper.isNullOrEmpty(tracks)) {
            for(final ProfileGeoTrack track : tracks) {
                // A valid track gets only a start marker; containsMarker also returns true for a
                // null marker, so null markers and markers at an already listed position stay out
                // of the list.
                if( TimelineUtils.isValidTrack(track)) {
                    final Marker marker = MapHelper.trackStartMarker(getActivity(), map, track);
                    if( !containsMarker(markers, marker)) {
                        markers.add(marker);
                    }
                }
                else if( !LibraryHelper.isNullOrEmpty(track.track) ) {
                    // Tracks that fail isValidTrack but still have points are drawn as polylines
                    // instead.
                    polylines.add(MapHelper.trackPolyline(getActivity(), map, track));
                }
            }
            // Only polylines drive the camera fit, so a day whose tracks all became markers leaves
            // the camera where it was.
            fitToPolylines(polylines);
        }
    }

    /**
     * Clear map
     */
    @Override
    protected void clearMap()
    {
        super.clearMap();

        // The lists are emptied even when the map is not ready yet and super.clearMap did nothing.
        if( !LibraryHelper.isNullOrEmpty(markers)) {
            markers.clear();
        }
        if( !LibraryHelper.isNullOrEmpty(polylines)) {
            polylines.clear();
        }
    }

    private void updateTitle(final boolean userVisible, final boolean showTimeFlag, Date date) {
        if( userVisible ) {
            setTitleClickable(true);
            // A null date or today's date shows the day title string; any other date is formatted
            // as an abbreviated month, an unpadded day and a four-digit year.
            final String dateString = date != null && !DurationFormatter.isToday(date)
                    ? FormatUtils.formatDateWithPattern(date, "MMM d, yyyy")
                    : getSafeString(R.string.parent_timeline_fragment_title_day);
            titleView.setText(TimelineUtils.getTimelineTitle(getContext(), dateString, showTimeFlag));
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
        // The flag is set after super.onMapReady assigns map, so the track pipeline it releases
        // always finds the map in place.
        mapReadyFlag.setValue(true);
    }
}
