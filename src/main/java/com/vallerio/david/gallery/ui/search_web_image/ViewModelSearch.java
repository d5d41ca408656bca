package com.vallerio.david.gallery.ui.search_web_image;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.vallerio.david.gallery.cache.SearchCache;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.model.SearchResult;
import com.vallerio.david.gallery.network.PixabayClient;
import com.vallerio.david.gallery.utils.DisplayUtils;

import lombok.Getter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel to manage UI interactions and data flow
 */
public class ViewModelSearch extends AndroidViewModel {

	/** Tag for Log purposes. */
	public static final String tag = ViewModelSearch.class.getSimpleName();

	/** ViewModel Data & Events */
	@Getter private MutableLiveData<List<ImageHit>> images;
	@Getter private MutableLiveData<Boolean> loading;
	@Getter private MutableLiveData<Boolean> noData;
	private MutableLiveData<Boolean> dataCached;

	/** Search properties*/
	private static String searchTerm;
	private int page = 1;
	private int pageSize;
	private boolean noMoreData = false;
	private Call<SearchResult> call;
	private SearchCache cacheRepository;
	private SearchResult cachedSearch;


	public ViewModelSearch(Application application) {
		super(application);

		images = new MutableLiveData<>();
		// Starting with an empty list lets the first response take its hits as the whole list.
		images.setValue(new ArrayList<ImageHit>());
		dataCached = new MutableLiveData<>();
		dataCached.setValue(false);
		loading = new MutableLiveData<>();
		loading.setValue(true);
		noData = new MutableLiveData<>();
		noData.setValue(false);
		// Every request asks for this many hits, and the number depends on the display.
		pageSize  = DisplayUtils.getPageSize(getApplication().getBaseContext());
		cacheRepository = SearchCache.getInstance();
	}

	/**
	 * Request the data from the remote web service.

	 * @param searchTerm  search term.
	 * @param pageNumber  page number.
	 */
	private void fetchPage(final String searchTerm, final int pageNumber) {
		Log.i(tag, "getDataFromWeb() --- searchTerm: "+searchTerm+", page: "+pageNumber);
		call = PixabayClient.getApi()
							  .searchImages(searchTerm, "YOUR_API_KEY", pageNumber, pageSize);
		call.enqueue(new Callback<SearchResult>() {
			@Override
			public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
				Log.i(tag, "web Response - searchTerm: "+searchTerm+", page: "+page);
				// A response without a body or without hits, or an empty page after earlier ones,
				// ends paging. The accumulated list is stored in the cache under the term, stamped
				// with the current time.
				if (response.body() != null && response.body().getHits() != null
						&& (images.getValue().isEmpty() || !response.body().getHits().isEmpty())) {
					// An empty first page raises noData and stops paging without caching, and
					// loading keeps its previous value.
					if (response.body().getHits().isEmpty()) {
						Log.i(tag, "web Response -  noDataFound.");
						noData.setValue(true);
					}
					else {
						Log.i(tag, "web Response -  getting data.");
						noMoreData = false;
						ArrayList<ImageHit> array;
						// Later pages are appended to the current list, so the list grows across
						// pages of one search.
						if (images.getValue().isEmpty()) {
							array = (ArrayList<ImageHit>) response.body().getHits();
						}
						else {
							array = (ArrayList<ImageHit>) images.getValue();
							array.addAll(response.body().getHits());
						}

						images.setValue(array);
						noData.setValue(false);
						loading.setValue(false);
						// Each non-empty page requests the next one at once. Paging goes on until
						// an empty page, a response without hits, or a failure.
						loadNextPage();
					}
				}
				else {
					Log.i(tag, "web Response -  No more Data.");
					cachedSearch = new SearchResult();
					cachedSearch.setHits(images.getValue());
					cachedSearch.setTimestamp(System.currentTimeMillis());
					cacheRepository.store(searchTerm, cachedSearch);
					dataCached.setValue(true);
					noMoreData = true;
				}
			}

			@Override
			public void onFailure(Call<SearchResult> call, Throwable t) {
				// A call cancelled by a newer search leaves that search's list alone.
				if (call.isCanceled()) return;
				Log.e(tag, t.toString(), t);
				// A failure empties the list and raises noData. Paging stops because no further
				// page is requested.
				noData.setValue(true);
				images.setValue(new ArrayList<>());
				ViewModelSearch.this.call = null;
			}
		});
	}

	public static String getSearchTerm() {
		return searchTerm;
	}

	/**
	 * Request new page if there is more data to load from the web.
	 */
	private void loadNextPage() {
		if (!noMoreData) {
			// The page number rises before the request, so after page 1 the next request is page
			// 2, then 3.
			page++;
			fetchPage(searchTerm, page);
		}
		else {
			Log.i(tag, "No more Data.");
		}
	}

	/**
	 * Return data either from cache or from the web.
	 *
	 * @param term  search term.
	 */
	public void search(final String term) {
		searchTerm = term;
		loading.setValue(true);
		// Each new search restarts at page 1 with an empty list, so results from the previous term
		// are not appended.
		page = 1;
		// The previous term's call is cancelled, so its responses and paging do not reach this one.
		if (call != null) call.cancel();
		dataCached.setValue(false);
		images.setValue(new ArrayList<>());

		cachedSearch = cacheRepository.fetch(searchTerm);
		// A cached result is used only with more than one hit. A result with zero or one hit goes
		// to the network again.
		if (cachedSearch != null && cachedSearch.getHits().size()>1) {
			Log.i(tag, "DataFromCache, Term:"+term);
			noMoreData = false;
			images.setValue(cachedSearch.getHits());
			noData.setValue(false);
			loading.setValue(false);
		}
		else {
			fetchPage(searchTerm, page);
		}
	}

	@Override
	protected void onCleared() {
		// Only the most recently enqueued call is cancelled, since each fetch overwrites this
		// field.
		if (call != null) {
			call.cancel();
			call = null;
		}
	}


}
