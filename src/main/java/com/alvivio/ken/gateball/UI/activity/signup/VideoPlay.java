/*
 * Plays one video URL taken from the intent extras in a landscape screen that stays on, with play,
 * pause and stop buttons and a seek bar driving a Player over the surface view. The player is made
 * in setMainLayout, paused in onPause, stopped and dropped in onStop, and made again in onRestart.
 * While no player or media player exists, any seek-bar progress change or drag end finishes the
 * activity.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.content.pm.ActivityInfo;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.utils.MediaUtil.Player;
import com.alvivio.ken.gateball.utils.StatusBarUtil.StatusBarUtil;

public class VideoPlay extends BaseActivity {
	/**
	 * Intent extra keys read in setMainLayout: callers put the video id and the URL under them.
	 */
	public static final String KeyVideoId = "key_vedio_id";
	public static final String KeyUrl = "key_url";
	private Button btnPlayUrl;
	private Button btnPause;
	private Button btnStop;
	private SeekBar skbProgress;
	private SurfaceView surfaceView;
	private Player player;
	private String url="";
	private String id="";
	/**
	 * Set to 1 when the play button is pressed.
	 */
	private int hasPlayed=0;

	@Override
	protected void setMainLayout() {
		setContentView(R.layout.activity_video_play);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		btnPlayUrl = (Button) findViewById(R.id.btnPlayUrl);
		btnPlayUrl.setOnClickListener(new ClickEvent());
		btnPause = (Button) findViewById(R.id.btnPause);
		btnPause.setOnClickListener(new ClickEvent());
		btnStop = (Button) findViewById(R.id.btnStop);
		btnStop.setOnClickListener(new ClickEvent());
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		url=getIntent().getStringExtra(KeyUrl);
		id=getIntent().getStringExtra(KeyVideoId);
		// The same URL is passed to playUrl when the play button is pressed.
		player = new Player(surfaceView, skbProgress,this.url);

	}
	@Override
	protected void initBeforeData() {
		StatusBarUtil.transparentStatusBar(this);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initAfterData() {
	}


	class ClickEvent implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A single ClickEvent class serves all three buttons and tells them apart by comparing
			// the clicked view.
			if (v==btnPause) {
				VideoPlay.this.player.pause();
			}
			else if (v==btnPlayUrl) {
				VideoPlay.this.player.playUrl(VideoPlay.this.url);
				VideoPlay.this. hasPlayed=1;
			}
			else if (v==btnStop) {
				VideoPlay.this.player.stop();
			}


		}
	}
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener{
		int progress;
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			// When the progress value has changed
			 if(player != null&&player.mediaPlayer!=null) {
				 // Maps the bar position to milliseconds: progress 50 of max 100 on a 200000 ms
				 // video gives 100000. The value is only stored here; the seek happens when the
				 // drag ends.
				 this.progress = progress * player.mediaPlayer.getDuration()
						 / seekBar.getMax();
			 }else {
				 finish();
			 }
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The progress bar has finished the drag event
			if(player != null&&player.mediaPlayer!=null) {
				// Seeks to the last position stored by onProgressChanged.
				player.mediaPlayer.seekTo(progress);
			}else {
				finish();
			}
		}
	};
	@Override
	protected void onPause() {
		try {
			if (player!=null){
				// Errors from pause are caught so super.onPause still runs.
				player.pause();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (player != null) {
			// Stopping and dropping the player here makes any seek-bar event close the activity
			// until onRestart makes a new player.
			player.stop();
			player=null;
		}
			super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The player released in onStop is made again for the buttons.
		if (player == null) {
			player = new Player(surfaceView, skbProgress,this.url);
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player = null;
		}
		super.onDestroy();
	}

}
