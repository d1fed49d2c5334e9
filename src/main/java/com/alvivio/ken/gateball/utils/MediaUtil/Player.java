/*
 * Wraps one MediaPlayer that renders into a SurfaceView's holder and drives a SeekBar. The
 * constructor registers this object as surface and media listener, and playUrl resets the player
 * and starts async preparation. onPrepared starts playback and a main-thread runnable that
 * refreshes progress every second, and stop cancels that runnable and releases the player. The
 * prepared flag records whether preparation finished and gates the stop call. Buffering updates
 * fill the secondary progress, and completion pins the bar to its max.
 */
package com.alvivio.ken.gateball.utils.MediaUtil;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 介绍: 在 SurfaceView 上播放网络视频，SeekBar 显示缓冲和播放进度。
 * stop() 之后 mediaPlayer 为 null，这个 Player 不能再用。
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    /**
     * 进度条刷新间隔（毫秒）
     */
    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * stop sets this to null, and the methods that read it check for null first, so calls after
     * stop do nothing.
     */
    public MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SeekBar skbProgress;
    /**
     * 创建时给的视频地址
     */
    private String videoUrl;
    /**
     * prepare 完成之后才能 stop / 取时长
     */
    private boolean prepared = false;
    /**
     * Bound to the main looper, so the runnable can touch the SeekBar whichever thread created the
     * Player.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            // 用户正在拖动进度条时不刷新
            if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                // Progress is scaled to the bar's max: with max 100, position 30,000 ms and
                // duration 120,000 ms, 100 * 30000 / 120000 = 25.
                int duration = mediaPlayer.getDuration();
                // Duration is not positive when the length is unknown, so the update is skipped to
                // avoid dividing by zero.
                if (duration > 0) {
                    skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
                }
            }
            // Reschedules itself even while paused, so polling goes on until stop removes it or
            // onPrepared restarts it.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public Player(SurfaceView surfaceView, SeekBar skbProgress, String videoUrl) {
        this.skbProgress = skbProgress;
        this.videoUrl = videoUrl;
        // The callback is registered before the surface exists; the player is attached later, in
        // surfaceCreated.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * 从头播放 url（为空时播放创建时给的地址），准备好之后自动开始
     */
    public void playUrl(String url) {
        if (mediaPlayer == null) {
            return;
        }
        // Cleared before reset, so a stop during the new preparation skips MediaPlayer.stop.
        prepared = false;
        try {
            // reset returns the player to the idle state, which setDataSource needs before it can
            // be called again.
            mediaPlayer.reset();
            // A null or empty url falls back to the address given to the constructor.
            mediaPlayer.setDataSource(url == null || url.length() == 0 ? videoUrl : url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Errors are only printed; the player then stays unprepared and nothing plays.
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 停止并释放播放器
     */
    public void stop() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            // MediaPlayer.stop is not valid before preparation completes, so an unprepared player
            // goes straight to release.
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // No method creates a new MediaPlayer, so once this is null the Player cannot be used
            // again.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        // Removing before posting keeps a single refresh loop when preparation completes more than
        // once.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Forces the bar full, because the last periodic update may have landed short of the end.
        skbProgress.setProgress(skbProgress.getMax());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        // bufferingProgress is a percentage: with max 1000 and 40 percent, the secondary progress
        // is 400.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * bufferingProgress / 100);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Output is attached only once the surface exists; before that the video has nowhere
            // to render.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Detaches so the player stops drawing to a destroyed surface; playback itself is not
            // paused.
            mediaPlayer.setDisplay(null);
        }
    }
}
