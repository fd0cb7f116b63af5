// Stand-in for EpMedia's EpVideo: one input clip and the picture edits asked for it, as ffmpeg filters
package VideoHandle;

public class EpVideo {
    private final String videoPath;
    private String rotation = "";

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** Clockwise by 90, 180 or 270 degrees; isFlip mirrors the picture first. */
    public EpVideo rotation(int rotation, boolean isFlip) {
        String turn;
        switch ((rotation % 360 + 360) % 360) {
            case 90:
                turn = "transpose=1";
                break;
            case 180:
                turn = "hflip,vflip";
                break;
            case 270:
                turn = "transpose=2";
                break;
            default:
                turn = "";
        }
        this.rotation = isFlip ? (turn.isEmpty() ? "hflip" : "hflip," + turn) : turn;
        return this;
    }

    String filters() {
        return rotation;
    }
}
