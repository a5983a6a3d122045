package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;

/**
 * Stands in for GSYVideoPlayer's ExoPlayer backend (not served by any registry here). Playing
 * video is rendering, which this stand-in does not do; it keeps the seek mode the app asks for.
 */
public class Exo2PlayerManager {
    private SeekParameters seekParameters = SeekParameters.DEFAULT;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }
}
