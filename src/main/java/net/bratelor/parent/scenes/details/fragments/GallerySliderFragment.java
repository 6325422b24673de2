/*
 * Shows a swipeable gallery of profile images and videos and lets the user save the current one to
 * external storage. The fragment shares an activity-scoped GallerySliderViewModel: the ViewPager
 * writes each selected page into it, and its position LiveData, filtered to distinct non-null
 * values, drives the counter, date and title header. Saving starts from the options menu and
 * passes a storage-permission check. When permission is missing it is requested, and a granted
 * result re-enters the same save path. The view model's state LiveData then reports progress, and
 * a response toasts either the saved path or a network error.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.api.parent.requests.ProgressRequest;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.PermissionsHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters2.GallerySliderAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.scenes.details.viewmodels.GallerySliderViewModel;

public class GallerySliderFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener {

    private GallerySliderViewModel viewModel;

    private TextView categoryView;
    private TextView titleView;
    private TextView dateView;

    private ViewPager viewPager;
    private GallerySliderAdapter adapter;

    public static GallerySliderFragment newInstance(final Bundle arguments) {
        final GallerySliderFragment fragment = new GallerySliderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Scoped to the activity rather than the fragment, so the image list and position are
        // shared with anything else using the activity's GallerySliderViewModel and outlive
        // recreation of this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(GallerySliderViewModel.class);
        viewModel.attachFragment(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.parent_fragment_image_view_slider, container, false);

        viewPager = rootView.findViewById(R.id.details_view_pager);
        // The adapter is built from the view model's image list, so the pager pages and
        // showGalleryItem index the same list.
        adapter = new GallerySliderAdapter(viewModel.getImages(), getActivity());
        viewPager.setAdapter(adapter);
        // Jumps straight to the page held in the view model, because false turns off the smooth
        // scroll, so reopening lands on the last viewed item.
        viewPager.setCurrentItem(viewModel.getPosition(), false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Writing the page back keeps the view model's position current for the header
                // observer and for saveImage, which reads getPosition when the menu action or
                // permission result arrives.
                viewModel.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // get controls
        categoryView = rootView.findViewById(R.id.detail_category);
        titleView = rootView.findViewById(R.id.detail_title);
        dateView = rootView.findViewById(R.id.detail_date);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeData();
        viewModel.trackScreen((Activity) requireActivity());
    }

    private void observeData() {
        // observe changes
        viewModel.getViewStateLiveData().observe(getViewLifecycleOwner(), this::onResourceResult);
        // Only distinct non-null positions reach showGalleryItem, so a repeated value does not
        // rebind the header and an unset position never indexes the image list.
        LiveDataUtils
                .filter(LiveDataUtils.distinctUntilChanged(viewModel.getPositionLiveData()), GallerySliderFragment::isNotNull)
                .observe(getViewLifecycleOwner(), this::showGalleryItem);
    }

    private void onResourceResult(Resource<ProgressRequest> progressRequestResource) {
        showLoadingState(progressRequestResource.getStatus());

        if (progressRequestResource.getStatus() == Resource.Status.RESPONSE) {
            // A progress of -1 marks a failed save. Any other value counts as success, and the
            // request's path is inserted into the saved message.
            if (progressRequestResource.getData().getProgress() != -1) {
                Toast.makeText(getActivity(), String.format(getSafeString(R.string.parent_gallery_saved), progressRequestResource.getData().getPath()), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.network_error_exception, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onItemAction(int position, int action) {

    }

    /**
     * Predicate passed to LiveDataUtils.filter that rejects null positions.
     */
    private static Boolean isNotNull(Integer integer) {
        return integer != null;
    }

    private void showGalleryItem(final Integer position) {
        final ProfileGallery gallery = viewModel.getImages().get(position);
        final int galleryCount = viewModel.getImages().size();
        // The counter is one-based: position 0 in a list of 5 formats with 1 and 5.
        final String counter = String.format(getString(R.string.parent_formatter_gallery_counter), position + 1, galleryCount);

        categoryView.setText(counter);
        dateView.setText(FormatUtils.formatDateTime(gallery.date, requireContext()));

        // Only VIDEO gets the video title, and every other media type falls back to the image
        // title.
        if (gallery.mediaType == ProfileGallery.MediaType.VIDEO) {
            titleView.setText(getSafeString(R.string.parent_title_gallery_video));
        } else {
            titleView.setText(getSafeString(R.string.parent_title_gallery_image));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending Picasso requests that carry this tag when the fragment is destroyed.
        Picasso.get().cancelTag("GallerySliderFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the gallery; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.parent_gallery, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveImage(viewModel.getPosition());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the helper returns true, the save is retried for the page the view model now holds.
        // Otherwise the result is passed to the superclass.
        if (PermissionsHelper.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults)) {
            saveImage(viewModel.getPosition());
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void saveImage(final int position) {
        // Writing needs both the storage permission and mounted external storage. Missing
        // permission triggers a request whose result arrives in onRequestPermissionsResult, while
        // unmounted storage only shows a toast.
        if (PermissionsHelper.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (FileHelper.isExternalStorageMounted()) {
                viewModel.saveImage(requireContext(), position);
            } else {
                Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
            }
        } else {
            PermissionsHelper.requestPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }
}
