/*
 * Connects GmodeFragment to its layout. It fills the two description TextViews and the browser,
 * skip and Google buttons from source. Debounced clicks on the three buttons go to onBrowserClick,
 * onSkipClick and onGoogleClick. unbind clears the fields and the listeners in the same order.
 */
package net.bratelor.lagoon2.fragments.gmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class GmodeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings are already gone.
     */
    private GmodeFragment target;

    /**
     * These hold the clickable views so their listeners can be removed after the fragment's fields
     * are cleared.
     */
    private View viewBtnBrowser;
    private View viewBtnSkip;
    private View viewBtnGoogle;

    public GmodeFragment_ViewBinding(final GmodeFragment target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookups throw when the id is missing from source or has a
        // different view type.
        target.tvDescriptionBrowser = Utils.findRequiredViewAsType(source, R.id.tv_description_browser, "field 'tvDescriptionBrowser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_browser, "field 'btnBrowser' and method 'onBrowserClick'");
        target.btnBrowser = Utils.castView(view, R.id.btn_browser, "field 'btnBrowser'", Button.class);
        viewBtnBrowser = view;
        // The debouncing listener drops a click that comes right after another one, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrowserClick(p0);
            }
        });
        target.tvDescriptionGoogle = Utils.findRequiredViewAsType(source, R.id.tv_description_google, "field 'tvDescriptionGoogle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
        target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
        viewBtnSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick(p0);
            }
        });
        // btn_google is looked up once and used both for the btnGoogle field and for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_google, "field 'btnGoogle' and method 'onGoogleClick'");
        target.btnGoogle = Utils.castView(view, R.id.btn_google, "field 'btnGoogle'", Button.class);
        viewBtnGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GmodeFragment target = this.target;
        // Calling unbind a second time throws instead of running on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDescriptionBrowser = null;
        target.btnBrowser = null;
        target.tvDescriptionGoogle = null;
        target.btnSkip = null;
        target.btnGoogle = null;

        // Removing the listeners stops clicks from reaching a fragment whose fields are already
        // null.
        viewBtnBrowser.setOnClickListener(null);
        viewBtnBrowser = null;
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
        viewBtnGoogle.setOnClickListener(null);
        viewBtnGoogle = null;

    }
}
