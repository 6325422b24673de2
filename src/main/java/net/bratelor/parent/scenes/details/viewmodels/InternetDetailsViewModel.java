/*
 * Drives a profile's internet activity screen by zipping four streams into one Quadruple: visited
 * URLs and searches merged into one list, the domains those entries point to, the domain
 * categories, and the profile's internet rule. Each stream loads lazily through an event bus
 * request the first time getCombinedData is built, and @Subscribe handlers write the replies to a
 * MutableLiveData or to SavedStateHandle keys. Every page of URLs and searches is also fed into
 * two versioned sources zipped into a pair, and an observer on that pair requests the domains for
 * the ids it sees; onCleared detaches it. Page counters start at 1 and become -1 once no next page
 * exists.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.GenericProfileUrl;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileInternetRule;
import net.bratelor.api.parent.models.ProfileInternetUrlRule;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.IdsQueryRequest;
import net.bratelor.api.parent.requests.LoadInternetRulesRequest;
import net.bratelor.api.parent.requests.LoadSearchesRequest;
import net.bratelor.api.parent.requests.LoadUrlsRequest;
import net.bratelor.api.parent.requests.ProfileInternetUrlRuleRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.RemoveProfileInternetUrlRuleRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.api.parent.wrappers.DomainsWrapper;
import net.bratelor.api.parent.wrappers.ProfileInternetRulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileSearchesWrapper;
import net.bratelor.api.parent.wrappers.ProfileUrlsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.library.utils.livedata.Quadruple;
import net.bratelor.library.utils.livedata.VersionedLiveData;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.utils.helpers.ParentHelper;

public final class InternetDetailsViewModel extends BaseDetailsViewModel implements ExtrasHandler
{
	/**
	 * viewstate live data
	 */
	private MediatorLiveData<Resource.Status> viewState;

	/**
	 * urls group live data
	 */
	private MutableLiveData<List<GenericProfileUrl>> urls;

	/**
	 * Built once in getCombinedData and then reused, so the four sources are zipped only once.
	 */
	private LiveData<Quadruple<List<GenericProfileUrl>,
					Set<Domain>,
					List<Category>,
					ProfileInternetRule>> combinedData;

	// combined sources for domain resolution
	private LiveData<Pair<List<GenericProfileUrl>,
					List<GenericProfileUrl>>> urlPairs;
	/**
	 * Receives each URL page on its own, not the accumulated list, so domain lookups cover only
	 * the newest page.
	 */
	private VersionedLiveData<List<GenericProfileUrl>> profileUrlsSource;
	private VersionedLiveData<List<GenericProfileUrl>> profileSearchesSource;
	/**
	 * Kept in a field so onCleared removes the same observer instance that observeForever added.
	 */
	private Observer<Pair<List<GenericProfileUrl>,
					List<GenericProfileUrl>>> urlPairObserver =
					this::applyUrlPair;


	public InternetDetailsViewModel(SavedStateHandle savedState)
	{
		super(savedState);
	}


	/**
	 * Every new pair of URL and search pages starts a domain lookup for the ids in both lists.
	 */
	private void applyUrlPair(Pair<List<GenericProfileUrl>, List<GenericProfileUrl>> dataPair)
	{
		this.loadDomainsForUrls(dataPair.first,
								dataPair.second);
	}


	@Override
	protected void onCleared()
	{
		super.onCleared();

		// An observeForever observer has no lifecycle owner, so it stays attached until removed
		// here; nulling the field lets a later getter build a new pair.
		if(this.urlPairs != null)
		{
			this.urlPairs.removeObserver(urlPairObserver);
			this.urlPairs = null;
		}
	}


	public Profile getProfile()
	{
		return this.savedState.get("arg_profile");
	}


	private int getUrlPage()
	{
		// Page counter for visited URLs: 1 when unset, -1 once the server reports no next page.
		Integer position = this.savedState.get("arg_url");

		return position != null ? position : 1;
	}


	private void setUrlPage(int position)
	{
		this.savedState.set("arg_url", position);
	}


	private int getSearchPage()
	{
		// The same counter for searches, under its own key so both streams page independently.
		Integer position = this.savedState.get("arg_url_2");

		return position != null ? position : 1;
	}


	private void setSearchPage(int position)
	{
		this.savedState.set("arg_url_2", position);
	}


	private List<GenericProfileUrl> getUrls()
	{
		// Null until getUrlsLiveData has created the holder.
		return this.urls.getValue();
	}


	private <T extends GenericProfileUrl> void setUrls(List<T> data)
	{
		// The cast is unchecked; erasure lets a list of any subtype be stored as the base list
		// type.
		this.urls.setValue((List<GenericProfileUrl>)data);
	}


	private <T extends GenericProfileUrl> void appendUrls(List<T> data)
	{
		List<GenericProfileUrl> items = this.urls.getValue();

		// The first page's list becomes the held list; later pages are added into that same list,
		// which is set again so observers emit.
		if(items == null)
		{
			setUrls(data);
		}
		else
		{
			items = getUrls();
			items = items != null ? items : new ArrayList<>(data.size());
			items.addAll(data);
			setUrls(items);
		}
	}


	private Set<Domain> getDomains()
	{
		return this.savedState.get("arg_domains_list");
	}


	private void setDomains(Set<Domain> data)
	{
		this.savedState.set("arg_domains_list", data);
	}


	private void addDomains(List<Domain> domains)
	{
		Set<Domain> items = getDomains();
		// Starts a new set when none is stored, then writes the merged set back so the domains
		// live data emits.
		items = items == null ? new HashSet<>() : items;

		items.addAll(domains);

		setDomains(items);
	}


	private void setCategories(List<Category> data)
	{
		// Storing null still creates the key, which getCategoriesLiveData treats as already
		// loading.
		this.savedState.set("arg_categories_list", data);
	}


	private ProfileInternetRule getRule()
	{
		return this.savedState.get("arg_rule");
	}


	private void setRule(ProfileInternetRule data)
	{
		this.savedState.set("arg_rule", data);
	}


	private LiveData<List<GenericProfileUrl>> getUrlsLiveData()
	{
		// Only the first call creates the holder and loads the first pages.
		if(this.urls == null)
		{
			this.urls = new MutableLiveData<>();

			// load the data
			loadPage(false);
		}

		return this.urls;
	}


	private LiveData<Set<Domain>> getDomainsLiveData()
	{
		// ensure URL pair observer exists — it calls loadDomainsForUrls after URLs arrive
		if(!getUrlPairsLiveData().hasObservers())
		{
			getUrlPairsLiveData().observeForever(urlPairObserver);
		}

		return this.savedState.getLiveData("arg_domains_list", (Set<Domain>)null);
	}


	private LiveData<List<Category>> getCategoriesLiveData()
	{
		// load categories only when needed
		if(!this.savedState.contains("arg_categories_list"))
		{
			loadCategories();
		}

		return this.savedState.getLiveData("arg_categories_list", (List<Category>)null);
	}


	private LiveData<ProfileInternetRule> getRuleLiveData()
	{
		// load the rule only when needed
		if(!this.savedState.contains("arg_rule"))
		{
			loadRule();
		}

		return this.savedState.getLiveData("arg_rule", (ProfileInternetRule)null);
	}


	/**
	 * Getter for the combined data livedata
	 * @return instance of combined data
	 */
	public LiveData<Quadruple<List<GenericProfileUrl>,
					Set<Domain>,
					List<Category>,
					ProfileInternetRule>> getCombinedData()
	{
		if(this.combinedData == null)
		{
			// Arguments run in order: the URL and search requests go out, the pair observer is
			// registered, then categories and the rule are requested.
			this.combinedData = LiveDataUtils.zipQuad(getUrlsLiveData(),
							getDomainsLiveData(),
							getCategoriesLiveData(),
							getRuleLiveData());
		}

		return this.combinedData;
	}


	/**
	 * Getter for viewstate livedata
	 * @return instance of state
	 */
	public LiveData<Resource.Status> getViewStateLiveData()
	{
		if(this.viewState == null)
		{
			// Derives the status from the combined stream; the cast lets setViewState push LOADING
			// and ERROR into it.
			this.viewState =
				(MediatorLiveData<Resource.Status>)LiveDataUtils.map(getCombinedData(),
													Resource::fromData);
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
	 * Getter for the domain pair livedata
	 */
	private LiveData<Pair<List<GenericProfileUrl>,
					List<GenericProfileUrl>>> getUrlPairsLiveData()
	{
		// Both sources are created lazily; until then postUrls and postSearches drop their values.
		if(this.profileUrlsSource == null)
		{
			this.profileUrlsSource = new VersionedLiveData<>();
		}

		if(this.profileSearchesSource == null)
		{
			this.profileSearchesSource = new VersionedLiveData<>();
		}

		if(this.urlPairs == null)
		{
			this.urlPairs = LiveDataUtils.zipVersioned(this.profileUrlsSource, this.profileSearchesSource);
		}

		return this.urlPairs;
	}


	/**
	 * Post the profileUrls data to the livedata stream
	 * @param data profile urls list
	 * @param <T> dummy for generic support
	 */
	private <T extends GenericProfileUrl> void postUrls(List<T> data)
	{
		// Does nothing before getUrlPairsLiveData has created the source.
		if(this.profileUrlsSource != null)
		{
			this.profileUrlsSource.setValue((List<GenericProfileUrl>)data);
		}
	}


	/**
	 * Post the profileSearches data to the livedata stream
	 * @param data profile searches list
	 * @param <T> dummy for generic support
	 */
	private <T extends GenericProfileUrl> void postSearches(List<T> data)
	{
		if(this.profileSearchesSource != null)
		{
			this.profileSearchesSource.setValue((List<GenericProfileUrl>)data);
		}
	}


	/**
	 * method to send an screen event
	 */
	public void trackScreen(Activity activity)
	{
		AnalyticsManager
			.getInstance()
			.trackFragmentView("InternetDetailsVM", "Parent");
	}


	/**
	 * Reloads the first pages, clears the domains so they are rebuilt from the new pages, and
	 * reloads categories and the rule, each of which clears its stored value first.
	 */
	public void refresh()
	{
		this.loadPage(false);

		this.setDomains(null);
		this.loadCategories();
		this.loadRule();
	}


	public boolean isExhausted()
	{
		// True only when both streams have run out of pages.
		return getUrlPage() == -1 && getSearchPage() == -1;
	}


	/**
	 * Return the specific domain object by its id
	 * @param id domain identifier
	 * @return object or null
	 */
	private Domain findDomain(Set<Domain> domains, Long id)
	{
		// Linear scan over the set; returns null when no domain has the id, including when the id
		// is null.
		Domain domain = null;

		for(Domain item : domains)
		{
			if(item.id.equals(id))
			{
				domain = item;
				break;
			}
		}

		return domain;
	}


	/**
	 * Find the url rule for given object in actual rule instance
	 */
	public ProfileInternetUrlRule findRule(GenericProfileUrl model)
	{
		// URL rules hold a URL rather than a domain id, so the entry's domain is resolved first
		// and its URL text is matched. Needs both the rule and the domains to be loaded.
		ProfileInternetRule rule = getRule();
		Domain domain = findDomain(getDomains(), model.domainId);
		ProfileInternetUrlRule urlRule = null;

		if(domain != null && !rule.urls.isEmpty())
		{
			for(ProfileInternetUrlRule item: rule.urls)
			{
				if(TextUtils.equals(item.url, domain.url))
				{
					urlRule = item;
					break;
				}
			}
		}

		return urlRule;
	}


	/**
	 * Unblock the given model
	 */
	public void unblockUrl(GenericProfileUrl model)
	{
		// A blocking rule is deleted and an existing allow rule is left alone; with no rule an
		// allow rule is created.
		ProfileInternetUrlRule urlRule = findRule(model);

		if(urlRule != null)
		{
			if(urlRule.isBlocked())
			{
				deleteRule(urlRule);
			}
		}
		else
		{
			createRule(model, false);
		}
	}


	/**
	 * block the given model
	 */
	public void blockUrl(GenericProfileUrl model)
	{
		// The mirror of unblockUrl: an allow rule is deleted without creating a block rule in the
		// same call; with no rule a block rule is created.
		ProfileInternetUrlRule urlRule = findRule(model);

		if(urlRule != null)
		{
			if(!urlRule.isBlocked())
			{
				deleteRule(urlRule);
			}
		}
		else
		{
			createRule(model, true);
		}
	}


	/**
	 * Loads the next pages, or the first ones again
	 * @param nextPage true to keep what is loaded and load the next pages
	 */
	public void loadPage(boolean nextPage)
	{
		// true keeps the counters and list and shows LOADING; false resets both counters to 1 and
		// clears the list.
		if(nextPage)
		{
			// set new loading state
			setViewState(Resource.Status.LOADING);
		}
		else
		{
			// clear paging
			this.setUrlPage(1);
			this.setSearchPage(1);

			// reset data
			this.setUrls(null);
		}

		// load next page
		if(this.getUrlPage() != -1)
		{
			// Each request uses the stored page; the counter advances only when the reply arrives.
			Map<String, String> filters =
				ApiUtils.buildQueryParams(getProfile().id,
								   AppSettings.MAX_DETAIL_PAGE_ITEMS,
								   getUrlPage(),
								   ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));

			EventBus.getDefault().post(new LoadUrlsRequest(filters,
													QueryRequest.EventType.ProfileUrl));
		}
		else
		{
			// An exhausted stream posts null so the pair still gets a value; loadDomainsForUrls
			// skips null lists.
			postUrls(null);
		}

		if(this.getSearchPage() != -1)
		{
			Map<String, String> filters =
							ApiUtils.buildQueryParams(getProfile().id,
											   AppSettings.MAX_DETAIL_PAGE_ITEMS,
											   getSearchPage(),
											   ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));

			EventBus.getDefault().post(new LoadSearchesRequest(filters));
		}
		else
		{
			// The same as for URLs, for the searches stream.
			postSearches(null);
		}
	}


	/**
	 * Load domains details for given urls
	 * @param urls url models list
	 * @param regs url models list
	 * @param <T> dummy for generic support
	 */
	private <T extends GenericProfileUrl> void loadDomainsForUrls(List<GenericProfileUrl> urls,
													  List<GenericProfileUrl> regs)
	{
		// joined list of ids
		List<GenericProfileUrl> data = new ArrayList<>();

		// Either list can be null when its stream has run out of pages.
		if(urls != null)
		{
			data.addAll(urls);
		}

		if(regs != null)
		{
			data.addAll(regs);
		}

		// build the filtered list
		List<Long> ids = new ArrayList<>();

		for(GenericProfileUrl item: data)
		{
			// collect unique domain ids
			if(item.domainId != null && !ids.contains(item.domainId))
			{
				// Keeps each domain id once, in first-seen order.
				ids.add(item.domainId);
			}
		}

		// send the request
		if(!LibraryHelper.isNullOrEmpty(ids))
		{
			Map<String, String> filters = new HashMap<>();
			// The page size equals the id count so a single page returns every domain; 3 ids give
			// "3".
			filters.put("page_size", String.valueOf(ids.size()));

			EventBus.getDefault().post(new IdsQueryRequest(filters, ids));
		}
		else
		{
			// in case of no data post empty collection
			if(getDomains() == null)
			{
				// With no ids, an empty set is stored only if none exists, so the zipped stream
				// can emit while loaded domains are kept.
				setDomains(new HashSet<>());
			}
		}
	}


	private void loadCategories()
	{
		// Clears the value so observers see it as loading until the reply.
		this.setCategories(null);

		EventBus.getDefault().post(new LoadCategoriesRequest(null, QueryRequest.EventType.DomainCategory));
	}


	private void loadRule()
	{
		// Clears the value before the request; needs the profile from the saved state.
		this.setRule(null);

		// filters
		Map<String, String> filters = ApiUtils.buildQueryParams(getProfile().id);

		EventBus.getDefault().post(new LoadInternetRulesRequest(filters));
	}


	private void createRule(GenericProfileUrl model, boolean isBlock)
	{
		// Needs the rule to be loaded because its id is read. An unknown domain leaves the URL
		// null.
		ProfileInternetRule rule = getRule();
		Domain domain = findDomain(getDomains(), model.domainId);

		ProfileInternetUrlRule urlRule = new ProfileInternetUrlRule();
		urlRule.url = domain != null ? domain.url : null;
		urlRule.internetRuleId = rule.ruleId;
		urlRule.action = isBlock ? "B" : "P";

		// send request
		EventBus.getDefault().post(new ProfileInternetUrlRuleRequest(urlRule));
	}


	private void deleteRule(ProfileInternetUrlRule rule)
	{
		// The local rule is updated at once without waiting for a reply; the rule's urlRuleId must
		// be set.
		EventBus.getDefault().post(new RemoveProfileInternetUrlRuleRequest(rule.urlRuleId.longValue()));

		// find the model in rule instance
		ProfileInternetRule profileRule = getRule();

		if(profileRule != null)
		{
			// The rule is set again so observers of the rule key emit the shortened list.
			profileRule.urls.remove(rule);

			setRule(profileRule);
		}
	}


	/**
	 * Each page goes to the pair source for a domain lookup and is appended to the shown list. The
	 * counter moves from 2 to 3 when data.next is present and to -1 when it is null.
	 */
	@Subscribe
	public void onProfileUrlsLoaded(ProfileUrlsWrapper data)
	{
		// update live data
		postUrls(data.results);

		// update paging info
		setUrlPage(data.next != null ? getUrlPage() + 1 : -1);

		// make sure all the data is in actual list
		this.appendUrls(data.results);
	}


	/**
	 * The same flow for searches, with their own page counter.
	 */
	@Subscribe
	public void onProfileSearchesLoaded(ProfileSearchesWrapper data)
	{
		// update live data
		postSearches(data.results);

		// update paging info
		setSearchPage(data.next != null ? getSearchPage() + 1 : -1);

		// make sure all the data is in actual list
		this.appendUrls(data.results);
	}


	@Subscribe
	public void onDomainsLoaded(DomainsWrapper data)
	{
		// New domains are merged in, so domains from earlier pages stay available.
		addDomains(data.results);
	}


	@Subscribe
	public void onDomainCategoriesLoaded(CategoriesWrapper data)
	{
		// Only category results tagged DomainCategory are stored; others on the bus are ignored.
		if(data.eventType == QueryRequest.EventType.DomainCategory)
		{
			setCategories(data.results);
		}
	}


	@Subscribe
	public void onProfileInternetRulesLoaded(ProfileInternetRulesWrapper data)
	{
		// Only the first rule is kept; an empty result leaves the stored rule null.
		if(!data.results.isEmpty())
		{
			// single instance allowed
			setRule(data.results.get(0));
		}
	}


	@Subscribe
	public void onProfileInternetRuleLoaded(ProfileInternetUrlRule data)
	{
		// find the model in rule instance
		ProfileInternetRule profileRule = getRule();

		// A created URL rule is appended to the loaded rule and set again so observers emit; it is
		// dropped when no rule is loaded.
		if(profileRule != null)
		{
			profileRule.urls.add(data);

			setRule(profileRule);
		}
	}


	@Subscribe
	public void onException(Throwable throwable)
	{
		// Receives any Throwable posted on the bus and sets ERROR once the view state exists.
		CrashLogger.logError("InternetDetailsVM", "onException",
							 throwable);

		setViewState(Resource.Status.ERROR);
	}
}
