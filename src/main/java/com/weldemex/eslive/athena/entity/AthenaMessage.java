/*
 * Holds one stream description as parsed by Gson: provider, push and play URLs and stream names,
 * an HLS URL, a time and a use label, plus audio, video and completion flags. Java serialization
 * can carry it whole.
 */
package com.weldemex.eslive.athena.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AthenaMessage implements Serializable {
    private String hlsUrl;
    private String playStream;
    private String playUrl;
    private String provider;
    private String pushStream;
    private String pushUrl;
    private String time;
    private String useFor;
    /**
     * Has no setter, so it stays false unless deserialization fills it.
     */
    private boolean isComplete;

    /**
     * Read from the JSON keys audioStatus and videoStatus, which differ from the field names.
     */
    @SerializedName("audioStatus") private boolean isAudioStatusOn;

    @SerializedName("videoStatus") private boolean isVideoStatusOn;

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getPlayStream () {
        return playStream;
    }

    public void setPlayStream (String playStream) {
        this.playStream = playStream;
    }

    public String getPlayUrl () {
        return playUrl;
    }

    public void setPlayUrl (String playUrl) {
        this.playUrl = playUrl;
    }

    public String getProvider () {
        return provider;
    }

    public void setProvider (String provider) {
        this.provider = provider;
    }

    public String getPushStream () {
        return pushStream;
    }

    public void setPushStream (String pushStream) {
        this.pushStream = pushStream;
    }

    public String getPushUrl () {
        return pushUrl;
    }

    public void setPushUrl (String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getTime () {
        return time;
    }

    public void setTime (String time) {
        this.time = time;
    }

    public String getUseFor () {
        return useFor;
    }

    public void setUseFor (String useFor) {
        this.useFor = useFor;
    }

    @Override
    public String toString() {
        // Prints each string field as "name:value" on its own line, with "|" starting every line
        // after the first; the three boolean flags are left out.
        return String.format(
                "hlsurl:%s\n|playStream:%s\n|playUrl:%s\n|provider:%s\n|pushStream:%s\n|pushUrl:%s\n|time:%s\n|useFor:%s\n",
                hlsUrl, playStream, playUrl, provider, pushStream, pushUrl, time, useFor);
    }

    public boolean isAudioStatusOn() {
        return isAudioStatusOn;
    }

    /**
     * Setter names drop the "On" that the getters carry.
     */
    public void setAudioStatus(boolean audioStatusOn) {
        isAudioStatusOn = audioStatusOn;
    }

    public boolean isVideoStatusOn() {
        return isVideoStatusOn;
    }

    public void setVideoStatus(boolean videoStatusOn) {
        isVideoStatusOn = videoStatusOn;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
