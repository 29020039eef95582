/* Stand-in for the Aliyun short-video SDK (camera and native codecs): how a clip is recorded. */
package com.aliyun.svideo.snap.record;

public class AliShotVideoConfig {
    private int videoQuality = 50;
    private int maxTime = 10;
    private int minTime = 2;

    public int getVideoQuality() { return videoQuality; }
    public void setVideoQuality(int quality) { videoQuality = quality; }
    public int getMaxTime() { return maxTime; }
    public void setMaxTime(int seconds) { maxTime = seconds; }
    public int getMinTime() { return minTime; }
    public void setMinTime(int seconds) { minTime = seconds; }
}
