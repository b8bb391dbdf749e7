// Stand-in for EpMedia's Jni.TrackUtils (finds the audio or video track of a MediaExtractor).
package Jni;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/** Track lookup on an android.media.MediaExtractor whose data source is set. */
public class TrackUtils {

    private TrackUtils() {
    }

    /** Selects the first video track and returns its index, or -1 when there is none. */
    public static int selectVideoTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "video/");
    }

    /** Selects the first audio track and returns its index, or -1 when there is none. */
    public static int selectAudioTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "audio/");
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }
}
