/*
 * A video player: the video with a top bar (back, title), a bottom bar (play / pause, times,
 * seek bar) and a lock button. setVideoUri prepares the video; with autoPlay it starts as soon as
 * it is ready, else start() starts it. The PlayerListeners hear start, progress (each second)
 * and end; the play action hears the taps on back, lock and play.
 */
package com.melmerio.jackery.widget.common;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.binding.PlayerViewBinding;

/**
 * The view is its own seek-bar listener and its own progress tick, posted to its message queue as
 * a Runnable.
 */
public class PlayerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, Runnable {

    public interface PlayerListener {
        default void onPlayStart(PlayerView player) {
        }

        default void onPlayProgress(PlayerView player) {
        }

        default void onPlayEnd(PlayerView player) {
        }

        default void onClickBack(PlayerView player) {
        }

        default void onClickLock(PlayerView player) {
        }

        default void onClickPlay(PlayerView player) {
        }
    }

    /**
     * Milliseconds between progress ticks while playing.
     */
    private static final long PROGRESS_PERIOD = 1000;

    public final PlayerViewBinding binding;
    /** start as soon as the video is prepared */
    public boolean autoPlay = true;
    /**
     * These listeners hear only start, progress and end; the tap callbacks go to mPlayAction
     * alone.
     */
    private final List<PlayerListener> mListeners = new ArrayList<>();
    /**
     * With no action set, a back tap does nothing, while lock and play still act on the player.
     */
    private PlayerListener mPlayAction;
    private boolean mLocked;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PlayerViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.sbPlayerViewProgress.setOnSeekBarChangeListener(this);
        binding.vvPlayerViewVideo.setOnPreparedListener(mp -> {
            // The seek bar's range is the duration in milliseconds, so bar progress and playback
            // position share one unit.
            binding.sbPlayerViewProgress.setMax(mp.getDuration());
            binding.tvPlayerViewTotalTime.setText(formatTime(mp.getDuration()));
            // With autoPlay false, the prepared video waits until start() is called.
            if (autoPlay) {
                start();
            }
        });
        binding.vvPlayerViewVideo.setOnCompletionListener(mp -> {
            // At the end of the video the tick loop stops and the control shows the paused icon.
            removeCallbacks(this);
            binding.ivPlayerViewControl.pause();
            for (PlayerListener listener : mListeners) {
                listener.onPlayEnd(this);
            }
        });
        binding.ivPlayerViewLeft.setOnClickListener(v -> {
            if (mPlayAction != null) {
                mPlayAction.onClickBack(this);
            }
        });
        binding.ivPlayerViewLock.setOnClickListener(v -> {
            // Lock flips before the action hears the tap, so isLocked inside the callback already
            // gives the new state.
            setLocked(!mLocked);
            if (mPlayAction != null) {
                mPlayAction.onClickLock(this);
            }
        });
        binding.ivPlayerViewControl.setOnClickListener(v -> {
            // The play tap follows the video's own playing state, and the action is told after the
            // switch.
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
            if (mPlayAction != null) {
                mPlayAction.onClickPlay(this);
            }
        });
    }

    public void addPlayerListener(PlayerListener listener) {
        mListeners.add(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        mListeners.remove(listener);
    }

    /** The receiver of the taps on the back, lock and play controls. */
    public void setPlayAction(PlayerListener action) {
        mPlayAction = action;
    }

    public void setVideoTitle(CharSequence title) {
        binding.tvPlayerViewTitle.setText(title);
    }

    public void setVideoUri(Uri uri) {
        binding.vvPlayerViewVideo.setVideoURI(uri);
    }

    public void start() {
        binding.vvPlayerViewVideo.start();
        binding.ivPlayerViewControl.play();
        // Removing a pending tick before posting keeps repeated start calls to a single tick loop
        // instead of stacking several.
        removeCallbacks(this);
        // The first tick runs right away; run then reposts itself every second while the video
        // plays.
        post(this);
        for (PlayerListener listener : mListeners) {
            listener.onPlayStart(this);
        }
    }

    public void pause() {
        binding.vvPlayerViewVideo.pause();
        binding.ivPlayerViewControl.pause();
        // Dropping the tick freezes the seek bar and the time text at the paused position.
        removeCallbacks(this);
    }

    public boolean isPlaying() {
        return binding.vvPlayerViewVideo.isPlaying();
    }

    public void seekTo(int position) {
        binding.vvPlayerViewVideo.seekTo(position);
        // The bar and the time text update at once, without waiting for a tick, which matters
        // while paused.
        binding.sbPlayerViewProgress.setProgress(position);
        binding.tvPlayerViewPlayTime.setText(formatTime(position));
    }

    public int getProgress() {
        return binding.vvPlayerViewVideo.getCurrentPosition();
    }

    public int getDuration() {
        return binding.vvPlayerViewVideo.getDuration();
    }

    public boolean isLocked() {
        return mLocked;
    }

    /** A locked player hides its bars so that stray taps do not reach them. */
    public void setLocked(boolean locked) {
        mLocked = locked;
        // The bars are hidden with INVISIBLE, so the layout keeps its size when locked.
        binding.llPlayerViewTop.setVisibility(locked ? INVISIBLE : VISIBLE);
        binding.llPlayerViewBottom.setVisibility(locked ? INVISIBLE : VISIBLE);
    }

    /** Progress tick while playing. */
    @Override
    public void run() {
        int position = getProgress();
        binding.sbPlayerViewProgress.setProgress(position);
        binding.tvPlayerViewPlayTime.setText(formatTime(position));
        for (PlayerListener listener : mListeners) {
            listener.onPlayProgress(this);
        }
        // Reposts only while playing; after a pause or the end the loop stops until start() posts
        // it again.
        if (isPlaying()) {
            postDelayed(this, PROGRESS_PERIOD);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks only on user drags; the tick's own setProgress calls arrive with fromUser false
        // and are ignored, otherwise every tick would seek the video.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending tick so that none runs after the view is detached.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    static String formatTime(int millis) {
        // A negative input such as -1 becomes 00:00, and minutes are not capped: 3725000 ms is
        // 3725 s, which gives 62:05; Locale.ROOT keeps plain ASCII digits.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
