/*
 * Describes one roulette table as sent by the server: its id, active flag, image, video stream
 * addresses and a location string, which getFormattedLocation breaks into display lines.
 */
package com.zendelia.ruletgaja.json;

public class Roulette {

    /**
     * Boxed; UserData unboxes it with intValue(), so a null id throws there.
     */
    private Integer id;
    private String location;
    private String hls_video;
    private String rtmp_video;
    private String rtsp_video;

    private String image_url;
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Splits on commas and trims each part. Only the first part gets a trailing comma; each later
     * part starts on a new line, and a part longer than 15 characters has its first space turned
     * into a line break. Example: "Main St 5, Springfield Long Name Town" gives "Main St
     * 5,\nSpringfield\nLong Name Town". An empty location gives ",", a location of only commas
     * gives "", and a null location throws.
     */
    public String getFormattedLocation() {
        String[] lines = location.split(",");
        String result = "";
        if(lines.length > 0) {
            int i = 0;
            for (String line : lines) {
                line = line.trim();
                if(line.length() > 15) {
                    line = line.replaceFirst(" ", "\n");
                }

                if (i == 0) {
                    result += line + ",";
                } else {
                    result += "\n" + line;
                }
                ++i;
            }
        }
        return result;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHls_video() {
        return hls_video;
    }

    public void setHls_video(String hls_video) {
        this.hls_video = hls_video;
    }

    public String getRtmp_video() {
        return rtmp_video;
    }

    public void setRtmp_video(String rtmp_video) {
        this.rtmp_video = rtmp_video;
    }

    public String getRtsp_video() {
        return rtsp_video;
    }

    public void setRtsp_video(String rtsp_video) {
        this.rtsp_video = rtsp_video;
    }
}
