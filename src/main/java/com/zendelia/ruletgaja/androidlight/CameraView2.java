/*
 * Plays a live video stream full screen in the platform VideoView, taking the stream address from
 * the "uri" extra of its launch intent. Once playback starts, it launches a CameraTask that pings
 * the server and finishes this activity when the round changes phase.
 */
package com.zendelia.ruletgaja.androidlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

@SuppressLint("NewApi")
public class CameraView2 extends Activity {

    VideoView videoView;
    String videoRtspUrl = "rtsp://stream.example:1935/live/channel";

    /**
     * Static helper that builds the launch intent for this activity; it does not add the uri
     * extra.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, CameraView2.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The qualified call reaches Activity's instance getIntent(), not the static helper above.
        // If no uri extra was passed, the default address is replaced by null.
        Intent intent = CameraView2.this.getIntent();
        videoRtspUrl = intent.getStringExtra("uri");

        // requestWindowFeature must run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = this.getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        w.setBackgroundDrawableResource(android.R.color.black);

        this.setContentView(R.layout.activity_video_view);

        videoView = findViewById(R.id.VideoView);

        videoView.setVideoPath(videoRtspUrl);

        videoView.requestFocus();
        videoView.start();

        // The task holds this activity and finishes it from onPostExecute.
        CameraTask ct = new CameraTask(this);
        ct.execute((Void[]) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
