/*
 * Stand-in for the JieCaoVideoPlayer library (fm.jiecao.jcvideoplayer_lib), written from this
 * project's callers: a FrameLayout holding an android.widget.VideoView with a title TextView
 * above it. setUp(url, title...) gives the video its URL and shows obj[0] as the title.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class JCVideoPlayerStandard extends FrameLayout {
    protected VideoView videoView;
    protected TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Sets the video URL; obj[0], if given, is shown as the title. */
    public void setUp(String url, Object... obj) {
        titleTextView.setText(obj != null && obj.length > 0 && obj[0] != null ? obj[0].toString() : "");
        videoView.setVideoURI(Uri.parse(url));
    }
}
