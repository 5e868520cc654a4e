/*
 * Serializable data holder that pairs two switches, one for detection and one for mtr, with a URL
 * and a domain for video and for image. Each field has a plain getter and setter, and toString
 * joins all six values into one string for logging.
 */
package com.dalveren.sz.networkmonitor.data;

import java.io.Serializable;

public class NetworkDetectResModel implements Serializable {

    /**
     * Both flags start false, so an instance that is new or only partly filled asks for nothing
     * until a setter turns one on.
     */
    private boolean start_detect = false;

    /**
     * The four strings stay null until set, and toString then prints the text null inside the
     * quotes.
     */
    private String video_url;

    private String image_url;

    private String video_domain;

    private String image_domain;

    private boolean start_mtr = false;

    public String getImage_domain() {
        return image_domain;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_domain() {
        return video_domain;
    }

    public String getVideo_url() {
        return video_url;
    }

    public boolean isStart_detect() {
        return start_detect;
    }

    public boolean isStart_mtr() {
        return start_mtr;
    }

    public void setImage_domain(String image_domain) {
        this.image_domain = image_domain;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setStart_detect(boolean start_detect) {
        this.start_detect = start_detect;
    }

    public void setStart_mtr(boolean start_mtr) {
        this.start_mtr = start_mtr;
    }

    public void setVideo_domain(String video_domain) {
        this.video_domain = video_domain;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        return "NetworkDetectResModel{" + "start_mtr="+ start_mtr + "start_detect=" + start_detect + ", video_url='" + video_url + '\'' + ", image_url='" + image_url + '\'' + ", video_domain='" + video_domain + '\'' + ", image_domain='" + image_domain + '\'' + '}';
    }
}
