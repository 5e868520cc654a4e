/*
 * Bundles eight per-area configs (general, camera, album, edit, export, music, magic, draft box)
 * and a job id into one object. A Builder starts every slot with a fresh default instance and lets
 * callers replace any of them. build hands those same references to the package-private
 * constructor, and the no-arg constructor builds from an untouched Builder. jobId is set
 * separately, through setJobId or from a Parcel. checkParams forwards validation to four
 * sub-configs, and the whole tree travels as one Parcel by nesting each sub-config's own parcel
 * form.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;


public class SSZMediaGlobalConfig implements Parcelable {
    /**
     * Each field starts as a new default instance, so build yields a config with no null slot
     * unless a setter was given null; the setters do not check for null.
     */
    public static class Builder {
        private SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
        private SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
        private SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
        private SSZMediaExportConfig exportConfig = new SSZMediaExportConfig();
        private SSZMediaEditConfig editConfig = new SSZMediaEditConfig();
        private SSZMediaMusicConfig musicConfig = new SSZMediaMusicConfig();
        private SSZMediaMagicConfig magicConfig = new SSZMediaMagicConfig();
        private SSZMediaDraftBoxConfig draftBoxConfig = new SSZMediaDraftBoxConfig();

        /**
         * Passes the Builder's current references rather than copies, so objects set on the
         * Builder are shared with the built config.
         */
        public SSZMediaGlobalConfig build() {
            return new SSZMediaGlobalConfig(this);
        }

        /**
         * Each setter replaces one slot and returns this so calls can be chained.
         */
        public Builder setAlbumConfig(SSZMediaAlbumConfig albumConfig) {
            this.albumConfig = albumConfig;
            return this;
        }

        public Builder setCameraConfig(SSZMediaCameraConfig cameraConfig) {
            this.cameraConfig = cameraConfig;
            return this;
        }

        public Builder setEditConfig(SSZMediaEditConfig editConfig) {
            this.editConfig = editConfig;
            return this;
        }

        public Builder setExportConfig(SSZMediaExportConfig exportConfig) {
            this.exportConfig = exportConfig;
            return this;
        }

        public Builder setGeneralConfig(SSZMediaGeneralConfig generalConfig) {
            this.generalConfig = generalConfig;
            return this;
        }

        public Builder setMagicConfig(SSZMediaMagicConfig magicConfig) {
            this.magicConfig = magicConfig;
            return this;
        }

        public Builder setMusicConfig(SSZMediaMusicConfig musicConfig) {
            this.musicConfig = musicConfig;
            return this;
        }

        public Builder setDraftBoxConfig(SSZMediaDraftBoxConfig draftBoxConfig) {
            this.draftBoxConfig = draftBoxConfig;
            return this;
        }
    }

    public SSZMediaAlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public SSZMediaCameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public SSZMediaEditConfig getEditConfig() {
        return editConfig;
    }

    public SSZMediaExportConfig getExportConfig() {
        return exportConfig;
    }

    public SSZMediaGeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public String getJobId() {
        return jobId;
    }

    public SSZMediaMagicConfig getMagicConfig() {
        return magicConfig;
    }

    public SSZMediaMusicConfig getMusicConfig() {
        return musicConfig;
    }

    public SSZMediaDraftBoxConfig getDraftBoxConfig() {
        return draftBoxConfig;
    }

    /**
     * <p>
     *
     * @param jobId 当前实例的标识
     * <p>
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    private String jobId;
    private SSZMediaGeneralConfig generalConfig;
    private SSZMediaCameraConfig cameraConfig;
    private SSZMediaAlbumConfig albumConfig;
    private SSZMediaEditConfig editConfig;
    private SSZMediaExportConfig exportConfig;
    private SSZMediaMusicConfig musicConfig;
    private SSZMediaMagicConfig magicConfig;
    private SSZMediaDraftBoxConfig draftBoxConfig;

    /**
     * Delegates to a fresh Builder, so all eight sub-configs are default instances and jobId stays
     * null.
     */
    public SSZMediaGlobalConfig() {
        this(new Builder());
    }

    /**
     * Validates the camera, album, general and edit configs, in that order, and leaves export,
     * music, magic and draft box unchecked. Only the edit check receives jobId. Every slot it
     * visits is dereferenced, so a null there throws NullPointerException.
     */
    public void checkParams() {
        cameraConfig.checkParams();
        albumConfig.checkParams();
        generalConfig.checkParams();
        editConfig.checkParams(jobId);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: jobId first, then the eight sub-configs in this
     * sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobId);
        // writeParcelable records the concrete class name before the object's own fields and also
        // accepts null, which reads back as null.
        dest.writeParcelable(this.generalConfig, flags);
        dest.writeParcelable(this.cameraConfig, flags);
        dest.writeParcelable(this.albumConfig, flags);
        dest.writeParcelable(this.editConfig, flags);
        dest.writeParcelable(this.exportConfig, flags);
        dest.writeParcelable(this.musicConfig, flags);
        dest.writeParcelable(this.magicConfig, flags);
        dest.writeParcelable(this.draftBoxConfig, flags);
    }

    /**
     * The Builder has no jobId, so it stays null here until setJobId is called.
     */
    SSZMediaGlobalConfig(Builder builder) {
        generalConfig = builder.generalConfig;
        cameraConfig = builder.cameraConfig;
        albumConfig = builder.albumConfig;
        editConfig = builder.editConfig;
        exportConfig = builder.exportConfig;
        musicConfig = builder.musicConfig;
        magicConfig = builder.magicConfig;
        draftBoxConfig = builder.draftBoxConfig;
    }

    protected SSZMediaGlobalConfig(Parcel in) {
        this.jobId = in.readString();
        // Each read passes the class loader of the expected type so the framework can resolve the
        // class name written by writeParcelable.
        this.generalConfig = in.readParcelable(SSZMediaGeneralConfig.class.getClassLoader());
        this.cameraConfig = in.readParcelable(SSZMediaCameraConfig.class.getClassLoader());
        this.albumConfig = in.readParcelable(SSZMediaAlbumConfig.class.getClassLoader());
        this.editConfig = in.readParcelable(SSZMediaEditConfig.class.getClassLoader());
        this.exportConfig = in.readParcelable(SSZMediaExportConfig.class.getClassLoader());
        this.musicConfig = in.readParcelable(SSZMediaMusicConfig.class.getClassLoader());
        this.magicConfig = in.readParcelable(SSZMediaMagicConfig.class.getClassLoader());
        this.draftBoxConfig = in.readParcelable(SSZMediaDraftBoxConfig.class.getClassLoader());
    }

    /**
     * Required by Parcelable; createFromParcel defers to the Parcel constructor above.
     */
    public static final Parcelable.Creator<SSZMediaGlobalConfig>
            CREATOR =
            new Parcelable.Creator<SSZMediaGlobalConfig>() {
                public SSZMediaGlobalConfig createFromParcel(Parcel source) {
                    return new SSZMediaGlobalConfig(source);
                }

                public SSZMediaGlobalConfig[] newArray(int size) {
                    return new SSZMediaGlobalConfig[size];
                }
            };
}
