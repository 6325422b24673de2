/*
 * Shows a profile's gallery items in a grid split into dated sections and opens a tapped item. The
 * activity-scoped view model provides the view state, a position stream and the gallery list. Each
 * non-null list goes to GalleryAdapter together with headers from buildDateHeaders, and
 * SectionAdapter places those headers among the items. Position changes reload the galleries. Taps
 * map the grid position back to a gallery index, then open either the video or the gallery slider.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GalleryAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.scenes.details.DetailsNavigator;
import net.bratelor.parent.scenes.details.viewmodels.GalleryDetailsViewModel;

public class GalleryDetailsFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener
{
    private GalleryDetailsViewModel viewModel;
    private DetailsNavigator navigator;
    private RecyclerView galleryList;
    private GalleryAdapter galleryAdapter;
    private SectionAdapter sectionAdapter;

    public static GalleryDetailsFragment newInstance(final Bundle arguments)
    {
        GalleryDetailsFragment fragment = new GalleryDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryDetailsViewModel.class);
        viewModel.attachFragment(this);
        navigator = new DetailsNavigator(requireActivity());
        // Copies the result held by the view model onto this fragment, so it is restored whenever
        // the fragment is recreated.
        setResultCode(viewModel.getResult());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.parent_fragment_gallery_details, container, false);

        galleryList = rootView.findViewById(R.id.main_form);
        galleryList.setHasFixedSize(true);
        galleryAdapter = new GalleryAdapter(getActivity(), this);
        sectionAdapter = new SectionAdapter(getActivity(), R.layout.parent_view_details_chat_list_item_section, R.id.section_text, galleryAdapter);
        galleryList.setAdapter(sectionAdapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.gallery_column_count));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            // Section headers span the full row
            @Override
            public int getSpanSize(int position)
            {
                // For example, if gallery_column_count is 3, a header position returns 3 and fills
                // a row alone while each item returns 1, so items sit three per row under their
                // header.
                return sectionAdapter.isSectionHeaderPosition(position) ? getResources().getInteger(R.integer.gallery_column_count) : 1;
            }
        });
        galleryList.setLayoutManager(layoutManager);
        // Unlike the paged lists, this listener does no loading; it only pauses and resumes
        // images.
        galleryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState)
            {
                // Image requests are paused while the list settles
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE &&
                    scrollState != RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    // The tag string must match the one cancelled in onDestroy.
                    Picasso.get().pauseTag("GalleryDetailsFragment");
                }
                else
                {
                    Picasso.get().resumeTag("GalleryDetailsFragment");
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        viewModel.trackScreen(getActivity());
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        // Items are cleared before loadGalleries, so no stale cells show until the new list
        // arrives.
        galleryAdapter.clear();
        viewModel.loadGalleries();
    }

    private void observeViewModel()
    {
        viewModel.getViewStateLiveData().observe(getViewLifecycleOwner(), this::updateViewState);

        // distinctUntilChanged, skipFirst with a count of 1 and the null filter pass only changed
        // positions. Each one reloads the galleries rather than selecting an item.
        LiveDataUtils.filter(
            LiveDataUtils.skipFirst(
                LiveDataUtils.distinctUntilChanged(viewModel.getPositionLiveData()),
                1
            ),
            this::isNotNull
        )
        .observe(getViewLifecycleOwner(), this::onPositionChanged);

        LiveDataUtils.filter(
            viewModel.getGalleriesLiveData(),
            this::isNotNull
        )
        .observe(getViewLifecycleOwner(), this::onGalleriesChanged);
    }

    private Boolean isNotNull(Integer position) {
        return position != null;
    }

    private void onPositionChanged(Integer position) {
        viewModel.loadGalleries();
    }

    private Boolean isNotNull(List<ProfileGallery> galleries) {
        return galleries != null;
    }

    private void onGalleriesChanged(List<ProfileGallery> galleries) {
        // Headers are built from the same list given to galleryAdapter, and the sections are set
        // after the items, so both describe one snapshot.
        final List<SectionAdapter.SectionHeader> sectionItems = viewModel.buildDateHeaders(getContext(), galleries);
        final SectionAdapter.SectionHeader[] sectionArray = new SectionAdapter.SectionHeader[sectionItems.size()];

        galleryAdapter.setItems(galleries);
        sectionAdapter.setSections(sectionItems.toArray(sectionArray));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Picasso.get().cancelTag("GalleryDetailsFragment");
    }

    @Override
    public void onItemClicked(final int position)
    {
        // The tapped position counts header rows. The converted index is applied to
        // viewModel.getGalleries(), which must keep the order of the list given to galleryAdapter.
        final int dayPosition = sectionAdapter.sectionedPositionToPosition(position);
        final ProfileGallery gallery = (ProfileGallery) viewModel.getGalleries().get(dayPosition);
        // Videos are handed to openVideo with their file. Other media open the slider on the full
        // list at the converted index.
        if (gallery.mediaType == ProfileGallery.MediaType.VIDEO) {
            navigator.openVideo(gallery.file);
        } else {
            navigator.openGallerySlider(viewModel.getCurrentProfile(), viewModel.getGalleries(), dayPosition);
        }
    }

    @Override
    public void onItemAction(final int position, final int id)
    {
        // Every action id behaves exactly like a tap on the same item.
        onItemClicked(position);
    }
}
