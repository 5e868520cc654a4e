package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the transition effects list: cover, name and the download state (the download icon
 * until the effect is downloaded, a progress bar while it downloads, neither once it is ready).
 */
public class TransitionEffectsAdapter extends RecyclerView.Adapter<TransitionEffectsAdapter.EffectViewHolder> {

    public final Context context;
    public List<SSZTransitionEffectEntity> dataList = new ArrayList<>();
    public OnItemListener itemListener;

    public TransitionEffectsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SSZTransitionEffectEntity> list) {
        dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void updateDownloadState(ImageView downloadIcon, ProgressBar progressBar, SSZTransitionEffectEntity entity) {
        int state = entity.getState();
        downloadIcon.setVisibility(state == 0 || state == 5 || state == 6 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_item_transition_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        SSZTransitionEffectEntity entity = dataList.get(position);
        holder.name.setText(entity.getName());
        String imageUrl = entity.getImageUrl();
        if (imageUrl == null || imageUrl.isEmpty()) {
            holder.cover.setImageResource(DrawableRes.magic_placeholder);
        } else {
            SSZMediaPicasso.with(context)
                    .load(imageUrl)
                    .placeholder(DrawableRes.magic_placeholder)
                    .error(DrawableRes.magic_placeholder)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.cover);
        }
        updateDownloadState(holder.downloadIcon, holder.progressBar, entity);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (itemListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(dataList.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public interface OnItemListener {
        void onItemClick(SSZTransitionEffectEntity entity, int position);
    }

    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final ProgressBar progressBar;
        final ImageView downloadIcon;

        EffectViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_effect_cover);
            name = itemView.findViewById(R.id.tv_effect_name);
            progressBar = itemView.findViewById(R.id.pb);
            downloadIcon = itemView.findViewById(R.id.image_download);
        }
    }
}
