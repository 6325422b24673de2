/*
 * Lists one day's geo tracks under a header that summarises them and lets the user step between
 * days. Header row 0 shows total distance, total duration and the number of place stops, or a
 * no-data layout when the day has no tracks; later rows map to track index position - 1 and are
 * drawn as a place stop when TimelineUtils.isValidTrack accepts the track, otherwise as a movement
 * segment. The header's arrow buttons call previousDay or nextDay on the shared
 * TimelineDayViewModel, and each bind reads the tracks and date from that model afresh.
 */
package net.bratelor.parent.scenes.timeline.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.ProfileGeoTrack;
import net.bratelor.library.utils.helpers.DistanceFormatter;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.timeline.TimelineUtils;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelineDayViewModel;

/**
 * List adapter with a header and the tracks of a single day
 */
public class TimelineDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final TimelineDayViewModel viewModel;

    public TimelineDayAdapter(Context context, ViewModelStoreOwner storeOwner) {
        this.context = context;
        // Resolved from the store owner, so day changes made here reach every component sharing
        // that owner's TimelineDayViewModel.
        this.viewModel = new ViewModelProvider(storeOwner).get(TimelineDayViewModel.class);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 1 is a track accepted by isValidTrack, 2 is any other track;
        // getPlaceCount applies the same test, so the header count matches the number of type-1
        // rows.
        if(position == 0) {
            return 0;
        }

        ProfileGeoTrack track = getTrack(position);

        if(TimelineUtils.isValidTrack(track)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 0:
                HeaderViewHolder holder = new HeaderViewHolder(createItemView(parent, viewType));
                // Only header holders get the click callback, and it is installed once at creation
                // rather than on each bind.
                holder.setActionListener(this::handleAction);
                return holder;

            // Unknown view types fall back to the location row.
            default:
            case 1:
                return new LocationViewHolder(createItemView(parent, viewType));

            case 2:
                return new TrackViewHolder(createItemView(parent, viewType));
        }
    }

    /**
     * Handles user clicks
     * @param type id of the clicked action view
     */
    private void handleAction(int type) {

        // The type is the clicked view's id, forwarded by HeaderViewHolder; ids other than the two
        // arrow buttons are ignored.
        if(type == R.id.detail_action_left) {
            viewModel.previousDay();
        } else if(type == R.id.detail_action_right) {
            viewModel.nextDay();
        }
    }

    protected View createItemView(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {

            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_timeline_day_list_header, parent, false);
                break;

            default:
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_timeline_day_list_item_location, parent, false);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_timeline_day_list_item_track, parent, false);
                break;
        }

        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = getContext();
        Resources resources = context.getResources();
        int type = holder.getItemViewType();

        switch (type) {

            case 0:
                HeaderViewHolder header = (HeaderViewHolder) holder;

                // No tracks, or a null list, leaves only the header row, so the summary is swapped
                // for the no-data layout.
                if(getItemCount() - 1 <= 0) {
                    header.dataLayout.setVisibility(View.GONE);
                    header.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    int placesCount = getPlaceCount();
                    String places = resources.getQuantityString(R.plurals.counter_places, placesCount, placesCount);

                    // Track durations are in seconds; the formatter is given milliseconds.
                    long duration = getTotalDuration() * 1000;
                    // Format code 6 is used above one minute and 3 otherwise: a 45 s total gives
                    // 45000 ms, not above 60000, so 3; a 90 s total gives 90000 ms, so 6.
                    int format = duration > DateUtils.MINUTE_IN_MILLIS ? 6 : 3;
                    CharSequence time = DurationFormatter.formatDuration(getContext(), duration, format);
                    
                    header.dataLayout.setVisibility(View.VISIBLE);
                    header.noDataLayout.setVisibility(View.GONE);

                    header.length.setText(DistanceFormatter.formatDistance(getContext(), getTotalLength()));
                    header.places.setText(places);
                    header.time.setText(time);
                }

                // The forward arrow is hidden on today's date; INVISIBLE keeps its space so the
                // header layout does not shift. Visibility is set in both branches because holders
                // are recycled across days.
                if(DurationFormatter.isToday(viewModel.getDate())) {
                    header.actionRight.setVisibility(View.INVISIBLE);
                } else {
                    header.actionRight.setVisibility(View.VISIBLE);
                }

                break;

            case 1:

                // Type 1 rows are place stops, shown in the location layout with name, time and
                // address.
                LocationViewHolder placeHolder = (LocationViewHolder) holder;

                ProfileGeoTrack location = getTrack(position);

                placeHolder.title.setText(FormatUtils.textOrDefault(getContext(), location.locationName));
                // The row's time comes from the track date through FormatUtils.formatTime; name
                // and address fall back through textOrDefault.
                placeHolder.date.setText(FormatUtils.formatTime(location.date, getContext()));
                placeHolder.location.setText(FormatUtils.textOrDefault(getContext(), location.address));

                break;

            case 2:
                TrackViewHolder trackHolder = (TrackViewHolder) holder;

                ProfileGeoTrack track = getTrack(position);

                // The unknown appearance is the default; only the walking and driving track types
                // replace it.
                int bgDrawable = R.color.parent_bg_dashboard_other;
                int iconDrawable = R.drawable.parent_ic_timeline_unknown_small;
                int actionName = R.string.parent_timeline_action_unknown;

                if(track.trackType == ProfileGeoTrack.TrackType.TYPE_WALKING) {
                    bgDrawable = R.color.parent_bg_dashboard_internet_dark;
                    actionName = R.string.parent_timeline_action_walking;
                    iconDrawable = R.drawable.parent_ic_timeline_walking_small;
                } else if(track.trackType == ProfileGeoTrack.TrackType.TYPE_DRIVING) {
                    bgDrawable = R.color.parent_bg_dashboard_geo_dark;
                    actionName = R.string.parent_timeline_action_driving;
                    iconDrawable = R.drawable.parent_ic_timeline_driving_small;
                }

                // All three style values are set on every bind, so a recycled holder never keeps
                // the previous track's look.
                trackHolder.trackLine.setBackgroundResource(bgDrawable);
                Picasso.get().load(iconDrawable).into(trackHolder.icon);
                trackHolder.title.setText(actionName);
                trackHolder.length.setText(DistanceFormatter.formatDistance(getContext(), track.trackLength));

                // Same seconds-to-milliseconds conversion and format choice as the header, applied
                // to this track alone.
                long trackDuration = track.duration * 1000;
                int format = trackDuration > DateUtils.MINUTE_IN_MILLIS ? 6 : 3;
                trackHolder.time.setText(DurationFormatter.formatDuration(getContext(), trackDuration, format));

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; a null track list still yields the header alone, which
        // then shows the no-data layout.
        return viewModel.getTracks() != null
                ? viewModel.getTracks().size() + 1
                : 1;
    }

    /**
     * Get track item at specified position
     */
    private ProfileGeoTrack getTrack(int position) {
        // Shifts past the header; never called for position 0, because getItemViewType returns
        // before it and the header bind does not use it.
        return viewModel.getTracks().get(position-1);
    }

    /**
     * @return total distance for all tracks
     */
    private int getTotalLength() {
        // Sums trackLength over every track, place stops included, and gives 0 when the list is
        // null; the result goes to DistanceFormatter.
        int totalLength = 0;
        List<ProfileGeoTrack> tracks = viewModel.getTracks();

        if(tracks != null) {

            for (ProfileGeoTrack track : viewModel.getTracks()) {
                totalLength += track.trackLength;
            }
        }

        return totalLength;
    }

    /**
     * @return total seconds for all tracks
     */
    private int getTotalDuration() {
        // Sums duration in seconds over every track, place stops and movements alike, and gives 0
        // when the list is null.
        int totalTime = 0;
        List<ProfileGeoTrack> tracks = viewModel.getTracks();

        if(tracks != null) {

            for (ProfileGeoTrack track : viewModel.getTracks()) {
                totalTime += track.duration;
            }
        }

        return totalTime;
    }

    /**
     * @return number of location tracks
     */
    private int getPlaceCount() {
        // Counts only tracks accepted by isValidTrack, matching the type-1 rows; for tracks [stop,
        // walk, stop] the result is 2.
        int placeCount = 0;
        List<ProfileGeoTrack> tracks = viewModel.getTracks();

        if(tracks != null) {

            for (ProfileGeoTrack track : viewModel.getTracks()) {
                if(TimelineUtils.isValidTrack(track)) {
                    placeCount++;
                }
            }
        }

        return placeCount;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Views of a movement row: coloured line, activity icon, activity name, duration and distance.
     */
    public static class TrackViewHolder extends RecyclerView.ViewHolder {
        public View trackLine;
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView length;

        public TrackViewHolder(View view) {
            super(view);
            this.trackLine = view.findViewById(R.id.detail_track_line);
            this.icon = view.findViewById(R.id.detail_icon);
            this.title = view.findViewById(R.id.detail_title);
            this.length = view.findViewById(R.id.detail_length);
            this.time = view.findViewById(R.id.detail_time);
        }
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView location;
        public TextView date;

        public LocationViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.detail_icon);
            this.title = view.findViewById(R.id.detail_title);
            this.location = view.findViewById(R.id.detail_location);
            this.date = view.findViewById(R.id.detail_date);
        }
    }

    /**
     * Views of the header row: the summary and no-data layouts, the three summary fields and the
     * two day arrows.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup dataLayout;
        public ViewGroup noDataLayout;
        public TextView length;
        public TextView time;
        public TextView places;
        public View actionLeft;
        public View actionRight;

        public HeaderViewHolder(View view) {
            super(view);
            this.dataLayout = view.findViewById(R.id.details_data_layout);
            this.noDataLayout = view.findViewById(R.id.details_no_data_layout);
            this.length = view.findViewById(R.id.detail_length);
            this.places = view.findViewById(R.id.detail_places);
            this.time = view.findViewById(R.id.detail_time);
            this.actionLeft = view.findViewById(R.id.detail_action_left);
            this.actionRight = view.findViewById(R.id.detail_action_right);
        }

        /**
         * Installs click action listener
         * @param listener callback
         */
        public void setActionListener(OnActionClickListener listener) {
            // Both buttons pass their own view id, which handleAction compares against the arrow
            // ids.
            actionLeft.setOnClickListener(v -> onLeftAction(listener, v));
            actionRight.setOnClickListener(v -> onRightAction(listener, v));
        }

        /**
         * Handle click on the left action button
         * @param listener action callback
         * @param view clicked view
         */
        private void onLeftAction(OnActionClickListener listener, View view) {
            // NO_POSITION means the holder is not bound to an adapter position, such as during
            // removal or before layout, so the click is dropped.
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onActionClick(view.getId());
            }
        }

        /**
         * Handle click on the right action button
         * @param listener action callback
         * @param view clicked view
         */
        private void onRightAction(OnActionClickListener listener, View view) {
            // Identical to onLeftAction apart from the button it is attached to; the id passed
            // decides the direction.
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onActionClick(view.getId());
            }
        }
    }
}
