/*
 * Backs a slider over a list of gallery items passed in through the SavedStateHandle, tracking the
 * shown position and saving one item to shared device storage. saveImage picks the Pictures or
 * Movies directory by media type and opens an output stream through MediaStore on Android 10 and
 * later, or as a plain file on older versions. It then posts an ExportRequest with the source URL,
 * the local path and the stream on the event bus. Progress and errors come back through @Subscribe
 * handlers and replace the view state, which must be requested before saving or those states are
 * dropped.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.api.parent.requests.ExportRequest;
import net.bratelor.api.parent.requests.ProgressRequest;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;

public final class GallerySliderViewModel extends BaseDetailsViewModel implements ExtrasHandler
{
	/**
	 * viewstate live data
	 */
	private MediatorLiveData<Resource<ProgressRequest>> viewState;


	public GallerySliderViewModel(SavedStateHandle savedState)
	{
		super(savedState);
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


	public List<ProfileGallery> getImages()
	{
		// Returns null when no list was passed in; saveImage indexes the result without checking.
		return this.savedState.get("arg_images_list");
	}


	/**
	 * getter of position livadata
	 */
	public LiveData<Integer> getPositionLiveData()
	{
		// Shares the key with getPosition and setPosition, so setPosition reaches observers.
		return this.savedState.getLiveData("arg_position", 0);
	}


	/**
	 * Getter for viewstate livedata
	 * @return instance of state
	 */
	public LiveData<Resource<ProgressRequest>> getViewStateLiveData()
	{
		if(this.viewState == null)
		{
			// A mediator with no sources; its values come only from setViewState.
			this.viewState = new MediatorLiveData<>();
		}

		return this.viewState;
	}


	/**
	 * Set the new viewstate
	 */
	private void setViewState(Resource<ProgressRequest> state)
	{
		if(this.viewState != null)
		{
			// A state set before getViewStateLiveData has been called is dropped.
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
			.trackFragmentView("GallerySliderVM", "Parent");
	}


	/**
	 * Start saving the image
	 * @param position image position
	 */
	public void saveImage(Context context, int position)
	{
		// LOADING is published before any storage work starts.
		setViewState(new Resource<>(Resource.Status.LOADING));

		// get local photo path
		ProfileGallery gallery = getImages().get(position);
		// The directory constant is a relative folder name, used both as the base of the file path
		// and as MediaStore's RELATIVE_PATH.
		String path = Environment.DIRECTORY_PICTURES;

		if(gallery.mediaType == ProfileGallery.MediaType.VIDEO)
		{
			path = Environment.DIRECTORY_MOVIES;
		}

		// build the local uri
		Uri uri = Uri.parse(gallery.file);
		// The file name is the last segment of the item's URL path, so a query string is not part
		// of it.
		String filename = uri.getLastPathSegment();
		// Computed on every Android version and passed on in the request, even on Android 10 and
		// later, where the bytes go through the MediaStore stream instead.
		String localFilePath = Environment.getExternalStoragePublicDirectory(path) +
				File.separator +
				filename;

		ContentResolver resolver;
		Uri mediaContentUri = null;

		// Android 10 and later need a content URI for the primary external volume; older versions
		// use the fixed EXTERNAL_CONTENT_URI of the matching media table.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			if(gallery.mediaType == ProfileGallery.MediaType.VIDEO)
			{
				mediaContentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
			}
			else
			{
				mediaContentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
			}
		}
		else
		{
			if(gallery.mediaType == ProfileGallery.MediaType.VIDEO)
			{
				mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			}
			else
			{
				mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			}
		}

		// Stays null if opening fails; the export request is posted with it anyway.
		OutputStream fos = null;

		// store to media path depends on os version
		try
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				resolver = context.getContentResolver();

				// File details
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
				contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
				// DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
				contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

				// create blank file
				Uri uriSaveTo = resolver.insert(mediaContentUri, contentValues);

				// init stream
				fos = resolver.openOutputStream(uriSaveTo);
			}
			else
			{
				// Before Android 10 the file is written straight to the public directory path.
				fos = new FileOutputStream(localFilePath);
			}
		}
		catch(FileNotFoundException e)
		{
			// the stream stays null
		}

		// save to storage
		EventBus.getDefault().post(new ExportRequest(gallery.file, localFilePath, fos));
	}


	/**
	 * Handle the download progress call
	 */
	@Subscribe
	public void onDownloadProgressCalled(ProgressRequest request)
	{
		// Each progress event replaces the view state with a Resource that wraps the request.
		this.setViewState(new Resource<>(request));
	}


	/**
	 * Exceptions handler
	 */
	@Subscribe
	public void onException(Throwable throwable)
	{
		// Receives any Throwable posted on the bus and turns it into the ERROR state.
		CrashLogger.logError("GallerySliderVM", "onException", throwable);

		this.setViewState(new Resource<>(Resource.Status.ERROR));
	}
}
