/*
 * Reads the device's video media table and keeps rows whose path ends in an allowed extension. It
 * groups the kept rows by bucket id into VideoBucket objects, each holding one VideoFile per row
 * with its duration.
 */
package com.ixtefen.videolib.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixtefen.videolib.data.VideoBucket;
import com.ixtefen.videolib.data.VideoFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPicker {

    private final Context context;
    /**
     * Only these four columns are requested; the loop reads each of them by name.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
    };

    public VideoPicker(Context context) {
        this.context = context;
    }

    /**
     * Copies the map values into a list, so bucket order follows HashMap iteration and is
     * unspecified.
     */
    private List<VideoBucket> groupByBucket(HashMap<Long, VideoBucket> videoBuckets) {
        List<VideoBucket> buckets = new ArrayList<>();
        for (VideoBucket videoBucket : videoBuckets.values()) {
            buckets.add(videoBucket);
        }
        return buckets;
    }

    public List<VideoBucket> getVideoBuckets() {
        // Splitting gives ".mp4", ".mov" and ".3gp".
        return queryVideoBuckets(".mp4,.mov,.3gp".split(","));
    }

    public List<VideoBucket> queryVideoBuckets(String dataExtensions[]) {
        Uri videoUri;
        // From API 29 the primary external volume is queried explicitly; older releases use the
        // shared external URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        // No selection or sort order is given, so every row is returned; a null cursor yields an
        // empty list.
        Cursor videocursor = context.getContentResolver().query(videoUri, PROJECTION, null, null, null);
        HashMap<Long, VideoBucket> bucketMap = new HashMap<>();
        if (videocursor != null) {
            while (videocursor.moveToNext()) {
                long bucketId = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));

                String data = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));

                // Filtering is skipped when no extensions are given or the path is empty, so such
                // rows are kept.
                if (dataExtensions != null && dataExtensions.length > 0 && !TextUtils.isEmpty(data)) {
                    boolean matchExt = false;
                    for (String ext : dataExtensions) {
                        // Only the path is lowercased, so extensions must be given in lowercase:
                        // "CLIP.MP4" becomes "clip.mp4" and matches ".mp4".
                        if (data.toLowerCase().endsWith(ext)) {
                            matchExt = true;
                            break;
                        }
                    }
                    if (!matchExt) {
                        continue;
                    }
                }

                VideoFile videoFile = new VideoFile(data);
                videoFile.setDuration(videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION)));

                VideoBucket videoBucket;
                // The display name is read only from the first row seen for a bucket id.
                if (!bucketMap.containsKey(bucketId)) {
                    String bucketDisplayName = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    videoBucket = new VideoBucket(bucketId, bucketDisplayName);
                    bucketMap.put(bucketId, videoBucket);
                } else {
                    videoBucket = bucketMap.get(bucketId);
                }

                videoBucket.addVideo(videoFile);

            }
            videocursor.close();
        }

        return groupByBucket(bucketMap);
    }
}
