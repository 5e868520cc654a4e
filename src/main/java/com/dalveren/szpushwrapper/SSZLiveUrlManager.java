/*
 * Keeps its own copy of candidate live URLs and hands them out in order through getNextUrl. The
 * cursor starts before the first entry and is reset whenever the list is replaced.
 */
package com.dalveren.szpushwrapper;

import java.util.ArrayList;
import java.util.List;

public class SSZLiveUrlManager {
    private List<String> mUrlList = new ArrayList<>();
    private int mCurrentUrlIndex;

    public SSZLiveUrlManager(List<String> liveUrlList) {
        mUrlList.clear();
        mUrlList.addAll(liveUrlList);
        mCurrentUrlIndex = -1;
    }

    public void updateUrlList(List<String> liveUrlList) {
        mUrlList.clear();
        mUrlList.addAll(liveUrlList);
        mCurrentUrlIndex = -1;
    }

    public int getCurrentIndex() {
        return mCurrentUrlIndex;
    }

    /**
     * Advances only while a next entry exists: with three URLs, calls return indexes 0, 1 and 2,
     * then null, and the cursor stays at 2.
     */
    public String getNextUrl() {
        if (mUrlList != null) {
            final int size = mUrlList.size();
            if (mCurrentUrlIndex+1 < size) {
                return mUrlList.get(++mCurrentUrlIndex);
            }
        }
        return null;
    }

    /**
     * Returns the final entry without moving the cursor, or null for an empty list.
     */
    public String getLastUrl() {
        if (mUrlList != null) {
            final int size = mUrlList.size();
            if (size > 0) {
                return mUrlList.get(size - 1);
            }
        }
        return null;
    }
}
