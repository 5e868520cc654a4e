package com.dalveren.shopeepaysdk.livenesscheck.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of one liveness check: the result code (0 passed, 1 not passed, 2 cancelled or the
 * report failed, 3 skipped, 4 the check could not start) and the photos captured on the way.
 */
public class LivenessCheckOutput {

    private int resultCode;
    private final List<File> photos = new ArrayList<>();

    public LivenessCheckOutput() {
    }

    public LivenessCheckOutput(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void addPhoto(File photo) {
        photos.add(photo);
    }

    /**
     * Paths of the captured photos of a passed check; empty for any other result.
     */
    public List<String> getSuccessLCImages() {
        List<String> paths = new ArrayList<>();
        if (resultCode == 0) {
            for (File photo : photos) {
                paths.add(photo.getAbsolutePath());
            }
        }
        return paths;
    }
}
