package net.bratelor.lagoon2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.model.HistoryEntry;
import net.bratelor.library.utils.helpers.FormatUtils;

/**
 * The messages of the status chat, one row each: author, text and time. Changes are announced by
 * the caller (notifyDataSetChanged), as the status screen adds messages in batches.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private final Context context;
    private final List<HistoryEntry> items;

    public ChatListAdapter(Context context, List<HistoryEntry> items) {
        this.context = context;
        this.items = items;
    }

    public void add(HistoryEntry entry) {
        items.add(entry);
    }

    public void addAll(List<HistoryEntry> entries) {
        items.addAll(entries);
    }

    public void removeAt(int position) {
        items.remove(position);
    }

    public List<HistoryEntry> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_chat_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HistoryEntry entry = items.get(position);
        holder.partner.setText(entry.partner);
        holder.text.setText(entry.text);
        holder.time.setText(entry.date != null ? FormatUtils.formatTime(entry.date, context) : "");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView partner;
        final TextView text;
        final TextView time;

        ViewHolder(View view) {
            super(view);
            partner = view.findViewById(R.id.tv_chat_partner);
            text = view.findViewById(R.id.tv_chat_text);
            time = view.findViewById(R.id.tv_chat_time);
        }
    }
}
