/*
 * Shows a time picker seeded from the hour and minute in the arguments, and reports every change
 * straight to the listener as a Time plus the section number from the arguments. The factory
 * stores the callbacks and arguments, createView inflates the picker layout, and decorateView
 * seeds the picker and registers this dialog as its change listener. Results flow only through
 * onTimeChanged, since deliverResult is left empty.
 */
package net.bratelor.parent.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import java.sql.Time;
import java.util.Calendar;

import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.parent.R;

/**
 * Time selection dialog
 */
public class TimeLimitDialog extends BaseDialogFragment implements TimePicker.OnTimeChangedListener
{
    /** picker object */
    private TimePicker timePicker;

    /**
     * Create dialog instance
     */
    public static TimeLimitDialog newInstance(final TimeLimitListener aCallbacks, final Bundle aArguments)
    {
        // The callbacks go into the instance field directly, while hour, minute and section travel
        // in the arguments bundle.
        TimeLimitDialog dialog = new TimeLimitDialog();
        dialog.callbacks = aCallbacks;
        dialog.setArguments(aArguments);
        return dialog;
    }

    /**
     * Create dialog
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Sets up the time picker with the hour and minute from the arguments
     */
    @Override
    protected View decorateView(final View view)
    {
        View decoratedView = super.decorateView(view);

        timePicker = (TimePicker)decoratedView.findViewById(R.id.tv_time_limit_time_picker);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getActivity()));
        timePicker.setOnTimeChangedListener(this);

        // With no arguments the picker starts at 00:00; getInt also yields 0 for a missing key.
        int hour = 0;
        int minute = 0;

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            hour = arguments.getInt("arg_hour");
            minute = arguments.getInt("arg_minute");
        }

        // setHour and setMinute exist only from API 23 (M); older versions need the setCurrentHour
        // and setCurrentMinute methods.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        else
        {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        return decoratedView;
    }

    /**
     * Create view
     */
    @Override
    protected View createView(final LayoutInflater aInflater, final ViewGroup aContainer)
    {
        return aInflater.inflate(R.layout.parent_fragment_dialog_time_picker,
                                         aContainer, false);
    }

    /**
     * The picked time already reached the listener in onTimeChanged. The base would hand a host
     * that also takes section results (the rules editors) a null list for its apps.
     */
    @Override
    protected void deliverResult(final Object result)
    {
    }

    @Override
    public void onTimeChanged(final TimePicker view, final int hourOfDay, final int minute)
    {
        if (callbacks != null)
        {
            // Stays -1 only when there are no arguments; a bundle without "arg_section_number"
            // gives 0.
            int savedSection = -1;

            Bundle arguments = getArguments();
            if (arguments != null)
                savedSection = arguments.getInt("arg_section_number");

            // Calendar.getInstance holds the current date and time in the default time zone; only
            // the time fields are replaced, so picking 14:30 yields today at 14:30:00.000 as the
            // Time's milliseconds.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            ((TimeLimitListener) callbacks).onTimeSelected(new Time(calendar.getTimeInMillis()), savedSection);
        }
    }

    /**
     * Time selection listener interface
     */
    public interface TimeLimitListener extends BaseDialogFragment.BaseCallbacks
    {
        /**
         * New time was selected
         */
        void onTimeSelected(final Time aTime, final int aSection);
    }
}
