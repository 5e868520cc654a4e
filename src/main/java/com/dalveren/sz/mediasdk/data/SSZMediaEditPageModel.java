package com.dalveren.sz.mediasdk.data;

import android.util.SparseArray;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit page as its job's observers see it when asked whether they take over the finished
 * result: the pages, the tools used on them, and the result built from the compressed files.
 */
public class SSZMediaEditPageModel {

    private final List<MediaEditBottomBarEntity> entities;
    private final SSZMediaPageToolUsageEvent toolUsage;
    private SSZMediaResult mediaResult;

    public SSZMediaEditPageModel(List<MediaEditBottomBarEntity> entities, SSZMediaPageToolUsageEvent toolUsage) {
        this.entities = entities;
        this.toolUsage = toolUsage;
    }

    /**
     * Builds the result from the files keyed by page position 0..size-1, in page order, as the
     * page's own result is built.
     */
    public void setMediaResultDatas(String jobId, SparseArray<SSZMediaResultFile> files) {
        ArrayList<SSZMediaResultFile> resultFiles = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            resultFiles.add(files.get(i));
        }
        mediaResult = new SSZMediaResult(resultFiles);
        mediaResult.setJobId(jobId);
    }

    /** Null until setMediaResultDatas has run. */
    public SSZMediaResult getMediaResult() {
        return mediaResult;
    }

    public List<MediaEditBottomBarEntity> getEntities() {
        return entities;
    }

    public SSZMediaPageToolUsageEvent getToolUsage() {
        return toolUsage;
    }
}
