/*
 * Wraps a template model with per-item list state: rule entries for the template's slots, a state
 * code, and progress and total counters. Most template getters and setters forward to the wrapped
 * SSZMediaTemplateModel, so they need a non-null model. Progress, total, state and source live on
 * the wrapper itself. As a Parcelable it writes the model, the source list, state, progress and
 * total in that order, and reads them back the same way.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;

import java.util.ArrayList;

public class TemplatesModelWrapper implements Parcelable {

    private SSZMediaTemplateModel templateModel;

    /**
     * Starts empty on a newly constructed wrapper. After unparcelling it is null if a null list
     * was written.
     */
    private ArrayList<SSZMediaTemplateRuleEntity> source = new ArrayList<>();

    private int state;

    /**
     * Progress and total are stored exactly as given. Nothing in this class keeps progress at or
     * below total, or either one non-negative.
     */
    private long progress;

    private long total;

    /**
     * The model is stored, not copied, so the forwarding setters below change the caller's own
     * SSZMediaTemplateModel object.
     */
    public TemplatesModelWrapper(SSZMediaTemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    /**
     * This getter and the other forwarding accessors throw a NullPointerException when
     * templateModel is null, for example after setTemplateModel(null) or after unparcelling a null
     * model.
     */
    public String getCoverUrl() {
        return templateModel.getCoverUrl();
    }

    public String getDescription() {
        return templateModel.getDesc();
    }

    public String getFileUrl() {
        return templateModel.getFileUrl();
    }

    public long getProgress() {
        return progress;
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public String getTemplateId() {
        return templateModel.getTemplateId();
    }

    public SSZMediaTemplateModel getTemplateModel() {
        return templateModel;
    }

    public String getTemplateName() {
        return templateModel.getTemplateName();
    }

    public long getTotal() {
        return total;
    }

    public String getVideoUrl() {
        return templateModel.getVideoUrl();
    }

    /**
     * Returns the model's file MD5. The name differs from the matching setter, setFileMd5, but
     * both go through the model's FileMd5 accessors.
     */
    public String getZipMd5() {
        return templateModel.getFileMd5();
    }

    /**
     * Writes straight into the wrapped model, so any other holder of the same model object sees
     * the new cover URL.
     */
    public void setCoverUrl(String coverUrl) {
        this.templateModel.setCoverUrl(coverUrl);
    }

    public void setDescription(String description) {
        this.templateModel.setDesc(description);
    }

    public void setFileMd5(String fileMd5) {
        this.templateModel.setFileMd5(fileMd5);
    }

    public void setFileUrl(String fileUrl) {
        this.templateModel.setFileUrl(fileUrl);
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSource(ArrayList<SSZMediaTemplateRuleEntity> source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTemplateId(String templateId) {
        this.templateModel.setTemplateId(templateId);
    }

    /**
     * Replaces the reference that every forwarding accessor uses. Source, state, progress and
     * total are left unchanged.
     */
    public void setTemplateModel(SSZMediaTemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    public void setTemplateName(String templateName) {
        this.templateModel.setTemplateName(templateName);
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setVideoUrl(String videoUrl) {
        this.templateModel.setVideoUrl(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.templateModel, flags);
        // The list elements are written without class names. That is why the reader passes
        // SSZMediaTemplateRuleEntity.CREATOR.
        dest.writeTypedList(this.source);
        dest.writeInt(this.state);
        dest.writeLong(this.progress);
        dest.writeLong(this.total);
    }

    protected TemplatesModelWrapper(Parcel in) {
        // readParcelable returns null when a null model was written. Any later forwarding getter
        // would then throw.
        this.templateModel = in.readParcelable(SSZMediaTemplateModel.class.getClassLoader());
        this.source = in.createTypedArrayList(SSZMediaTemplateRuleEntity.CREATOR);
        this.state = in.readInt();
        this.progress = in.readLong();
        this.total = in.readLong();
    }

    public static final Parcelable.Creator<TemplatesModelWrapper> CREATOR = new Parcelable.Creator<TemplatesModelWrapper>() {
        @Override
        public TemplatesModelWrapper createFromParcel(Parcel source) {
            return new TemplatesModelWrapper(source);
        }

        @Override
        public TemplatesModelWrapper[] newArray(int size) {
            return new TemplatesModelWrapper[size];
        }
    };
}
