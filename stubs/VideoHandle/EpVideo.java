// Stand-in for EpMedia's VideoHandle.EpVideo (the video an EpEditor.exec call works on).
package VideoHandle;

/** A video file to be re-encoded by EpEditor.exec. */
public class EpVideo {
    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    String getVideoPath() {
        return videoPath;
    }
}
