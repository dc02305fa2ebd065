package zxq.ytc.mylibe.activity;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The player that JCFullScreenActivity shows for the app's goods videos.
 */
public class VideoPlayerActivity extends JCVideoPlayerStandard {

    public VideoPlayerActivity(Context context) {
        super(context);
    }

    public VideoPlayerActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
