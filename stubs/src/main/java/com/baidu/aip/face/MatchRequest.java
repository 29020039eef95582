/* Stand-in for the Baidu AIP face SDK (it only calls Baidu's HTTPS host): one image of a comparison. */
package com.baidu.aip.face;

public class MatchRequest {
    final String image;
    final String imageType;
    final String faceType;
    final String qualityControl;
    final String livenessControl;

    public MatchRequest(String image, String imageType, String faceType, String qualityControl, String livenessControl) {
        this.image = image;
        this.imageType = imageType;
        this.faceType = faceType;
        this.qualityControl = qualityControl;
        this.livenessControl = livenessControl;
    }
}
