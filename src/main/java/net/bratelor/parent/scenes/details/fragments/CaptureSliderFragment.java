/*
 * Shows one capture session's events in a paged list, displays the selected event's date, time and
 * screenshot in a large zoomable view, and saves that screenshot on request. The activity-scoped
 * view model keeps the event list, the selected position (-1 for none), the loading state and
 * download responses. A tap only sets the position, and the position observer then reads that
 * event from the view model and displays it. A new event list selects the first entry when nothing
 * is selected. The Save button runs saveScreenshot, which checks permission and storage before
 * downloadEvent, and the outcome returns through the response stream as a toast.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.ProfileCaptureEvent;
import net.bratelor.api.parent.requests.ProgressRequest;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.PermissionsHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters2.CaptureSliderAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.common.EndlessScrollListener;
import net.bratelor.parent.scenes.details.DetailsNavigator;
import net.bratelor.parent.scenes.details.viewmodels.CaptureSliderViewModel;

public class CaptureSliderFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener
{
    private CaptureSliderViewModel viewModel;
    private DetailsNavigator navigator;
    private RecyclerView sliderList;
    private CaptureSliderAdapter sliderAdapter;

    private TextView dateText;
    private TextView timeText;
    private PhotoView screenshotView;
    private Button actionButton;


    public static CaptureSliderFragment newInstance(final Bundle arguments)
    {
        CaptureSliderFragment fragment = new CaptureSliderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(CaptureSliderViewModel.class);
        viewModel.attachFragment(this);
        navigator = new DetailsNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.parent_fragment_capture_slider, container, false);

        dateText = rootView.findViewById(R.id.detail_category);
        timeText = rootView.findViewById(R.id.detail_date);
        screenshotView = rootView.findViewById(R.id.detail_screenshot_big);
        actionButton = rootView.findViewById(R.id.detail_action);
        // showEvent makes this button visible and sets its label and icon once an event is
        // displayed.
        actionButton.setOnClickListener(view -> onActionClicked(view));

        sliderList = rootView.findViewById(R.id.slider_form);
        sliderList.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setReverseLayout(false);
        sliderList.setLayoutManager(linearLayoutManager);

        sliderAdapter = new CaptureSliderAdapter(getActivity(), this);
        sliderList.setAdapter(sliderAdapter);
        sliderList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager)
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState)
            {
                // Image requests are paused while the list settles
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE &&
                    scrollState != RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    // This is the tag given to remote screenshot loads in showEvent, so pausing
                    // also holds back the large image; onDestroy cancels the same tag.
                    Picasso.get().pauseTag("CaptureSliderFragment");
                }
                else
                {
                    Picasso.get().resumeTag("CaptureSliderFragment");
                }
            }

            @Override
            protected void loadMore()
            {
                // Follow-up pages pass true, while onRefresh clears the adapter and reloads with
                // false.
                viewModel.loadPage(true);
            }

            @Override
            public boolean isLoading()
            {
                return viewModel.getStateLiveData().getValue() == Resource.Status.LOADING;
            }

            @Override
            public boolean isLastPage()
            {
                return viewModel.isLastPage();
            }
        });

        return rootView;
    }

    private void onActionClicked(final View v) {
        // The selected position is passed as saveScreenshot's screenshotId, so a save acts on the
        // event now displayed; with no selection it is -1.
        saveScreenshot(viewModel.getPosition());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        sliderAdapter.clear();
        viewModel.loadPage(false);
    }

    private void observeViewModel()
    {
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::updateViewState);
        viewModel.getResponseLiveData().observe(getViewLifecycleOwner(), this::onResponseChanged);

        LiveDataUtils.filter(
                viewModel.getPositionLiveData(),
                this::isValidPosition
        )
        .observe(getViewLifecycleOwner(), this::onPositionChanged);

        LiveDataUtils.filter(
            viewModel.getEventsLiveData(),
            this::isNotNull
        )
        .observe(getViewLifecycleOwner(), this::onEventsChanged);
    }

    private void onResponseChanged(Resource response) {
        // Only RESPONSE results produce a toast. A progress of -1 marks a failed download and
        // shows the network error, and any other value shows the saved path formatted into
        // parent_gallery_saved.
        if(response.getStatus() == Resource.Status.RESPONSE) {
            if(((ProgressRequest) response.getData()).getProgress() != -1) {
                Toast.makeText(getActivity(), String.format(
                        getSafeString(R.string.parent_gallery_saved),
                        ((ProgressRequest) response.getData()).getPath()),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.network_error_exception, Toast.LENGTH_LONG).show();
            }
        }
    }

    private Boolean isValidPosition(Integer position) {
        // -1 means no selection and is dropped, because onPositionChanged uses the value directly
        // as an index into getEvents(); every other position must lie inside that list.
        return position != -1;
    }

    private void onPositionChanged(Integer position) {
        // The event is read from the view model's list, not from the adapter, so both must hold
        // the same events in the same order.
        showEvent((ProfileCaptureEvent) viewModel.getEvents().get(position));
    }

    private Boolean isNotNull(List<ProfileCaptureEvent> events) {
        return events != null;
    }

    private void onEventsChanged(List<ProfileCaptureEvent> events) {
        sliderAdapter.setItems(events);
        // Without a selection, the first event, if any, is selected. Through setPosition and the
        // position observer, it is then displayed.
        if(viewModel.getPosition() == -1 && !events.isEmpty()) {
            onItemClicked(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(
        final int requestCode,
        final String permissions[],
        final int[] grantResults)
    {
        // When PermissionsHelper returns true, the save that asked for permission is retried with
        // the current position; otherwise the result goes on to the base fragment.
        if (PermissionsHelper.onRequestPermissionsResult(
                requireActivity(),
                requestCode,
                permissions,
                grantResults))
        {
            saveScreenshot(viewModel.getPosition());
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Download screenshot
     */
    private void saveScreenshot(final int screenshotId)
    {
        // There are three outcomes. With write permission and mounted storage the download starts,
        // with permission but no mounted storage a storage error is shown, and without permission
        // only a request is made, which onRequestPermissionsResult follows up.
        if (PermissionsHelper.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            if (FileHelper.isExternalStorageMounted())
            {
                viewModel.downloadEvent(requireContext(), screenshotId);
            }
            else
            {
                Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            PermissionsHelper.requestPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void showEvent(final ProfileCaptureEvent event)
    {
        // A null event leaves the previous date, time, image and button as they were.
        if(event != null) {
            // The date line uses the fixed pattern "MMM d, yyyy", while the time line comes from
            // formatTime with the context.
            final String text = FormatUtils.formatDateWithPattern(event.date, "MMM d, yyyy");
            dateText.setText(text);

            String dateTime_short = FormatUtils.formatTime(event.date, requireContext());
            timeText.setText(dateTime_short);

            // Only remote screenshots carry the fragment's tag, so only they are paused, resumed
            // and cancelled along with the list. An empty screenshot shows the bundled placeholder
            // instead.
            if(!TextUtils.isEmpty(event.screenshot)) {
                Picasso.get()
                        .load(event.screenshot)
                        .tag("CaptureSliderFragment")
                        .into(screenshotView);
            } else {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder)
                        .into(screenshotView);
            }

            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.parent_action_save);
            actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.parent_ic_saved, 0, 0, 0);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Picasso.get().cancelTag("CaptureSliderFragment");
    }

    @Override
    public void onItemClicked(final int position)
    {
        // Selection only sets the position; the display updates through the position observer.
        viewModel.setPosition(position);
    }

    @Override
    public void onItemAction(final int position, final int id)
    {

    }
}
