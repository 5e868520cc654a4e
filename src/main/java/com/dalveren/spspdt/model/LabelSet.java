/*
 * Plain holder of seven text fields, all null until set, with no serialized-name annotations.
 */
package com.dalveren.spspdt.model;

public class LabelSet {

    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String linkUrl;
    public String buttonText;
    public String footerText;

}
