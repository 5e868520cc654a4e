/*
 * Gson-mapped shape of a paged music list response: a status code and message wrapping one
 * MusicItem, which holds a tab ID, paging info and a list of MusicInfo entries. The SerializedName
 * annotations map the snake_case JSON keys onto the camelCase fields.
 */
package com.dalveren.sz.mediasdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SSZMusicResponse {
    public int code;
    public String msg;
    public MusicItem data;

    public static class Page {
        public int limit;
        public int total;
        @SerializedName("has_more")
        public boolean hasMore;
        @SerializedName("page_context")
        public String pageContext;
    }

    public static class MusicItem {
        @SerializedName("tab_id")
        public String tabId;
        public Page page;
        public ArrayList<MusicInfo> list;
    }

}
