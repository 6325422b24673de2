package net.bratelor.lagoon2.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Module;
import net.bratelor.api.locker.payloads.DownloadPayload;
import net.bratelor.api.locker.payloads.DownloadProgressPayload;
import net.bratelor.api.locker.payloads.ResetPayload;
import net.bratelor.api.locker.wrappers.ExtensionModulesWrapper;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Onboarding step that offers to download and install the companion module, or skip it. The
 * download link and the downloaded file path survive recreation through the saved state.
 */
public class ModuleXFragment extends BaseBindingFragment
{
    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @BindView(R.id.tv_description)
    protected TextView tvDescription;

    @BindView(R.id.btn_continue)
    protected Button btnContinue;

    @BindView(R.id.btn_skip)
    protected Button btnSkip;

    /*
     * Navigator
     */
    protected RegisterNavigator navigator;

    /**
     * View model
     */
    private RegisterViewModel viewModel;

    /**
     * Download link of the module
     */
    private String downloadLink;

    /**
     * Path of the downloaded module file
     */
    private String downloadPath;

    public static ModuleXFragment newInstance(Bundle args)
    {
        ModuleXFragment fragment = new ModuleXFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so every onboarding step reads the same
        // isSetPin answer.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_modulex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.underlineText(btnSkip);
        // Restores the link and file path, so a recreated screen goes on to install instead of
        // downloading again.
        if(savedInstanceState != null){
            downloadLink = savedInstanceState.getString("arg_type");
            downloadPath = savedInstanceState.getString("arg_generic_id");
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Subscribes only while started, so module-list and download events posted while stopped
        // never reach this screen.
        EventBus.getInstance().register(this);
        updateContent();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("arg_type", downloadLink);
        outState.putString("arg_generic_id", downloadPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code ACTIVITY_RESULT_DEFAULT (203) is handled. On success the downloaded
        // file is removed before moving on to setup; on any other result it is kept for another
        // try.
        if (requestCode == LibraryData.ACTIVITY_RESULT_DEFAULT)
        {
            if(resultCode == Activity.RESULT_OK) deleteAndProceed(downloadPath);
            else {
                Toast.makeText(getActivity(), getString(R.string.internal_unknown_exception), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * Key events
     */
    @Override
    public boolean handleKeyEvent(int code, KeyEvent event)
    {
        if (code == KeyEvent.KEYCODE_BACK)
        {
            event.getAction();
        }

        return super.handleKeyEvent(code, event);
    }

    /**
     * Update text for module install
     */
    protected void updateContent()
    {
        // Once the module is enabled the step only confirms. INVISIBLE hides skip but keeps its
        // layout space.
        if (AppConfig.INSTANCE.isModuleXEnabled())
        {
            tvTitle.setText(R.string.modulex_title2);
            tvDescription.setText(R.string.modulex_description2);
            btnSkip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.action_next);
        }
        else
        {
            tvTitle.setText(R.string.modulex_title);
            tvDescription.setText(R.string.modulex_description);
            btnSkip.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.action_install);
        }
    }

    /*
     * Actions
     */

    private void downloadModule(String link){
        if(FileHelper.isExternalStorageMounted()){
            // The file takes the link's last path segment as its name. For example, a link ending
            // in "/module.apk" is saved as module.apk in the app's external Downloads files dir.
            String binary = Uri.parse(link).getLastPathSegment();
            String tempPath = FileHelper.findExternalFilesDir(requireActivity(), Environment.DIRECTORY_DOWNLOADS) + File.separator + binary;
            // The download runs elsewhere, and its outcome arrives as a DownloadProgressPayload.
            EventBus.getInstance().post(new DownloadPayload(link, tempPath));
        } else {
            Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletion is best-effort: a null path or a missing file just goes on to setup, and the result
     * of delete is ignored.
     */
    private void deleteAndProceed(String path){
        if(path != null){
            File oldFile = new File(path);
            if(oldFile.exists()){
                oldFile.delete();
            }
        }
        navigator.openModuleXSetup();
    }

    /**
     * Called when skip button was clicked
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v)
    {
        // Removes any downloaded file before skipping, then stores the skip flag in the app
        // config.
        if(downloadPath != null){
            File oldFile = new File(downloadPath);
            if(oldFile.exists()){
                oldFile.delete();
            }
        }
        AppConfig.INSTANCE.setSkipModuleX(true);
        navigator.openRegister(viewModel.isSetPin());
    }

    /**
     * Called when continue button was clicked
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v)
    {
        // Order of preference: installed package, then clean up and go on; downloaded file, then
        // install it; known link, then download; otherwise reset and wait for the module list in
        // onExtensionModulesLoaded.
        if (AppConfig.INSTANCE.isModuleXEnabled()) navigator.openRegister(viewModel.isSetPin());
        else {
            // Module already installed ?
            if (SecurityHelper.isPackageInstalled(requireActivity(), "net.bratelor.modulex")) {
                deleteAndProceed(downloadPath);
            } else {
                if(!TextUtils.isEmpty(downloadPath)){
                    navigator.installPackage(downloadPath, "net.bratelor.lagoon2.fileprovider");
                } else if(!TextUtils.isEmpty(downloadLink)){
                    downloadModule(downloadLink);
                } else {
                    // Loading stays shown until the module list or the download result comes back.
                    updateViewState(Resource.Status.LOADING);
                    EventBus.getInstance().post(new ResetPayload());
                }
            }
        }
    }

    @Subscribe
    public void onExtensionModulesLoaded(ExtensionModulesWrapper response)
    {
        // Sorts a copy in reverse natural order of Module and takes the first entry. The
        // response's own list is not reordered.
        List<Module> modules = response.results != null ? new ArrayList<Module>(response.results) : null;

        if(!LibraryHelper.isNullOrEmpty(modules)){
            Collections.sort(modules, Collections.reverseOrder());
            Module temp = modules.get(0);
            downloadLink = temp.link;
            // An empty link is handled like an empty list: loading ends and an error toast is
            // shown.
            if (!TextUtils.isEmpty(downloadLink)) {
                downloadModule(downloadLink);
            } else {
                updateViewState(Resource.Status.RESPONSE);
                Toast.makeText(getActivity(), R.string.unknown_exception, Toast.LENGTH_LONG).show();
            }
        } else {
            updateViewState(Resource.Status.RESPONSE);
            Toast.makeText(getActivity(), R.string.unknown_exception, Toast.LENGTH_LONG).show();
        }


    }

    @Subscribe
    public void onDownloadProgressCalled(DownloadProgressPayload response)
    {
        updateViewState(Resource.Status.RESPONSE);
        // A progress of -1 means failure. Any other value is treated as finished, and the path is
        // handed on to install.
        if(response.getProgress() != - 1){
            downloadPath = response.getPath();
            // The file is shared under the app's file provider authority.
            navigator.installPackage(downloadPath, "net.bratelor.lagoon2.fileprovider");
        } else {
            Toast.makeText(getActivity(), R.string.network_error_exception, Toast.LENGTH_LONG).show();
        }
    }
}
