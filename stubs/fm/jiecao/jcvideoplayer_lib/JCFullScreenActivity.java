/*
 * Stand-in for the JieCaoVideoPlayer library (fm.jiecao.jcvideoplayer_lib), written from this
 * project's callers: a full-screen Activity that shows a player view made (through its (Context)
 * constructor) from the given JCVideoPlayerStandard subclass, sets it up with the URL and obj
 * (obj[0] is the title) and plays the URL. It is started with the static startActivity(...).
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;

public class JCFullScreenActivity extends Activity {
    private static final String EXTRA_URL = "fm.jiecao.jcvideoplayer_lib.URL";
    private static final String EXTRA_PLAYER_CLASS = "fm.jiecao.jcvideoplayer_lib.PLAYER_CLASS";

    /** The obj of the last start; any Object may be passed, so it does not go through the Intent. */
    private static Object[] sObjects = new Object[0];

    private JCVideoPlayerStandard mPlayer;

    public static void startActivity(Context context, String url, Class<?> videoPlayClass, Object... obj) {
        sObjects = obj == null ? new Object[0] : obj;
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PLAYER_CLASS, videoPlayClass.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String url = getIntent().getStringExtra(EXTRA_URL);
        try {
            Class<?> playerClass = Class.forName(getIntent().getStringExtra(EXTRA_PLAYER_CLASS));
            Constructor<?> constructor = playerClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            mPlayer = (JCVideoPlayerStandard) constructor.newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("cannot create the video player view", e);
        }
        setContentView(mPlayer);
        mPlayer.setUp(url, sObjects);
        mPlayer.videoView.start();
    }

    @Override
    protected void onDestroy() {
        mPlayer.videoView.stopPlayback();
        super.onDestroy();
    }
}
