package net.bratelor.parent.scenes.timeline.fragments;

/**
 * Timeline Day Map Base Fragment
 */

@SuppressWarnings("squid:MaximumInheritanceDepth")
public abstract class TimelineDayMapBaseFragment extends BaseTimelineMapFragment
{
    /**
     * Constructor
     */
    public TimelineDayMapBaseFragment() {
    }

    /**
     * Handle on map click
     */
    @Override
    protected void onMapDismissed()
    {
    }
}
