package com.dalveren.app.web.protocol;

/**
 * The search settings a page hands its parent tabs with {@link ConfigureParentTabsMessage} and the
 * web view keeps for its search tabs: extra information that search tracking reports, such as the
 * domain the search runs in.
 */
public class SearchConfig {
    public ExtInfo extInfo;

    public static class ExtInfo {
        public String domainType;
    }
}
