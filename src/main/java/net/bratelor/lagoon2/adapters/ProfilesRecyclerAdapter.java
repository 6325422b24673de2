package net.bratelor.lagoon2.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.locker.models.Profile;
import net.bratelor.lagoon2.R;
import net.bratelor.library.callbacks.OnItemClickListener;
import net.bratelor.library.utils.transform.CircleTransform;

/**
 * The profiles of the parent's account, one row each (avatar and name); a tap on a row is handed
 * to the listener with the row's position in the list.
 */
public class ProfilesRecyclerAdapter extends RecyclerView.Adapter<ProfilesRecyclerAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<Profile> profiles;
    private final OnItemClickListener listener;

    public ProfilesRecyclerAdapter(Context context, List<Profile> profiles, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.profiles = profiles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.view_profile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Profile profile = profiles.get(position);
        holder.tvName.setText(profile.name);
        if (!TextUtils.isEmpty(profile.avatar)) {
            Picasso.get().load(profile.avatar).transform(new CircleTransform()).into(holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageResource("F".equals(profile.gender) ? R.drawable.im_girl_small : R.drawable.im_boy_small);
        }
        holder.itemView.setOnClickListener(v -> {
            final int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return profiles == null ? 0 : profiles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
