/*
 * Supplies ViewPager pages for a list of gallery media. instantiateItem inflates a page and picks
 * the image to show: the thumbnail for videos, the file itself otherwise. It loads that image with
 * Picasso and adds the page to the container, and destroyItem removes it again. Video pages become
 * clickable only after their image loads, and a click opens gallery.file through
 * LibraryHelper.openVideoUrl. The page view itself serves as the key object, which is why
 * isViewFromObject compares by identity.
 */
package net.bratelor.parent.adapters2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * Gallery slider adapter
 */
public class GallerySliderAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * data
     */
    private List<ProfileGallery> galleries;

    /**
     * context
     */
    private final Context context;

    /**
     * layout inflater
     */
    private final LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param galleries  items
     * @param context    context
     */
    public GallerySliderAdapter(List<ProfileGallery> galleries, Context context) {
        this.galleries = galleries;
        this.context = context;
        // The inflater is looked up once here and reused for every page.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // creates the page view for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // create item from view item
        View itemView = inflater.inflate(R.layout.parent_fragment_image_view, container, false);
        final ImageView imageView =  itemView.findViewById(R.id.detail_screenshot);
        final ImageButton actionButton =  itemView.findViewById(R.id.detail_action);

        // Declared final so the anonymous Picasso callback can still read the gallery entry after
        // the asynchronous load finishes.
        final ProfileGallery gallery = galleries.get(position);

        final String url;
        // For a video the slide shows only its thumbnail; the full file is used just for playback
        // on click.
        if (gallery.mediaType == ProfileGallery.MediaType.VIDEO) {
            url = gallery.thumbnail;
        } else {
            url = gallery.file;
        }

        // The button starts hidden and only becomes visible in onSuccess for videos. INVISIBLE
        // keeps its space in the layout.
        actionButton.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url)
                    .placeholder(R.drawable.parent_im_placeholder)
                    .tag("GallerySliderFragment")
                    .into(imageView, new com.squareup.picasso.Callback() {
                        // image loaded
                        @Override
                        public void onSuccess() {
                            // Image pages get no click listener at all; only video entries become
                            // tappable.
                            if (gallery.mediaType == ProfileGallery.MediaType.VIDEO) {
                                // One listener is shared by the image and the button, so tapping
                                // either one opens the same video.
                                final View.OnClickListener onClickListener = view -> onVideoClick(gallery, view);
                                imageView.setOnClickListener(onClickListener);
                                actionButton.setOnClickListener(onClickListener);
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        }

                        private void onVideoClick(ProfileGallery gallery, View view) {
                            LibraryHelper.openVideoUrl(context, gallery.file);
                        }

                        // image loading failed
                        @Override
                        public void onError(Exception e) {
                            // A failed load is only logged, so a video whose thumbnail fails never
                            // shows its button or becomes clickable.
                            CrashLogger.logError("ImageViewSliderAdapter", "Picasso error", e);
                        }
                    });
        } else {
            // With no URL there is no callback, so even a video entry gets no play button here.
            Picasso.get().load(R.drawable.parent_im_placeholder)
                    .tag("GallerySliderFragment")
                    .into(imageView);
        }

        // add to container
        container.addView(itemView);

        // The inflated view is returned as the page key, matching the identity check in
        // isViewFromObject.
        return itemView;
    }

    // removes the page view from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    // number of pages
    @Override
    public int getCount() {
        // A null or empty list yields zero pages instead of a NullPointerException.
        return !LibraryHelper.isNullOrEmpty(galleries) ? galleries.size() : 0;
    }

    // whether the page view belongs to the given object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
