/*
 * Backs a RecyclerView of music choices in which position 0 is a header row and every later
 * position is a music row, both inflated from the same item layout. Tapping a music row moves two
 * shared indices. pendingPosition marks the row last tapped and drives its progress bar.
 * selectedPosition marks the row drawn with the selected border, and moves to a tapped row only
 * when that row's state is 4 or when a caller sets it. Each tap refreshes the rows whose markers
 * moved and then reports to the PanelActionListener, while covers load through the SDK's Picasso
 * instance and fade in the first time they load for a given MusicInfo.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MusicPanelAdapter extends BaseListAdapter<MusicInfo> {

    /**
     * Row last tapped, or -1; a row whose state is 1 or 2 shows its progress bar only when it
     * equals this index.
     */
    private int pendingPosition = -1;
    /**
     * Row drawn with the selected border, or -1 for none.
     */
    private int selectedPosition = -1;
    /**
     * Holds selectedPosition as it was just before the latest tap on an unselected row; it starts
     * at 0, not -1, until such a tap happens.
     */
    private int previousSelectedPosition;

    private PanelActionListener listener;

    public MusicPanelAdapter(Context context) {
        super(context);
    }

    /**
     * The click handler captures this bind's position and itemData, so a row must be rebound
     * through notifyItemChanged whenever its position changes, or its handler acts on the old
     * index.
     */
    private void bindMusicItem(MusicViewHolder holder, MusicInfo itemData, final int position) {
        holder.titleText.setText(itemData.getMusicTitle());
        loadCover(holder.cover, itemData);
        // 已选中，添加边框
        if (position == selectedPosition) {
            holder.container.setSelected(true);
        } else {
            holder.container.setSelected(false);
        }

        updateProgressVisibility(holder, itemData, position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * 点选的是已选中的音乐，取消选中
                 */
                if (selectedPosition == position) {
                    // Tapping the selected row clears the selection and that item's trim
                    // parameters; pendingPosition is left as it was.
                    selectedPosition = -1;
                    notifyItemChanged(position);
                    //取消选中Music时，删除音乐的片段信息
                    getItems().get(position).trimAudioParams = null;
                    if (listener != null) {
                        listener.onMusicUnselected(itemData, position);
                    }
                    return;
                }

                /*
                 * 重复点击未选中音乐
                 */
                if (pendingPosition == position && pendingPosition != selectedPosition
                        && -1 != selectedPosition) {
                    // A second tap on a row that is still pending while a different row stays
                    // selected drops the pending mark, so the refresh hides any progress bar shown
                    // for it; no listener call is made.
                    pendingPosition = -1;
                    notifyItemChanged(position);
                    return;
                }
                /*
                 * 点选的是未选中的音乐，记录并刷新相关位置
                 */
                int lastPendingPosition = pendingPosition;
                // Example: with selected 3 and pending 3, tapping row 5 whose state is 1 leaves
                // selected at 3, sets pending to 5, clears row 3's trimAudioParams and refreshes
                // rows 3 and 5; had row 5's state been 4, selected would move to 5 at once.
                pendingPosition = position;
                previousSelectedPosition = selectedPosition;
                if (itemData.state == 4) {
                    selectedPosition = position;
                }

                // The old selection loses its trim parameters even when the selection itself has
                // not moved because the tapped row's state is not 4.
                if (-1 != previousSelectedPosition) {
                    getItems().get(previousSelectedPosition).trimAudioParams = null;
                    notifyItemChanged(previousSelectedPosition);
                }
                if (-1 != lastPendingPosition) {
                    notifyItemChanged(lastPendingPosition);
                }

                // Refreshing the new pending row shows its progress bar; the next refresh draws
                // the border on the selected row, which is still the old one unless the state was
                // 4.
                notifyItemChanged(pendingPosition);
                //给当前position显示选中边框
                notifyItemChanged(selectedPosition);

                // Fires for every tap that reaches this point, whether or not the selection moved.
                if (listener != null) {
                    listener.onMusicClicked(itemData, position);
                }
            }
        });
    }

    /**
     * The header shows the title of the item at its position with a fixed drawable instead of a
     * loaded cover, and forwards taps without touching the pending or selected markers.
     */
    private void bindHeaderItem(HeaderViewHolder holder, MusicInfo itemData, final int position) {
        holder.titleText.setText(itemData.getMusicTitle());
        Drawable drawable = context.getResources().getDrawable(DrawableRes.header_cover);

        holder.cover.setImageDrawable(drawable);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHeaderClicked();
                }
            }
        });
    }

    /**
     * States 1 and 2 show the bar only on the pending row and otherwise remove it from layout;
     * states 0, 4, 5 and 6 hide it but keep its space; any other state leaves whatever visibility
     * the reused holder last had.
     */
    private void updateProgressVisibility(MusicViewHolder holder, MusicInfo data, int position) {
        switch (data.state) {
            case 1:
            case 2:
                if (pendingPosition == position) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
            case 0:
            case 4:
            case 5:
            case 6:
                holder.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Local tracks build an audioimg: URI from the path, song id and album id; remote tracks use
     * the cover URL; with neither, the placeholder is set directly and no request is made.
     */
    private void loadCover(final RoundedImageView imageView, final MusicInfo musicInfo) {
        Picasso picasso = SSZMediaPicasso.with(imageView.getContext());
        RequestCreator creator = null;
        if (musicInfo.isLocalMusic) {
            Uri imageUri = Uri.parse("audioimg:" + musicInfo.musicPath + "?songid=" + musicInfo.songid + "&albumid=" + musicInfo.albumId);
            creator = picasso.load(imageUri);
        } else if (!TextUtils.isEmpty(musicInfo.cover)) {
            creator = picasso.load(musicInfo.cover);
        } else {
            imageView.setImageResource(DrawableRes.cover_placeholder);
        }

        if (creator != null) {
            // Each request is decoded to a 48dp square, center-cropped, in RGB_565, with the
            // placeholder shown before loading and on error; noFade leaves the first-load fade to
            // CoverLoadCallback.
            creator.resize(ScreenUtils.dip2px(imageView.getContext(), 48),
                    ScreenUtils.dip2px(imageView.getContext(), 48));
            creator.centerCrop();
            creator.error(DrawableRes.cover_placeholder);
            creator.placeholder(DrawableRes.cover_placeholder);
            creator.tag("media_sdk_photo_tag");
            creator.config(Bitmap.Config.RGB_565);
            creator.noFade();
            creator.into(imageView,  new CoverLoadCallback(this, musicInfo, imageView));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 binds as the header and all other positions as music rows, following
        // getItemViewType.
        MusicInfo itemData = items.get(position);

        if (holder instanceof MusicPanelAdapter.MusicViewHolder) {
            bindMusicItem((MusicViewHolder) holder, itemData, position);
        }
        if (holder instanceof MusicPanelAdapter.HeaderViewHolder) {
            bindHeaderItem((HeaderViewHolder) holder, itemData, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both view types inflate the same layout, and the holder class decides how the row
        // behaves; any type other than 0 or 1 yields null, which getItemViewType never returns.
        if (0 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.music_panel_item, parent,
                    false);
            holder = new HeaderViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.music_panel_item, parent,
                    false);
            holder = new MusicViewHolder(view);
        }
        return holder;
    }

    public int getPendingPosition() {
        return pendingPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getPreviousSelectedPosition() {
        return previousSelectedPosition;
    }

    /**
     * Neither setter refreshes rows, so callers must call notifyItemChanged or
     * notifyDataSetChanged themselves.
     */
    public void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setListener(PanelActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        RoundedImageView cover;
        TextView titleText;

        /**
         * Looks up the same views as a music row but keeps no progress bar reference, so nothing
         * in this adapter changes that bar's visibility on the header.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(IdRes.item_container);

            ConstraintLayout clCover = (ConstraintLayout) itemView
                    .findViewById(IdRes.cover_container);
            cover = (RoundedImageView) itemView.findViewById(IdRes.cover_image);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.progress_bar);
            titleText = (TextView) itemView.findViewById(IdRes.title_text);
        }
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        RoundedImageView cover;
        ProgressBar progressBar;
        TextView titleText;

        public MusicViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(IdRes.item_container);
            ConstraintLayout clCover = (ConstraintLayout) itemView
                    .findViewById(IdRes.cover_container);
            cover = (RoundedImageView) itemView.findViewById(IdRes.cover_image);
            progressBar = (ProgressBar) itemView.findViewById(IdRes.progress_bar);
            titleText = (TextView) itemView.findViewById(IdRes.title_text);
        }
    }

    /**
     * The loadCoverSuccessful flag lives on the MusicInfo, so rebinding a row whose cover already
     * loaded skips the fade; an error clears the flag so the next success fades again.
     */
    static class CoverLoadCallback implements Callback {

        final MusicInfo info;
        final RoundedImageView view;

        @SuppressWarnings("unused")
        CoverLoadCallback(MusicPanelAdapter outerFinal, MusicInfo info,
                RoundedImageView view) {
            this.info = info;
            this.view = view;
        }

        @Override
        public void onSuccess() {
            if (!info.loadCoverSuccessful) {
                info.loadCoverSuccessful = true;

                // Animates the image alpha up to 255, fully opaque, over 500 ms.
                ValueAnimator va = ValueAnimator.ofInt(255);
                va.setDuration(500);
                va.addUpdateListener(new AlphaUpdateListener(this));
                va.start();
            }
        }

        @Override
        public void onError() {
            info.loadCoverSuccessful = false;
        }

        static class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

            final CoverLoadCallback owner;

            AlphaUpdateListener(CoverLoadCallback owner) {
                this.owner = owner;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated int is used directly as the ImageView alpha, whose range is 0 to
                // 255.
                int v = (Integer) animation.getAnimatedValue();
                owner.view.setImageAlpha(v);
            }
        }
    }

    /**
     * These callbacks fire from the row click handlers after the adapter has already updated its
     * markers and refreshed rows.
     */
    public interface PanelActionListener {

        // 取消选中音乐
        void onMusicUnselected(MusicInfo musicInfo, int position);

        // 点击头部
        void onHeaderClicked();

        // 点击未选中的音乐
        void onMusicClicked(MusicInfo info, int position);
    }
}
