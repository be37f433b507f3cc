/*
 * Plays the bundled raw resource named video in a VideoView with standard media controls, starting
 * as soon as the activity is created.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.teldevan.chiletravel.R;

public class VideoActivity extends Activity {
	private MediaPlayer mediaPlayer;
	private VideoView myVideoView;
	public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.video);
	 myVideoView = (VideoView)findViewById(R.id.videoView1);
	 myVideoView.setMediaController(new MediaController(this));
	 // The android.resource URI gives the package name, the resource type raw and the resource
	 // name.
	 Uri video = Uri.parse("android.resource://com.teldevan.chiletravel/raw/video");
	 myVideoView.setVideoURI(video);
	 myVideoView.requestFocus();
	 myVideoView.start();
	}
}
