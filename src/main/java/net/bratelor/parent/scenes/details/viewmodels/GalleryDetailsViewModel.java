/*
 * Keeps the state for a screen that shows the gallery items of one profile, picked by position
 * from a profile list held in the SavedStateHandle. The galleries load lazily: the first call to
 * getGalleriesLiveData creates the holder and posts a load request on the event bus, and the
 * @Subscribe handler later replaces the list with the results. The view state is derived by
 * mapping the galleries stream through Resource::fromData, and bus exceptions push ERROR into it
 * once it exists. buildDateHeaders groups a gallery list by calendar day into section headers that
 * carry their start offsets.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.api.parent.requests.LoadProfileGalleriesRequest;
import net.bratelor.api.parent.wrappers.ProfileGalleriesWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;

public final class GalleryDetailsViewModel extends BaseDetailsViewModel implements ExtrasHandler
{
	/**
	 * viewstate live data
	 */
	private MediatorLiveData<Resource.Status> viewState;

	/**
	 * galleries live data
	 */
	private MutableLiveData<List<ProfileGallery>> galleries;


	public GalleryDetailsViewModel(SavedStateHandle savedState)
	{
		super(savedState);
	}


	/**
	 * Never returns null: when no profile list was passed in, an empty list comes back, so callers
	 * can check its size without a null check.
	 */
	public List<Profile> getProfiles()
	{
		List<Profile> profiles = this.savedState.get("arg_profiles_list");

		if(profiles == null)
		{
			profiles = new ArrayList<>();
		}

		return profiles;
	}


	public int getPosition()
	{
		// An absent key means position 0, matching the default used by getPositionLiveData.
		Integer position = this.savedState.get("arg_position");

		return position != null ? position : 0;
	}


	public void setPosition(int position)
	{
		this.savedState.set("arg_position", position);
	}


	/**
	 * Requires getGalleriesLiveData to have run first, because the galleries holder is created
	 * only there.
	 */
	public List<ProfileGallery> getGalleries()
	{
		return this.galleries.getValue();
	}


	/**
	 * setValue must run on the main thread and needs the holder from getGalleriesLiveData.
	 */
	private void setGalleries(List<ProfileGallery> galleries)
	{
		this.galleries.setValue(galleries);
	}


	/**
	 * getter of position livadata
	 */
	public LiveData<Integer> getPositionLiveData()
	{
		// Shares the key with getPosition and setPosition, so a setPosition call reaches observers
		// of this live data.
		return this.savedState.getLiveData("arg_position", 0);
	}


	public LiveData<List<ProfileGallery>> getGalleriesLiveData()
	{
		// Only the first call creates the holder and starts a load; later calls return the same
		// instance without requesting again.
		if(this.galleries == null)
		{
			this.galleries = new MutableLiveData<>();
			loadGalleries();
		}

		return this.galleries;
	}


	/**
	 * Getter for viewstate livedata
	 * @return instance of state
	 */
	public LiveData<Resource.Status> getViewStateLiveData()
	{
		if(this.viewState == null)
		{
			// Building the view state also builds the galleries live data, so it can start the
			// first load. The cast relies on LiveDataUtils.map returning a MediatorLiveData, which
			// setViewState needs in order to push ERROR.
			this.viewState = (MediatorLiveData<Resource.Status>)LiveDataUtils.map(getGalleriesLiveData(), Resource::fromData);
		}

		return this.viewState;
	}


	/**
	 * Set the new viewstate
	 */
	private void setViewState(Resource.Status state)
	{
		// A state set before getViewStateLiveData has been called is dropped.
		if(this.viewState != null)
		{
			this.viewState.setValue(state);
		}
	}


	/**
	 * method to send an screen event
	 */
	public void trackScreen(Activity activity)
	{
		AnalyticsManager
			.getInstance()
			.trackFragmentView("GalleryDetailsVM", "Parent");
	}


	/**
	 * Return the actoual selected profile
	 * @return profile object
	 */
	public Profile getCurrentProfile()
	{
		Profile profile = null;
		List<Profile> profiles = getProfiles();

		// The stored position must be within the list, or get throws IndexOutOfBoundsException; an
		// empty list yields null.
		if(!LibraryHelper.isNullOrEmpty(profiles))
		{
			profile = profiles.get(getPosition());
		}

		return profile;
	}


	/**
	 * Build the headers data from given gallery data
	 * @return list of headers. Each header is placed in specific position of data set
	 */
	public List<SectionAdapter.SectionHeader> buildDateHeaders(Context context, List<ProfileGallery> data)
	{
		// Formatting and then reparsing drops the time of day, so 09:10 and 14:35 on the same day
		// both become that day's midnight and share one key.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		// A LinkedHashMap keeps the days in the order they first appear, so the headers follow the
		// order of the input list.
		Map<Date, List<ProfileGallery>> group = new LinkedHashMap<>();

		for(ProfileGallery item: data)
		{
			try
			{
				Date date = sdf.parse(sdf.format(item.date));

				if(group.containsKey(date))
				{
					group.get(date).add(item);
				}
				else
				{
					List<ProfileGallery> messages = new ArrayList<>();
					messages.add(item);
					group.put(date, messages);
				}
			}
			catch(ParseException e)
			{
				// An item whose date cannot be reparsed is logged and left out of every group.
				CrashLogger.logError("GalleryDetailsVM", "Gallery date parse error", e);
			}

		}

		List<SectionAdapter.SectionHeader> sections = new ArrayList<>();
		// i is the adapter position where the next header's section starts; days with 3 and 2
		// items give headers at 0 and 3.
		int i = 0;

		for(Map.Entry<Date, List<ProfileGallery>> item: group.entrySet())
		{
			String title;

			// The title is "today" or "yesterday" when the day matches, and the formatted date
			// otherwise.
			if(item.getKey() == null || DurationFormatter.isToday(item.getKey().getTime()))
			{
				title = context.getString(R.string.chat_today);
			}
			else if(DurationFormatter.isYesterday(item.getKey().getTime()))
			{
				title = context.getString(R.string.chat_yesterday);
			}
			else
			{
				title = FormatUtils.formatDate(item.getKey());
			}

			sections.add(new SectionAdapter.SectionHeader(i, title));
			i += item.getValue().size();
		}

		return sections;
	}


	/**
	 * Load galleries for selected profile
	 */
	public void loadGalleries()
	{
		// Clears the list before the request so observers see no stale data. Needs a non-empty
		// profile list, since the request reads the current profile's id.
		setGalleries(null);

		// send the request
		Map<String, String> params = ApiUtils.buildQueryParams(getCurrentProfile().id,
												 AppSettings.MAX_DETAIL_PAGE_ITEMS,
												 ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));
		// The result comes back on the bus through onProfileGalleriesLoaded.
		EventBus.getDefault().post(new LoadProfileGalleriesRequest(params));
	}


	@Subscribe
	public void onProfileGalleriesLoaded(ProfileGalleriesWrapper data)
	{
		// Replaces the whole list instead of appending to it.
		setGalleries(data.results);
	}


	@Subscribe
	public void onException(Throwable throwable)
	{
		// Receives any Throwable posted on the bus.
		CrashLogger.logError("GalleryDetailsVM", "onException",
							 throwable);

		setViewState(Resource.Status.ERROR);
	}
}
