package com.google.android.exoplayer.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.zendelia.ruletgaja.androidlight.WSConnectTask;

/**
 * Stand-in for the video player app's screen: it plays the intent's URI in a VideoView and runs
 * the game's WSConnectTask, whose what=2 messages show a spinner while it connects and whose
 * what=1 message hides it. The task finishes this activity when the round moves on.
 */
public class PlayerActivity extends Activity {

    public static volatile boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        final ProgressBar connecting = new ProgressBar(this);
        connecting.setVisibility(View.GONE);
        root.addView(videoView);
        root.addView(connecting, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        videoView.setVideoURI(getIntent().getData());
        videoView.start();

        new WSConnectTask(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                connecting.setVisibility(msg.what == 2 ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }
}
