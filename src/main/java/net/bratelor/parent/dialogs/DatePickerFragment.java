/*
 * Shows a system date picker, preset from the optional "arg_date" argument and limited to the span
 * from one month ago up to the current moment. It reports the chosen day to a DatePickerListener
 * together with the "arg_section_number" argument. newInstance stores the callback on the instance
 * and attaches the bundle. The fragment passes itself to the DatePickerDialog as the date-set
 * listener, so onDateSet is where the result is built. createView returns no view, because the
 * whole UI is the dialog made in onCreateDialog.
 */
package net.bratelor.parent.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import net.bratelor.library.dialog.BaseDialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker
 */
public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener
{

    /**
     * Used to provide result caller
     */
    public interface DatePickerListener extends BaseCallbacks
    {
        /**
         * sectionId is the "arg_section_number" argument: 0 when the bundle lacks that key, and -1
         * when the fragment has no arguments at all.
         */
        void onDateSelected(Date date, int sectionId);
    }

    /**
     * No argument constructor
     */
    public DatePickerFragment()
    {
    }

    public static DatePickerFragment newInstance(DatePickerListener callbacks, Bundle arguments)
    {
        DatePickerFragment fragment = new DatePickerFragment();
        // The listener is kept on the instance, not in the bundle; onDateSet skips delivery
        // whenever it is null.
        fragment.callbacks = callbacks;
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // The value stored under "arg_date" must be a Date or absent; any other Serializable
            // makes this cast throw.
            Date date = (Date) arguments.getSerializable("arg_date");
            if (date != null)
            {
                c.setTime(date);
            }
        }

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // Allow dates from one month ago up to now
        Calendar now = Calendar.getInstance();
        // The upper bound is the moment the dialog is built, so later days are greyed out.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());

        // Calendar.add clamps the day when the earlier month is shorter: built on 31 March, the
        // minimum becomes 28 or 29 February.
        now.add(Calendar.MONTH, -1);
        dialog.getDatePicker().setMinDate(now.getTimeInMillis());

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Do something with the date chosen by the user
        if (callbacks != null)
        {
            Bundle arguments = getArguments();
            int sectionNumber = arguments != null ? arguments.getInt("arg_section_number") : -1;
            // The calendar starts at the current time and only year, month and day are replaced,
            // so the returned Date carries the current hour, minute, second and millisecond.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DATE, dayOfMonth);
            ((DatePickerListener) callbacks).onDateSelected(c.getTime(), sectionNumber);
        }
    }

    /**
     * Returns no view, since the picker dialog provides its own content.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container)
    {
        return null;
    }
}
