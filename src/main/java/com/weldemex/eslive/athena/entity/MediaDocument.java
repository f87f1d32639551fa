/*
 * Describes a cloud media document for a live room: id, URL, play token, current page, page count,
 * image list and the top and bottom positions of the visible page. Position getters round to two
 * decimals, and the id never comes back null.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;
import java.util.List;

public class MediaDocument implements Serializable {
    private String         mediaId;
    private String         url;
    private int            page;
    private String         playToken;
    private float          pageTopPos;
    private float          pageBottomPos;
    private List<String>   images;
    private int            count;

    public String getPlayToken() {
        return playToken;
    }

    public void setPlayToken(String playToken) {
        this.playToken = playToken;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaId() {
        return mediaId != null ? mediaId : "";
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getPage() {
        return page;
    }

    public float getPageTopPos() {
        // Float rounding to hundredths, e.g. 0.12345 becomes 0.12; the int from Math.round is cast
        // back to float before the divide, so the division keeps the fraction.
        return (float) Math.round(pageTopPos * 100) / 100;
    }

    public float getPageBottomPos() {
        return (float) Math.round(pageBottomPos * 100) / 100;
    }

    public float getDelta() {
        // Rounds the raw difference, so it can differ from the two rounded getters: top 0.004 and
        // bottom 0.006 give 0 here, yet 0.01 minus 0.0.
        return (float) Math.round((pageBottomPos - pageTopPos) * 100) / 100;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    public int getCount() {
        return count;
    }
}
