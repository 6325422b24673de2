/*
 * Common base for profile tab pagers. Subclasses build one fragment per entry in pageIds, and the
 * size of pageIds also sets the page count. The current page fragment is recorded in
 * setPrimaryItem so callers can reach it with getCurrentFragment.
 */
package net.bratelor.parent.adapters.pagers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseStateFragment;

/**
 * Provides basic adapter functionality for profile section pager
 */
public abstract class BaseProfilePagerAdapter<T extends BaseStateFragment> extends FragmentStatePagerAdapter
{
    private final Context context;
    protected Profile profile;
    protected final List<Long> pageIds = new ArrayList<>();
    /**
     * Weak so the adapter does not keep a fragment alive after the pager drops it;
     * getCurrentFragment then returns null.
     */
    private WeakReference<T> fragmentRef;

    /**
     * Constructor
     *
     * @param fm fragment manager
     * @param context context
     * @param profile selected profile
     */
    public BaseProfilePagerAdapter(FragmentManager fm, Context context, Profile profile)
    {
        super(fm);
        this.context = context;
        this.profile = profile;
    }

    @Override
    public Fragment getItem(int position)
    {
        return createPage(position);
    }

    public abstract T createPage(int position);

    @Override
    public CharSequence getPageTitle(int position)
    {
        return null;
    }

    @Override
    public int getCount()
    {
        return pageIds.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // keep a reference to the current primary fragment
        if(getCurrentFragment() != object)
        {
            // Unchecked cast: whatever object the pager passes is taken to be of type T.
            fragmentRef = new WeakReference<T>((T) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public void setPageIds(List<Long> ids)
    {
        // Ids are appended, not replaced; for example, calling with [1, 2] twice yields four
        // pages. notifyDataSetChanged then makes the pager reread getCount.
        pageIds.addAll(ids);
        notifyDataSetChanged();
    }

    public T getCurrentFragment()
    {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public Context getContext()
    {
        return context;
    }
}
