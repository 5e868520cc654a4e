/*
 * Drives the album shortcut on the camera tool bar: a container with a thumbnail of the latest
 * media and the album name, which opens the album through the shared ToolWrapper when tapped.
 * setToolWrapper reads the general config for the wrapper's current label and decides once whether
 * the shortcut is integrated. showPanel shows the container only when it is integrated and the
 * icon host reports state 0, while hidePanel always hides it. The name starts as the default
 * resource string, and applyConfig or setAlbumName replace it only with a non-empty value.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.squareup.picasso.RequestCreator;

public class AlbumToolView extends BaseToolView {
    private ImageView thumbnailView;
    private TextView albumNameView;
    private ViewGroup container;
    private ViewGroup root;


    /**
     * Set only by setToolWrapper; false until a config for the current label is found, so
     * showPanel keeps the container hidden before then.
     */
    private boolean integrated;

    public AlbumToolView(ViewGroup root) {
        this.root = root;
        initViews();
    }

    /**
     * root must contain the album container, thumbnail and name views. The default name is applied
     * here; applyConfig replaces it only with a non-empty name.
     */
    private void initViews() {
        container = (ViewGroup) root.findViewById(IdRes.albumContainer);
        thumbnailView = root.findViewById(IdRes.albumThumbnail);
        albumNameView = root.findViewById(IdRes.albumName);
        String defaultAlbumName = ResourceHelper.getString(MediaResourceIds.defaultAlbumName);
        setAlbumName(defaultAlbumName);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied to a local before the null check; the tap is ignored while no wrapper is
                // set. startPreview forwards to the primary host's onShow.
                ToolWrapper wrapper = toolWrapper;
                if (wrapper != null) {
                    wrapper.startPreview();
                }
            }
        });
    }

    public void setAlbumName(String albumName) {
        // Null or empty names are ignored and the current text stays; e.g. a camera config with an
        // empty album folder name keeps the default name.
        if (!TextUtils.isEmpty(albumName)) {
            Context context = albumNameView.getContext();
            albumNameView.setText(albumName);
            // The text is auto-sized after it is set, with 45dp converted to pixels for this
            // view's context.
            TextViewUtils.autoSize(albumNameView, ScreenUtils.dip2px(context, 45), 2);
        }
    }

    @Override
    public void onStart() {
        setPanelShown(true);
    }

    @Override
    public void onItemSelectionChanged(int type, boolean isSelected) {
        // The panel is hidden while an item is selected and shown again once it is deselected,
        // whatever the type.
        setPanelShown(!isSelected);
    }

    @Override
    public void onHide() {
        setPanelShown(false);
    }

    @Override
    protected void hidePanel() {
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        super.setToolWrapper(toolWrapper);
        if (toolWrapper == null) {
            return;
        }
        String label = toolWrapper.getCurrentLabel();
        SSZMediaGeneralConfig generalConfig = MediaConfigUtil.getGeneralConfig(label);
        if (generalConfig == null) {
            return;
        }
        int integrationType = generalConfig.getIntegrationType();
        // Any integration type except 1 counts as integrated; e.g. type 1 hides the container and
        // keeps showPanel from showing it later, while type 0 or 2 shows it at once. A null
        // wrapper or a missing config returns early and keeps the earlier value.
        integrated = integrationType != 1;
        container.setVisibility(integrated ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void applyConfig(SSZMediaCameraConfig cameraConfig) {
        setAlbumName(cameraConfig.getAlbumFolderName());
    }

    @Override
    protected void showPanel() {
        if (integrated) {
            ToolWrapper toolWrapper = this.toolWrapper;
            // A missing wrapper counts as state 0, so the container shows; any other state from
            // the icon host leaves its visibility as it was.
            if ((toolWrapper != null ? toolWrapper.getCurrentState() : 0) == 0) {
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showMediaThumbnail(SSZLocalMedia media) {
        Context context = root.getContext();
        // Images are decoded to at most 140x140 px, center-cropped and never enlarged; any other
        // MIME type loads its cover path with a video: prefix and no resize.
        if (media.getMimeType().startsWith("image")) {
            RequestCreator creator = SSZMediaPicasso.with(context).load(ImageUtils.getLoadPath(media.getCoverPath()));
            creator.resize(140, 140);
            creator.centerCrop();
            creator.onlyScaleDown();
            creator.into(thumbnailView);
        } else {
            SSZMediaPicasso.with(context).load("video:" + media.getCoverPath()).into(thumbnailView);
        }
    }
}
