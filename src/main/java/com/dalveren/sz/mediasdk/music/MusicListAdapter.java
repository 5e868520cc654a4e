/*
 * Shows music tracks in a RecyclerView, with a separate row type for items flagged isProtocol that
 * only receive the job id. Binding sets the text, the play or pause icon, the loading spinner and
 * the add button from each MusicInfo, and loads the cover through Picasso, leaving the fade-in to
 * CoverLoadCallback. Taps on the use text, the card and the add button go to the MusicItemListener
 * first, then queue a tracking report on one background executor. Local tracks are reported with
 * their file's MD5 and remote ones with the download state from MusicDownloadHelper;
 * reportVisibleItems reports each row on screen the same way.
 */
package com.dalveren.sz.mediasdk.music;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicDownloadHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    /**
     * setData and appendData copy items into this list rather than keep the caller's list, and
     * getMusicList returns this same list, so changes made through it appear on the next bind.
     */
    private ArrayList<MusicInfo> musicList = new ArrayList<>();
    private MusicItemListener listener;
    /**
     * Compared with duration * 1000, so duration counts as seconds: with 15000 a 15-second track
     * hides its add button and a 16-second one shows it; at the default 0 only durations of zero
     * or less hide it.
     */
    private long hideDurationMs;
    /**
     * Called on the executor thread by the click reports; exposure reports go to TrackManager
     * instead.
     */
    private TrackingReporter tracker;
    /**
     * May be null, which skips every report for a non-local track.
     */
    private MusicDownloadHelper urlProvider;
    /**
     * Null until setJobId is called; passed to the protocol row and to every report.
     */
    private String jobId;
    private int source;
    /**
     * A single thread runs reports one at a time, in the order they were submitted, and keeps file
     * MD5 work off the UI thread. The thread ends when idle and is started again on demand.
     */
    private Executor executor = newIdleTimeoutExecutor();

    /**
     * The queue is unbounded, so execute never rejects a report however many are waiting, and the
     * 60-second keep-alive applies to the lone core thread because core time-out is allowed.
     */
    private static Executor newIdleTimeoutExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public MusicListAdapter(TrackingReporter tracker, MusicDownloadHelper urlProvider, int source) {
        this.tracker = tracker;
        this.urlProvider = urlProvider;
        this.source = source;
    }

    /**
     * pos is the adapter position captured when the row was bound.
     */
    public interface MusicItemListener {

        void onUseClicked(MusicInfo musicInfo, int pos);

        void onItemSelected(MusicInfo musicInfo, int pos);

        void onPlayToggled(boolean isPlay, MusicInfo musicInfo, int pos);

    }

    public void setHideDurationMs(long hideDurationMs) {
        this.hideDurationMs = hideDurationMs;
    }

    public void setListener(MusicItemListener listener) {
        this.listener = listener;
    }

    /**
     * onCreateViewHolder depends on exactly these two values.
     */
    @Override
    public int getItemViewType(int position) {
        boolean protocol = musicList.get(position).isProtocol;
        if (protocol) {
            return 1;
        }
        return 0;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two-argument constructor fills only protocolView, leaving every music-row field
        // null.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.music_protocol_item, parent, false);
            return new MusicViewHolder(inflate, true);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.music_list_item, parent, false);
            return new MusicViewHolder(inflate);
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public ArrayList<MusicInfo> getMusicList() {
        return musicList;
    }

    /**
     * Null or empty input leaves the list empty. Neither this nor appendData notifies observers,
     * so the caller must trigger the refresh.
     */
    public void setData(List<MusicInfo> list) {
        musicList.clear();
        if (list != null && !list.isEmpty()) {
            musicList.addAll(list);
        }
    }

    public void appendData(List<MusicInfo> list) {
        if (list != null && !list.isEmpty()) {
            musicList.addAll(list);
        }
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Each state is set in both branches because a recycled holder keeps whatever an earlier item
     * set.
     */
    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        final MusicInfo musicInfo = musicList.get(position);

        // Must return here, because the music views are null in a protocol holder.
        if (musicInfo.isProtocol) {
            holder.protocolView.setJobId(jobId);
            return;
        }

        // 使用
        holder.useText.setText(ResourceHelper.getString(MediaResourceIds.use_music));
        // 标题
        holder.titleText.setText(musicInfo.getMusicTitle());
        // 作者
        holder.authorText.setText(musicInfo.authorName);
        // 时间
        holder.durationText.setText(DateUtils.convert2Minute(musicInfo.duration));

        // A playing title scrolls without end (repeat limit -1); otherwise it is cut with an
        // ellipsis.
        if (musicInfo.isPlaying) {
            holder.playIcon.setImageResource(DrawableRes.music_playing_icon);
            holder.titleText.setHorizontalFadingEdgeEnabled(true);
            holder.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.titleText.setMarqueeRepeatLimit(-1);
        } else {
            holder.playIcon.setImageResource(DrawableRes.music_paused_icon);
            holder.titleText.setHorizontalFadingEdgeEnabled(false);
            holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The spinner replaces the play icon only while loading is true and state is not 4.
        if (musicInfo.loading && musicInfo.state != 4) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        // 如果小于设定时长，则隐藏
        if (musicInfo.duration * 1000 <= hideDurationMs) {
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
        }

        // This is 58 dp in pixels; the cover is resized to this square and then center-cropped.
        final int cornerSize = ScreenUtils.dip2px(holder.cover.getContext(), 58);
        final Picasso picasso = SSZMediaPicasso.with(holder.cover.getContext());
        RequestCreator coverRequest = null;
        // 封面
        if (musicInfo.isLocalMusic) {
            // Overwrites the authorName set above.
            holder.authorText.setText(musicInfo.signer);
            // For musicPath /a/b.mp3, songid 7 and albumId 3 this requests
            // audioimg:/a/b.mp3?songid=7&albumid=3.
            coverRequest = picasso.load(Uri.parse("audioimg:" + musicInfo.musicPath + "?songid="
                + musicInfo.songid + "&" + "albumid=" + musicInfo.albumId));
        } else if (!TextUtils.isEmpty(musicInfo.cover)) {
            coverRequest = picasso.load(musicInfo.cover);
        } else {
            // No request and no callback are made here, so loadCoverSuccessful keeps its old
            // value.
            holder.cover.setImageResource(DrawableRes.music_cover_placeholder);
        }
        // noFade turns off Picasso's fade because CoverLoadCallback animates the alpha itself;
        // RGB_565 uses two bytes per pixel instead of four, and the tag groups these requests so
        // they can be paused or cancelled together.
        if (coverRequest != null) {
            coverRequest.resize(cornerSize, cornerSize);
            coverRequest.centerCrop();
            coverRequest.error(DrawableRes.music_cover_placeholder);
            coverRequest.placeholder(DrawableRes.music_cover_placeholder);
            coverRequest.tag("media_sdk_photo_tag");
            coverRequest.config(Bitmap.Config.RGB_565);
            coverRequest.noFade();
            coverRequest.into(holder.cover, new CoverLoadCallback(this, musicInfo, holder));
        }

        // 使用按钮的点击事件
        holder.useText.setOnClickListener(view -> onUseClicked(musicInfo, position, view));
        // 卡片区域的点击事件
        holder.itemLayout.setOnClickListener(view -> onPlayClicked(musicInfo, position, view));
        // 添加按钮的点击事件
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and nothing is reported.
                if (listener != null) {
                    listener.onItemSelected(musicInfo, position);
                    // Uses the position captured at bind time, and is queued only after the
                    // listener returns.
                    runAsync(() -> reportItemClick(musicInfo, position));
                }
            }
        });
    }

    /** 添加按钮的点击事件*/
    private void reportItemClick(MusicInfo musicInfo, int position) {
        // Local tracks are identified by the MD5 of the file at musicPath; remote ones by whether
        // urlProvider reports the download as complete.
        if (musicInfo.isLocalMusic) {
            tracker.reportLoadSize(jobId, musicInfo.musicId, musicInfo.title,
                musicInfo.duration, position, FileUtils.getFileMD5(musicInfo.musicPath), source);
        } else if (urlProvider != null) {
            tracker.reportUploadFlags(jobId, musicInfo.musicId, urlProvider.isDownloadComplete(musicInfo),
                position, source);
        }
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView cover;
        private TextView titleText;
        private TextView authorText;
        private TextView durationText;
        private ImageView addButton;
        private TextView useText;
        private ImageView playIcon;
        private ProgressBar loadingBar;
        private ConstraintLayout itemLayout;
        public SSZMediaMusicProtocol protocolView;


        public MusicViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(IdRes.music_cover);
            titleText = itemView.findViewById(IdRes.music_title);
            authorText = itemView.findViewById(IdRes.music_author);
            durationText = itemView.findViewById(IdRes.music_duration);
            addButton = itemView.findViewById(IdRes.music_add);
            useText = itemView.findViewById(IdRes.music_use);
            playIcon = itemView.findViewById(IdRes.music_play_icon);
            loadingBar = itemView.findViewById(IdRes.music_loading);
            itemLayout = itemView.findViewById(IdRes.music_item_layout);
        }

        public MusicViewHolder(View itemView, boolean isProtocol) {
            super(itemView);
            protocolView = itemView.findViewById(IdRes.music_protocol);
        }
    }

    private void onUseClicked(MusicInfo musicInfo, int position, View view) {
        if (listener != null) {
            listener.onUseClicked(musicInfo, position);
            runAsync(() -> {
                reportDownload(musicInfo, position);
            });
        }
    }

    /**
     * Ignored while the track is loading or when no listener is set.
     */
    private void onPlayClicked(MusicInfo musicInfo, int position, View view) {
        if (listener != null && !musicInfo.loading) {
            // 记录切换前的播放状态
            boolean isPlaying = musicInfo.isPlaying;
            // The state is copied first because the report runs later on the executor, possibly
            // after onPlayToggled has flipped musicInfo.isPlaying.
            runAsync(() -> reportPlayStop(isPlaying, musicInfo, position));
            // Requests the opposite of the current state: true starts playback, false stops it.
            listener.onPlayToggled(!musicInfo.isPlaying, musicInfo, position);
        }
    }

    /** 上报-使用点击*/
    private void reportDownload(MusicInfo musicInfo, int position) {
        // Same split as reportItemClick, sent as different tracker events.
        if (musicInfo.isLocalMusic) {
            tracker.reportPauseDetail(jobId, musicInfo.musicId, musicInfo.title, musicInfo.duration,
                position, FileUtils.getFileMD5(musicInfo.musicPath), source);
        } else if (urlProvider != null) {
            tracker.reportFlagEvent(jobId, musicInfo.musicId, urlProvider.isDownloadComplete(musicInfo),
                position, source);
        }
    }

    /** 切换前未在播放时（即开始播放时）上报*/
    private void reportPlayStop(boolean playSuccess, MusicInfo musicInfo, int position) {
        // A tap that pauses falls through with no report.
        if (!playSuccess) {
            if (musicInfo.isLocalMusic) {
                tracker.reportEditStep(jobId, musicInfo.musicId, musicInfo.title, musicInfo.duration,
                    position, FileUtils.getFileMD5(musicInfo.musicPath), source);
            } else if (urlProvider != null) {
                tracker.reportWarnEvent(jobId, musicInfo.musicId, urlProvider.isDownloadComplete(musicInfo),
                    position, source);
            }

        }
    }

    /**
     * 报告视图上的元素
     *
     * @param recyclerView RecyclerView 实例
     */
    public void reportVisibleItems(RecyclerView recyclerView) {
        // The lookup runs later on the UI thread rather than inside this call.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // Any other layout manager reports nothing; GridLayoutManager passes because it
                // extends LinearLayoutManager.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Both return -1 when nothing is shown, and the position >= 0 check then ends
                    // the loop at once.
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

                    // 获取数据列表
                    List<MusicInfo> dataList = getMusicList();

                    // The loop stops at the data size as well: with first 2, last 5 and 4 items,
                    // it reports positions 2 and 3.
                    for (int position = firstVisible; position >= 0 && position <= lastVisible && position < dataList.size(); position++) {
                        MusicInfo model = dataList.get(position);
                        reportShow(model, position);
                    }
                }
            }
        });
    }

    /**
     * Protocol rows are skipped; each call reports the rows again, with no record of earlier
     * exposures.
     */
    private void reportShow(MusicInfo musicInfo, int pos) {
        if (musicInfo.isProtocol) {
            return;
        }

        runAsync(() -> {
            reportExposure(musicInfo, pos);
        });
    }

    /** 上报-曝光*/
    private void reportExposure(MusicInfo musicInfo, int pos) {
        // Remote tracks are skipped when urlProvider is null; both calls send the position as a
        // string and as an int.
        if (musicInfo.isLocalMusic) {
            TrackManager.getInstance().trackPublish(SSZMediaManager.getInstance().getBusinessId(jobId),
                "music_library_page", TrackPageUtils.getCurrentPageName(),
                jobId, "",
                musicInfo.musicId, musicInfo.getMusicTitle(),
                musicInfo.authorId,
                String.valueOf(pos), "", musicInfo.duration,
                FileUtils.getFileMD5(musicInfo.musicPath),
                pos, source
            );
        } else {
            if (urlProvider != null) {
                TrackManager.getInstance().trackPublishVideo(SSZMediaManager.getInstance().getBusinessId(jobId),
                    "music_library_page", TrackPageUtils.getCurrentPageName(),
                    jobId, "",
                    musicInfo.musicId, musicInfo.getMusicTitle(),
                    musicInfo.authorId,
                    pos + "", "hot", urlProvider.isDownloadComplete(musicInfo), pos, source
                );
            }
        }
    }

    /**
     * Every report passes through this one executor, so reports run in queue order.
     */
    private void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
