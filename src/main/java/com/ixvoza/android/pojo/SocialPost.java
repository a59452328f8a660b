/*
 * Holds one social post's id, image, text and video URL as strings.
 */
package com.ixvoza.android.pojo;

public class SocialPost {
    public String id;
    public String image;
    public String text;
    public String videoUrl;
}
