package com.dalveren.app.data.viewmodel;

/**
 * A banner of a carousel: its picture, and the page a tap opens, either a web page with its own
 * navigation bar message and page settings (JSON), or a plain page with a title.
 */
public class BannerData {
    private final String bannerImage;
    private final String pageUrlNav;
    private final String navbarMsg;
    private final String pageConfig;
    private final String pageUrl;
    private final String pageTitle;

    public BannerData(String bannerImage, String pageUrlNav, String navbarMsg, String pageConfig,
                      String pageUrl, String pageTitle) {
        this.bannerImage = bannerImage;
        this.pageUrlNav = pageUrlNav;
        this.navbarMsg = navbarMsg;
        this.pageConfig = pageConfig;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getPageUrlNav() {
        return pageUrlNav;
    }

    public String getNavbarMsg() {
        return navbarMsg;
    }

    public String getPageConfig() {
        return pageConfig;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
