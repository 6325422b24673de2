package net.bratelor.library.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A list of options, each shown by its title in the given item layout (one with a text view of id
 * android.R.id.text1, such as android.R.layout.simple_list_item_single_choice).
 */
public abstract class OptionsAdapter<T> extends ArrayAdapter<T> {

    public OptionsAdapter(Context context, int layout, List<T> items) {
        super(context, layout, android.R.id.text1, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getTitle(getItem(position)));
        return view;
    }

    protected abstract CharSequence getTitle(T item);
}
