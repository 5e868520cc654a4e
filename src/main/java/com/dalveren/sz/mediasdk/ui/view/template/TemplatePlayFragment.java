/*
 * Shows one template's video preview inside a parent TemplatesFragment. The template arrives as a
 * Parcelable argument, and the inflated player view gets its video, cover and a callback that
 * reacts to network state and play toggles. On resume the view is bound to the controller
 * WrapperManager holds under TemplatesFragment.TAG, and playback is toggled when resumePlayback is
 * set. togglePlayback is public, so code outside the fragment can also call it.
 */
package com.dalveren.sz.mediasdk.ui.view.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.TemplatesFragment;
import com.dalveren.sz.mediasdk.util.OnceToastHelper;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.wrapper.PlayerController;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;
import com.dalveren.sz.wrapper.VideoPlayCallbackDefaults;

public class TemplatePlayFragment extends Fragment {
  /**
   * Null when there are no arguments or no parcel under the key; then the player view gets no
   * path, cover or callback.
   */
  private TemplatesModelWrapper templateModel;
  private SSZExoPlayerWrapperView playerView;
  /**
   * onResume toggles playback only while this is true. onPlayToggled stores !isPlaying, so it is
   * false after a report of playing and true after a pause. togglePlayback sets it back to true
   * whenever the network is available.
   */
  private boolean resumePlayback = true;

  private void applyPlayerConfig() {
    if (playerView == null) {
      return;
    }

    // Rebinds on every resume to the controller WrapperManager holds under TemplatesFragment.TAG.
    PlayerController controller = WrapperManager.getInstance().getWrapper(TemplatesFragment.TAG);
    playerView.setPlayer(controller);
  }

  private void showNoNetworkToast() {
    // Shows the toast only when the network is down; on a connected network this does nothing.
    if (!NetworkUtils.isNetWorkAvailable()) {
      ToastUtils.showShortToast(getActivity(), MediaResourceIds.network_unavailable_tip);
    }
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    if (getArguments() != null) {
      // The key must match the one the caller used when putting the template into the arguments
      // bundle.
      templateModel = getArguments().getParcelable("SSZTemplatePlayFragment");
    }

    View view = inflater.inflate(LayoutIds.fragment_template_play, container, false);
    playerView = view.findViewById(IdRes.template_player_view);
    if (templateModel != null) {
      playerView.setVideoPath(templateModel.getVideoUrl());
      playerView.loadCover(templateModel.getCoverUrl(), false);
      playerView.setStartPlayWithCache(true);
      playerView.setVideoPlayCallback(
          new SSZExoPlayerWrapperView.VideoPlayCallback() {
            @Override
            public void onPlayStartedCallback() {
              // Start, end, buffering and the resume-position methods all hand this callback to
              // the VideoPlayCallbackDefaults helpers.
              VideoPlayCallbackDefaults.onStartDefault(this);
            }

            @Override
            public void onPlayToggled(boolean isPlaying) {
              resumePlayback = !isPlaying;
              // Only a TemplatesFragment parent is told of the toggle; any other parent, or none,
              // is ignored.
              Fragment parent = getParentFragment();
              if (parent instanceof TemplatesFragment) {
                ((TemplatesFragment) parent).reportTemplateView();
              }
            }

            @Override
            public boolean isIntercepted() {
              // There are three outcomes. Mobile data shows the once-only toast and returns false,
              // so play goes on. Wi-Fi shows nothing, since showNoNetworkToast is silent when
              // connected, and also returns false. No network shows the no-network toast, resets
              // the view to its cover and returns true to block play.
              boolean isNetWorkAvailable = NetworkUtils.isNetWorkAvailable();
              if (isNetWorkAvailable && (!NetworkUtils.isWifi())) {
                OnceToastHelper.showToastOnce(getActivity());
              } else {
                showNoNetworkToast();
              }
              if (!isNetWorkAvailable) {
                playerView.resetToCover();
              }
              return !isNetWorkAvailable;
            }

            @Override
            public void onEnd() {
              VideoPlayCallbackDefaults.onEndDefault(this);
            }

            // Progress, player events, size and position changes are ignored.
            @Override
            public void onProgress(long progress, long duration) {}

            @Override
            public void onPlayerEventReceived(MediaPlayerApi mp, int event, Bundle bundle) {}

            @Override
            public void onVideoSizeChanged(int width, int height) {}

            @Override
            public void onPositionChanged(int progress) {}

            @Override
            public long getResumePosition() {
              return VideoPlayCallbackDefaults.getResumePositionDefault(this);
            }

            @Override
            public boolean shouldResume() {
              return VideoPlayCallbackDefaults.shouldResumeDefault(this);
            }

            @Override
            public void clearResumePosition() {
              VideoPlayCallbackDefaults.clearResumePositionDefault(this);
            }

            @Override
            public void onReset() {
              showNoNetworkToast();
            }

            @Override
            public void onBufferingStart() {
              VideoPlayCallbackDefaults.onBufferingStartDefault(this);
            }
          });
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    if (playerView != null) {
      // Releases the player before the fragment's view hierarchy is torn down by super.
      playerView.resetAndDetach();
    }
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (playerView != null) {
      playerView.play();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    applyPlayerConfig();
    // Runs after applyPlayerConfig, so the toggle acts on the freshly bound controller.
    if (resumePlayback) {
      togglePlayback();
    }
  }

  /**
   * Pauses the view if it has started and starts it otherwise; on a non-Wi-Fi network the
   * once-only toast follows either way. Without a network only the toast is shown, and
   * resumePlayback keeps its value.
   */
  public void togglePlayback() {
    if (NetworkUtils.isNetWorkAvailable()) {
      if (playerView != null) {
        if (playerView.isStarted()) {
          playerView.pausePlayer();
        } else {
          playerView.startPlay();
        }
        if (!NetworkUtils.isWifi()) {
          OnceToastHelper.showToastOnce(getActivity());
        }
      }
      // Set even when playerView is null, that is, before onCreateView has run.
      resumePlayback = true;
    } else {
      showNoNetworkToast();
    }
  }
}
