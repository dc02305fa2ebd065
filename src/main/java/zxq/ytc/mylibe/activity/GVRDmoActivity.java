/*
 * Shows one panorama image in a VrPanoramaView. onCreate configures the view and its listener,
 * then starts an ImageLoaderTask that, off the UI thread, picks an input stream and options,
 * decodes a bitmap and hands it to the view. The listener records in loadImageSuccessful whether
 * the view reported success or an error. The lifecycle methods pause, resume and shut down
 * rendering, and cancel the loader on destroy.
 */
package zxq.ytc.mylibe.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.io.IOException;
import java.io.InputStream;

import zxq.ytc.mylibe.R;

public class GVRDmoActivity extends Activity {

    private static final String TAG = "GVRDmoActivity";
    /**
     * Set only by the event listener: true after onLoadSuccess, false after onLoadError, and false
     * until either fires.
     */
    public boolean loadImageSuccessful;
    private ImageLoaderTask backgroundImageLoaderTask;
    /**
     * Passed to the loader as the second element of the pair; onCreate sets its inputType to mono
     * before the task starts.
     */
    private VrPanoramaView.Options panoOptions = new VrPanoramaView.Options();
    private VrPanoramaView pano_view;
    /**
     * Sent as the first element of the loader pair; when it is null the loader takes the
     * bundled-asset branch.
     */
    private Uri fileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gvr_dmo_loayout);

        pano_view = (VrPanoramaView) findViewById(R.id.pano_view);


        // The listener is attached before the load starts, so the view's success or error result
        // reaches loadImageSuccessful.
        pano_view.setEventListener(new ActivityEventListener());
        pano_view.setFullscreenButtonEnabled(false);
        pano_view.setInfoButtonEnabled(false);
        panoOptions.inputType = VrPanoramaView.Options.TYPE_MONO;

        backgroundImageLoaderTask = new ImageLoaderTask();
        // Runs doInBackground on a worker thread with a single pair; the view is already set up to
        // receive the decoded bitmap.
        backgroundImageLoaderTask.execute(Pair.create(fileUri, panoOptions));


    }

    @Override
    protected void onPause() {
        pano_view.pauseRendering();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pano_view.resumeRendering();
    }

    @Override
    protected void onDestroy() {
        // Shuts the view down first, then cancels a loader that may still be running; cancel(true)
        // interrupts the worker if it is mid-load.
        pano_view.shutdown();

        if (backgroundImageLoaderTask != null) {
            backgroundImageLoaderTask.cancel(true);
        }
        super.onDestroy();
    }

    private class ActivityEventListener extends VrPanoramaEventListener {

        @Override
        public void onLoadSuccess() {
            loadImageSuccessful = true;
        }

        @Override
        public void onLoadError(String errorMessage) {
            loadImageSuccessful = false;
            Toast.makeText(GVRDmoActivity.this, "Error loading pano: " + errorMessage, Toast.LENGTH_LONG).show();
            Log.e(TAG, "Error loading pano: " + errorMessage);
        }
    }

    /**
     * Picks a stream and options from the first pair, decodes the stream and loads the bitmap into
     * the view; returns false only when opening the stream fails.
     */
    class ImageLoaderTask extends AsyncTask<Pair<Uri, VrPanoramaView.Options>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Pair<Uri, VrPanoramaView.Options>... fileInformation) {
            InputStream istr;
            VrPanoramaView.Options panoOptions;
            // A null array, an empty array, a null pair or a null Uri all select the asset
            // fallback; for example, execute(Pair.create(null, opts)) ends here and opts is
            // ignored.
            if (fileInformation == null || fileInformation.length < 1
                    || fileInformation[0] == null
                    || fileInformation[0].first == null) {
                // No file given: fall back to the bundled asset
                AssetManager assetManager = getAssets();
                try {
                    istr = assetManager.open("andes.jpg");
                    panoOptions = new VrPanoramaView.Options();
                    // This branch builds its own options, so the caller's mono setting is replaced
                    // by stereo over-under input.
                    panoOptions.inputType = VrPanoramaView.Options.TYPE_STEREO_OVER_UNDER;
                } catch (IOException e) {
                    Log.e(TAG, "Could not decode default bitmap: " + e);
                    return false;
                }
            } else {
                try {
                    // With a non-null Uri, the raw resource is opened and the caller's options are
                    // kept.
                    istr = getResources().openRawResource(R.raw.vr_test);
                    panoOptions = fileInformation[0].second;
                } catch (Exception e) {
                    Log.e(TAG, "Could not load file: " + e);
                    return false;
                }
            }
            // decodeStream returns null if the data cannot be decoded; that value is still passed
            // to the view, and the method still returns true.
            pano_view.loadImageFromBitmap(BitmapFactory.decodeStream(istr), panoOptions);
            try {
                istr.close();
            } catch (IOException e) {
                // A failed close is only logged; the result stays true.
                Log.e(TAG, "Could not close input stream: " + e);
            }

            return true;
        }
    }

}
