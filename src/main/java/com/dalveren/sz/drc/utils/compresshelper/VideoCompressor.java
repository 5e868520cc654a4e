/*
 * Shrinks videos in one of two ways: an ffmpeg command line (FfmpegTranscoder) or the
 * VideoProcessor2 pipeline (OpenGlTranscoder). Each is a lazily created, process-wide instance.
 * Both read width, height and bitrate with MediaMetadataRetriever. They cut the width down to
 * CompressParams.maxSize, keeping the aspect ratio, and make the sizes even. The bitrate is capped
 * only when the source is above the requested value. The outcome goes to a
 * ShellUtils.ShellCallback as processComplete(-1) on failure; the OpenGL path also reports 0 on
 * success.
 */
package com.dalveren.sz.drc.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.dalveren.sz.drc.utils.ContextHolder;
import com.dalveren.sz.drc.utils.DrcLogger;
import com.dalveren.videorecorder.render.RenderConfig;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.ProcessListener;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor2;

import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;
import org.ffmpeg.android.filters.CropVideoFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoCompressor {
    private static FfmpegTranscoder ffmpegTranscoder;
    private static OpenGlTranscoder openGlTranscoder;
    /**
     * Being synchronized means concurrent first calls create only one instance. If the constructor
     * throws IOException, the field stays null and the next call tries again.
     */
    public static synchronized FfmpegTranscoder getFfmpegTranscoder() throws IOException {
        if(ffmpegTranscoder == null) {
            Context context = ContextHolder.getContext();
            ffmpegTranscoder = new FfmpegTranscoder(context, getVideoDir(context));
        }
        return ffmpegTranscoder;
    }

    public static synchronized OpenGlTranscoder getOpenGlTranscoder() throws IOException {
        if(openGlTranscoder == null) {
            ContextHolder.getContext();
            openGlTranscoder = new OpenGlTranscoder();
        }
        return openGlTranscoder;
    }


    /**
     * Context.getDir creates the private "videos" directory when it is missing; the ffmpeg
     * transcoder is given it as its ffmpeg directory.
     */
    public static File getVideoDir(Context context) {
        return context.getDir("videos", Context.MODE_PRIVATE);
    }

    public static class FfmpegTranscoder extends FfmpegController {
        /**
         * The crop rectangle and scale size are read only by the execFFMPEG override below.
         */
        private Rect cropRect;
        private int scaleWidth;
        private int scaleHeight;

        public FfmpegTranscoder(Context context, File ffmpegDir) throws IOException {
            super(context, ffmpegDir);
        }

        // Replaces the existing -vf filter with a crop followed by a scale.
        @Override
        public void execFFMPEG(List<String> cmdList, final ShellUtils.ShellCallback tc) throws IOException, InterruptedException {
            // Expects cmdList to contain "-vf" followed by its value; if indexOf returns -1, the
            // remove call throws.
            final int fIndex = cmdList.indexOf("-vf");
            // Removing twice at the same index drops both "-vf" and the filter string after it.
            cmdList.remove(fIndex);
            cmdList.remove(fIndex);
            // Inserting at size()-1 puts the new pair before the last entry, so the destination
            // path stays last.
            cmdList.add(cmdList.size() - 1, "-vf");
            cmdList.add(cmdList.size() - 1, new CropVideoFilter(
                    String.valueOf(cropRect.width()),
                    String.valueOf(cropRect.height()),
                    String.valueOf(cropRect.left),
                    String.valueOf(cropRect.top)).getFilterString() + ",scale=" + scaleWidth + ":" + scaleHeight);
            super.execFFMPEG(cmdList, tc);
        }

        /**
         * Builds a full ffmpeg argument list for srcPath to destPath and runs it. Settings come
         * from config, and completion goes through tc.
         */
        public void transcode(String srcPath, String destPath, CompressParams config, ShellUtils.ShellCallback tc) {
            int scaledWidth = 0;
            int bitrate = 0;
            int scaledHeight;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(srcPath);
                int bitmapWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int bitmapHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // The metadata bitrate is in bits per second, and dividing by 1024 gives roughly
                // kilobits. For example, 2048000 becomes 2000, which is then compared with
                // config.bitrate.
                bitrate = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024;
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    // Keeps the aspect ratio with integer math. For example, 1920x1080 with
                    // maxSize 720 becomes 720x405, and the even step below makes it 720x404. With
                    // maxSize 0, both sizes become 0, so no scale filter is added.
                    if (bitmapWidth > config.maxSize) {
                        bitmapHeight = bitmapHeight * config.maxSize / bitmapWidth;
                        bitmapWidth = config.maxSize;
                    }
                    // Encoders need even dimensions.
                    scaledHeight = (bitmapHeight & 1) == 1 ? bitmapHeight - 1 : bitmapHeight;
                    scaledWidth = (bitmapWidth & 1) == 1 ? bitmapWidth - 1 : bitmapWidth;
                } else {
                    scaledHeight = 0;
                }
            } catch (Exception e) {
                scaledHeight = 0;
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            List<String> cmdList = new ArrayList<String>();
            cmdList.add(getBinaryPath());
            cmdList.add("-y");
            // Sizes here are the stored frame sizes with no rotation swap, unlike the OpenGL path.
            cmdList.add("-noautorotate");
            cmdList.add("-ss");
            cmdList.add("0");
            cmdList.add("-i");
            cmdList.add(srcPath);
            if (config.muteAudio) {
                cmdList.add("-an");
            }
            cmdList.add("-async");
            cmdList.add("1");
            // The scale filter is added only when both sizes are known and non-zero.
            if (scaledWidth != 0 && scaledHeight != 0) {
                cmdList.add("-vf");
                cmdList.add("scale=" + scaledWidth + ":" + scaledHeight);
            }
            cmdList.add("-sws_flags");
            cmdList.add("fast_bilinear");
            // The audio stream is copied unchanged, and only the video is re-encoded with libx264.
            cmdList.add("-acodec");
            cmdList.add("copy");
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-r");
            cmdList.add(String.valueOf(config.frameRate));
            // The cap applies only when a limit is set and the source is above it. For example, a
            // limit of 1500 with a source of 2000 adds "-b:v 1500k"; a source of 1000 adds
            // nothing.
            if (config.bitrate > 0 && bitrate > config.bitrate) {
                cmdList.add("-b:v");
                cmdList.add(config.bitrate + "k");
            }
            cmdList.add("-threads");
            cmdList.add("0");
            cmdList.add("-preset");
            cmdList.add("superfast");
            cmdList.add("-strict");
            cmdList.add("-2");
            // faststart moves the index to the front of the MP4, so playback can begin before the
            // whole file has been read.
            cmdList.add("-movflags");
            cmdList.add("faststart");
            // The output path must stay the last argument.
            cmdList.add(destPath);
            try {
                // Calls the base class execFFMPEG directly, which skips this class's override.
                super.execFFMPEG(cmdList, tc);
            } catch (Exception e) {
                // Failure is reported as -1; tc is used here without a null check.
                tc.processComplete(-1);
                e.printStackTrace();
            }
        }
    }

    public static class OpenGlTranscoder {
        /**
         * Reads source metadata and sizes it the same way as the ffmpeg path. It then configures a
         * VideoProcessor2 and starts it. Success or failure reaches tc through the listener or the
         * outer catch.
         */
        public void transcode(final String srcPath, final String destPath, final CompressParams config, final ShellUtils.ShellCallback tc) {
            int bitrate = 0;
            int bitmapWidth;
            int bitmapHeight;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(srcPath);
                bitmapWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                bitmapHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // On API 17 and later, a rotation of 90 or 270 swaps the sizes so that width means
                // displayed width. For example, 1920x1080 rotated 90 becomes 1080x1920; with
                // maxSize 720 that becomes 720x1280.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    int rotationDegrees = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        int ms = bitmapHeight;
                        bitmapHeight = bitmapWidth;
                        bitmapWidth = ms;
                    }
                }
                bitrate = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024;
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    if (bitmapWidth > config.maxSize) {
                        bitmapHeight = bitmapHeight * config.maxSize / bitmapWidth;
                        bitmapWidth = config.maxSize;
                    }
                } else {
                    bitmapHeight = 0;
                    bitmapWidth = 0;
                }
            } catch (Exception e) {
                bitmapHeight = 0;
                bitmapWidth = 0;
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            try {
                VideoProcessor2.Builder builder = new VideoProcessor2.Builder();
                builder.setContext(ContextHolder.getContext());
                builder.setInputPath(srcPath);
                builder.setOutputPath(destPath);
                builder.setAudioEnabled(!config.muteAudio);
                builder.setKeepAudio(true);
                // Maps pipeline outcomes to tc: complete gives 0, failed or canceled gives -1.
                // Every call checks tc for null first.
                builder.setCallback(new ProcessListener() {
                    @Override
                    public void onTranscodeStart() {

                    }

                    @Override
                    public void onTranscodeProgress(int progress) {
                        // Progress is only logged; it is not passed on to tc.
                        DrcLogger.logError("OpenGLController", "opengl onTranscodeProgress:" + srcPath + ":" + progress);

                    }

                    @Override
                    public void onFrameAvailable(Bitmap coverBtm) {
                    }

                    @Override
                    public void onTranscodeFailed(Throwable error, int percent) {
                        DrcLogger.logError("OpenGLController", "opengl onTranscodeFailed:" + srcPath);
                        if(tc != null) {
                            tc.processComplete(-1);
                        }
                    }

                    @Override
                    public void onTranscodeCanceled(int result) {
                        DrcLogger.logError("OpenGLController", "opengl onTranscodeCanceled" + srcPath);
                        if(tc != null) {
                            tc.processComplete(-1);
                        }
                    }

                    @Override
                    public void onTranscodeComplete(SSZAVProcessType previousType, SSZAVProcessType currentType, SSZAVProcessType destinationType, SSZAVProcessType finalType, int duration) {
                        if(tc != null) {
                            tc.processComplete(0);
                        }
                    }

                    @Override
                    public void onTranscodeParams(SSZTranscodeParams info) {
                    }
                });
                builder.setRotation(config.frameRate);
                builder.addRenderer(new RenderConfig(null, null, 0.0f));
                if (config.bitrate > 0 && bitrate > config.bitrate) {
                    builder.setBitRateKbps(config.bitrate);
                }
                // This block runs only when metadata gave positive sizes; the sizes are made even
                // before being passed to the builder.
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    // Encoders need even dimensions.
                    if ((bitmapHeight & 1) == 1) {
                        bitmapHeight--;
                    }
                    if ((bitmapWidth & 1) == 1) {
                        bitmapWidth--;
                    }
                    builder.setTargetFps(bitmapWidth);
                    builder.setBitRate(bitmapHeight);
                }
                VideoProcessor2 processor = builder.build();
                processor.startProcess();
            } catch (Exception e) {
                if(tc != null) {
                    tc.processComplete(-1);
                }
            }
        }
    }

    /**
     * Limits shared by both transcoders. maxSize is the widest allowed width in pixels. bitrate is
     * in the same rough kilobit unit as the metadata value divided by 1024, and 0 means no cap.
     * muteAudio drops the audio track.
     */
    public static class CompressParams {
        public int maxSize = 0;
        public int bitrate = 0;
        public int frameRate = 0;
        public boolean muteAudio = false;
    }

}
