package net.bratelor.parent.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGeo;
import net.bratelor.api.parent.requests.LoadGeoRulesRequest;
import net.bratelor.api.parent.requests.LoadGeosRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileGeoRulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileGeosWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GeoAdapter;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Geo details fragment
 */

public class GeoDetailsFragment extends BaseBindingFragment {
    // local
    private GeoAdapter geoAdapter;
    private SectionAdapter sectionAdapter;
    private RecyclerView recyclerView;
    private boolean restored;

    private Profile profile;
    private List<ProfileGeo> geos;
    private boolean rulesLoaded;
    /**
     * Geos and rules arrive as separate responses, and the list is drawn only after both have
     * arrived.
     */
    private boolean geosLoaded;

    /**
     * @return GeoDetailsFragment the new instance
     */
    public static GeoDetailsFragment newInstance(Bundle bundle) {
        GeoDetailsFragment fragment = new GeoDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.parent_fragment_geo_details, parent, false);

        // resolving views
        recyclerView = (RecyclerView) view.findViewById(R.id.main_form);

        // config
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(llm);

        // adapter
        geoAdapter = new GeoAdapter(getActivity());
        sectionAdapter = new SectionAdapter(getActivity(), R.layout.parent_view_details_geo_list_item_section, R.id.section_text, geoAdapter);
        recyclerView.setAdapter(sectionAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get the args
        if (getArguments() != null) {
            this.profile = (Profile) getArguments().getSerializable("arg_profile");
        }

        // if restored
        if (savedInstanceState != null) {
            // Rules go to the adapter before showGeos, so restored rows are drawn with their
            // rules.
            List rules = (List) savedInstanceState.getSerializable("arg_geo_rules_list");
            geos = (List<ProfileGeo>) savedInstanceState.getSerializable("arg_geo_list");

            geoAdapter.setRules(rules);

            if (LibraryHelper.isNullOrEmpty(geos)) {
                // A saved null or empty list shows the error state instead of grouping.
                updateViewState(Resource.Status.ERROR);
            } else {
                showGeos();
            }
            // Lets the next onStart skip one fetch, since the saved state is already shown.
            restored = !LibraryHelper.isNullOrEmpty(geos);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);

        if (restored) {
            restored = false;
        } else if (LibraryHelper.isNullOrEmpty(geos)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Both flags are reset so nothing is drawn until fresh responses arrive. Only the rules
        // request is posted here.
        super.onRefresh();
        geosLoaded = false;
        rulesLoaded = false;

        Map<String, String> rulesSearch = new HashMap<>();
        rulesSearch.put("profile", String.valueOf(getProfile().id));

        EventBus.getInstance().post(new LoadGeoRulesRequest(rulesSearch));
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();

        updateViewState(Resource.Status.LOADING);

        // The old list is dropped, so state saved during a load stores null and a restore shows
        // the error state.
        geos = null;
        geoAdapter.clear();

        Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id,
                ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));

        EventBus.getInstance().post(new LoadGeosRequest(params, QueryRequest.EventType.ProfileGeo));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // geos may be null here.
        outState.putSerializable("arg_geo_list", (Serializable) geos);
        outState.putSerializable("arg_geo_rules_list", (Serializable) geoAdapter.getRules());
    }

    /**
     * resolve profile
     */
    protected Profile getProfile() {
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        if (profile.isEmpty) {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profile;
    }

    @Override
    public boolean isBackIntercepted() {
        // True only after both the geos and the rules responses have arrived since the last reset.
        return geosLoaded && rulesLoaded;
    }

    /**
     * show geos
     */
    private void showGeos() {
        // display error
        if (LibraryHelper.isNullOrEmpty(geos)) {
            updateViewState(Resource.Status.ERROR);
        }
        // display geos
        else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            LinkedHashMap<Date, List<ProfileGeo>> dateLogMap = new LinkedHashMap<>();

            for (ProfileGeo geo : geos) {
                try {
                    // Formatting then parsing with the day-only pattern drops the time, so all
                    // points on one day share a key at 00:00.
                    Date date = sdf.parse(sdf.format(geo.getDate()));

                    if (dateLogMap.containsKey(date)) {
                        dateLogMap.get(date).add(geo);
                    } else {
                        List<ProfileGeo> logs = new ArrayList<>();
                        logs.add(geo);
                        dateLogMap.put(date, logs);
                    }
                } catch (ParseException ex) {
                    // The point is left out of every group, so later header positions do not count
                    // it.
                    CrashLogger.logError("GeoDetailsFragment", "Geo date parse error", ex);
                }
            }

            if (dateLogMap.size() > 0) {
                List<SectionAdapter.SectionHeader> headers = new ArrayList<>();

                int pos = 0;
                for (Map.Entry<Date, List<ProfileGeo>> e : dateLogMap.entrySet()) {
                    String dateStr = (e.getKey() != null && !DurationFormatter.isToday(e.getKey().getTime()))
                            ? (DurationFormatter.isYesterday(e.getKey().getTime()))
                            ? getSafeString(R.string.chat_yesterday)
                            : FormatUtils.formatDate(e.getKey())
                            : getSafeString(R.string.chat_today);
                    headers.add(new SectionAdapter.SectionHeader(pos, dateStr));
                    // The next header goes after this day's items. Groups of 4 and 1 put headers
                    // at 0 and 4.
                    pos += e.getValue().size();
                }

                // The adapter gets items only when at least one day group was built.
                geoAdapter.setItems(geos);

                SectionAdapter.SectionHeader[] sections = new SectionAdapter.SectionHeader[headers.size()];
                sectionAdapter.setSections(headers.toArray(sections));

                updateViewState(Resource.Status.RESPONSE);
            } else {
                updateViewState(Resource.Status.ERROR);
            }
        }
    }


    /**
     * geos loaded
     *
     * @param result geos wrapper
     */
    @Subscribe
    public void onProfileGeosLoaded(ProfileGeosWrapper result) {
        geosLoaded = true;
        geos = result.results;

        // Whichever response arrives second triggers the draw, in either order.
        if (isBackIntercepted()) {
            showGeos();
        }
    }

    /**
     * geo rules loaded
     *
     * @param result geo rules wrapper
     */
    @Subscribe
    public void onGeoRulesLoaded(ProfileGeoRulesWrapper result) {
        rulesLoaded = true;
        // The copy is an ArrayList, which is Serializable for onSaveInstanceState.
        geoAdapter.setRules(new ArrayList(result.results));

        if (isBackIntercepted()) {
            showGeos();
        }
    }
}
