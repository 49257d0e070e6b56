/*
 * Plays a Jzvd data source with android.media.MediaPlayer. prepare creates the player and a new
 * HandlerThread once a texture is available. start, pause, seekTo and setVolume are posted to that
 * thread's handler, so they run in call order after the setup task. isPlaying, getCurrentPosition
 * and getDuration read the field directly and return false or 0 when there is no player. Player
 * callbacks are re-posted through handler to the matching jzvd method, and release hands the
 * current player and thread to a final task on the media thread.
 */
package com.syletra.alipush.utils;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Jzvd media engine on android.media.MediaPlayer. The player is driven on its own thread and its
 * events are passed to the Jzvd on the main thread. The first available texture is kept in
 * SAVED_SURFACE and preparing starts from it.
 */
public class JZMediaIjk extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private MediaPlayer mediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Each prepare starts a new thread and handler; only release quits a thread, and only the
        // one current when release is called.
        mMediaHandlerThread = new HandlerThread("JZMediaIjk");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The player is built on the media thread, which has a Looper, so MediaPlayer
                    // delivers its listener callbacks there; that is why every callback below
                    // re-posts to the main-thread handler.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                    mediaPlayer.setOnPreparedListener(JZMediaIjk.this);
                    mediaPlayer.setOnCompletionListener(JZMediaIjk.this);
                    mediaPlayer.setOnBufferingUpdateListener(JZMediaIjk.this);
                    mediaPlayer.setOnSeekCompleteListener(JZMediaIjk.this);
                    mediaPlayer.setOnErrorListener(JZMediaIjk.this);
                    mediaPlayer.setOnInfoListener(JZMediaIjk.this);
                    mediaPlayer.setOnVideoSizeChangedListener(JZMediaIjk.this);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    // The current URL and the source's header map both go to setDataSource, so
                    // headers set in jzDataSource are sent with the stream request.
                    mediaPlayer.setDataSource(jzvd.getContext(), Uri.parse(jzvd.jzDataSource.getCurrentUrl().toString()),
                            jzvd.jzDataSource.headerMap);
                    // SAVED_SURFACE must already be set here; onSurfaceTextureAvailable assigns it
                    // before calling prepare.
                    mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                    // Returns at once; onPrepared fires later, when the source is ready.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    // Any setup failure, such as an unparsable URL or an unreadable source,
                    // reaches jzvd as MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO, through the
                    // same path as player errors.
                    onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        });
    }

    @Override
    public void start() {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.start();
            }
        });
    }

    @Override
    public void pause() {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.pause();
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(final long time) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // MediaPlayer.seekTo takes milliseconds as an int, so the long position is
                // narrowed.
                mediaPlayer.seekTo((int) time);
            }
        });
    }

    @Override
    public void release() {
        // Does nothing if prepare never ran.
        if (mMediaHandler != null && mMediaHandlerThread != null) {
            // The thread and player are captured before the fields change. The posted task then
            // releases this player and quits this thread, even if a later prepare replaces the
            // fields.
            final HandlerThread thread = mMediaHandlerThread;
            final MediaPlayer player = mediaPlayer;
            // Clearing the saved texture makes the next onSurfaceTextureAvailable run a fresh
            // prepare instead of re-attaching.
            SAVED_SURFACE = null;
            mMediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If player was null because the setup task had not run yet, this task runs
                    // after it on the same queue and picks up the player that setup created.
                    MediaPlayer target = player != null ? player : mediaPlayer;
                    if (target != null) {
                        // The surface is detached before the player is released.
                        target.setSurface(null);
                        target.release();
                        // The field is cleared only if it still points at this player, so a newer
                        // player from a later prepare is kept.
                        if (mediaPlayer == target) {
                            mediaPlayer = null;
                        }
                    }
                    // The thread ends once this task finishes; tasks still queued or posted later
                    // are not run.
                    thread.quit();
                }
            });
            // Cleared at once on the calling thread, so isPlaying, getCurrentPosition and
            // getDuration report false or 0 straight away.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        });
    }

    @Override
    public void setSpeed(float speed) {
        // PlaybackParams exists from API 23, so on older versions this call has no effect; it runs
        // on the calling thread, not the media thread.
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Applied directly on the calling thread, not posted.
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onError(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onInfo(what, extra);
            }
        });
        // Returning false tells MediaPlayer the info was not consumed here; jzvd still receives it
        // through the post.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onVideoSizeChanged(width, height);
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Example: the first TextureView appears while SAVED_SURFACE is null, so its texture is
        // saved and prepare runs. A TextureView created later finds the field set and takes over
        // the saved texture via setSurfaceTexture, so playback continues without preparing again.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false stops the TextureView from releasing the texture, which lets a later
        // view reuse SAVED_SURFACE.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
