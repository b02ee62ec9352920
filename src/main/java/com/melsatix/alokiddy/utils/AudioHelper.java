/*
 * Wraps one shared Android MediaPlayer so callers can play a clip from a path, URL or content URI
 * and be told when it ends. Each play method resets the player once a clip has already started,
 * stores the path, sets the data source, prepares it either blocking or asynchronously, and starts
 * it. Completion listeners then hand control back through a Runnable finish callback, an
 * IExitAudioExam, or both. The pending callback lives in one field, and several play methods run
 * the previous one before installing the next. The volume-adjusting variant saves the music-stream
 * level before raising it to maximum, and stop, pause and its completion restore it.
 */
package com.melsatix.alokiddy.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.melsatix.alokiddy.interfaces.IExitAudioExam;

public class AudioHelper {
    private String audioPath;
    /**
     * Created in both constructors and replaced by initializeMediaPlayer; stopPlayer releases it
     * and leaves the field null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Pending completion callback; tryRunFinishCallback and onCompletionCallback clear it, so each
     * assignment runs at most once through them.
     */
    private Runnable finishCallback;
    /**
     * Set once a clip has started or prepared, so later play calls reset the player to the idle
     * state that setDataSource requires.
     */
    private boolean onceStart = false;
    /**
     * Set only by playAudioWithStream's onPrepared and cleared by tryRunFinishCallback, so that
     * method's completion listener ignores completions that arrive with no finished prepare, such
     * as those MediaPlayer reports after an error when no OnErrorListener is set.
     */
    private boolean isPrepared = false;
    /**
     * Music-stream level saved by playAudioWithAdjustVolume. Zero means nothing to restore, so
     * resetVolume also does nothing when the saved level really was 0.
     */
    int currentVolume = 0;
    private Context mContext;
    AudioManager audioManager;

    /**
     * Leaves mContext and audioManager null, so volume restore is skipped and playAudioLocal has
     * no context to resolve a Uri with.
     */
    public AudioHelper(){
        this.mediaPlayer = new MediaPlayer();
    }

    public AudioHelper(Context context){
        this.mediaPlayer = new MediaPlayer();
        this.mContext = context;
        this.audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getCurrentProgress(){
        return this.mediaPlayer.getCurrentPosition();
    }

    public int getDuration(){
        return this.mediaPlayer.getDuration();
    }

    /**
     * Position is in milliseconds; for example, 90000 jumps to 1:30.
     */
    public void setCurrentProgress(int progressMiliSecond){
        this.mediaPlayer.seekTo(progressMiliSecond);

    }

    /**
     * Restores the saved volume before stopping. A released MediaPlayer cannot be reused, which is
     * why the field is cleared afterwards.
     */
    public void stopPlayer() {
        resetVolume();
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.wtf("MEDIA STOP","STOP");
        }
    }

    public void pausePlayer() {
        resetVolume();
        if(mediaPlayer != null){
            mediaPlayer.pause();
        }

    }

    public boolean isPlaying(){
        return this.mediaPlayer.isPlaying();
    }

    /**
     * Only calls start, without preparing, so it needs a prepared or paused player; it does
     * nothing while the player is already playing.
     */
    public void restartPlayer() {

        if(this.mediaPlayer != null && !this.mediaPlayer.isPlaying()){
            this.mediaPlayer.start();
        }
    }

    public void reset() {
        if(this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }
    }

    /**
     * Blocking variant. The previous pending callback runs first. If setDataSource or prepare
     * throws, the new callback runs at once, so the caller still gets a finish signal on failure.
     */
    public synchronized void  playAudio(final String audioPath, Runnable finishCallback) {
        if (onceStart) this.mediaPlayer.reset();

        tryRunFinishCallback();
        this.audioPath = audioPath;
        this.finishCallback = finishCallback;

        try {
            this.mediaPlayer.setDataSource(audioPath);
            this.mediaPlayer.prepare();

            this.mediaPlayer.setOnCompletionListener(player -> {
                tryRunFinishCallback();
            });
            this.mediaPlayer.start();
            onceStart = true;
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
            tryRunFinishCallback();
        }
    }

    /**
     * Swaps in a fresh player tagged as media/music that starts itself from onPrepared once
     * prepareAsync finishes. onceStart is left unchanged. When the clip ends, the exam listener is
     * notified and then any pending finish callback runs. Exceptions are only printed, and neither
     * listener hears about them.
     */
    public void initializeMediaPlayer(String audioUrl, IExitAudioExam iExitAudioExam){
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();
        // AudioAttributes exist from API 21; older devices fall back to the legacy stream type.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build());
        } else {
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            this.mediaPlayer.setDataSource(audioUrl);
            this.mediaPlayer.prepareAsync();

            this.mediaPlayer.setOnCompletionListener((player) -> {
                iExitAudioExam.onExit();
                tryRunFinishCallback();
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns right after prepareAsync, and playback begins in onPrepared. The old callback is
     * flushed, but no new one is stored, so the completion's tryRunFinishCallback only runs a
     * callback that another method installs meanwhile. onceStart is set before prepare completes.
     */
    public synchronized void  playAudioExam(final String audioPath, IExitAudioExam iExitAudioExam) {
        if (onceStart) this.mediaPlayer.reset();

        tryRunFinishCallback();
        this.audioPath = audioPath;
        try {

            this.mediaPlayer.setDataSource(audioPath);

            this.mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
            });
            this.mediaPlayer.prepareAsync();

            this.mediaPlayer.setOnCompletionListener((player) -> {
                iExitAudioExam.onExit();
                tryRunFinishCallback();
            });
            onceStart = true;
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
        }
    }

    public synchronized void playAudioWithAdjustVolume(final String audioPath, IExitAudioExam iExitAudioExam){
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (onceStart) {this.mediaPlayer.reset();}

        tryRunFinishCallback();
        this.audioPath = audioPath;
        try {
            this.mediaPlayer.setDataSource(audioPath);
            // FLAG_PLAY_SOUND asks the system to play its volume-change sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
            this.mediaPlayer.prepare();
            this.mediaPlayer.setOnCompletionListener((player) -> {
                iExitAudioExam.onExit();
                // onCompletionCallback is used instead of tryRunFinishCallback so the saved volume
                // is restored before any callback runs.
                onCompletionCallback();
            });
            this.mediaPlayer.start();
            onceStart = true;
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
        }
    }

    /**
     * The callback is captured rather than stored, so it runs on every completion and on every
     * failure. An IllegalArgumentException runs it without logging. When the player is null,
     * nothing happens and no callback runs.
     */
    public synchronized void  playAudio2(final String audioPath, Runnable finishCallback) {
        if (onceStart && mediaPlayer != null) this.mediaPlayer.reset();
        this.audioPath = audioPath;
        try {
            if(mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(this.audioPath);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        onceStart = true;
                    }
                });
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        finishCallback.run();
                    }
                });
            }
        }catch (java.lang.IllegalArgumentException e) {
            finishCallback.run();
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
            finishCallback.run();
        }
    }

    /**
     * Replaces the pending callback without running the old one, so a callback still waiting from
     * an earlier clip is dropped.
     */
    public synchronized void  playAudioWithStream(final String audioPath, Runnable finishCallback) {
        if (onceStart) this.mediaPlayer.reset();
        this.audioPath = audioPath;
        this.finishCallback = finishCallback;
        try {
            this.mediaPlayer.setDataSource(audioPath);
            this.mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                onceStart = true;
                isPrepared = true;
            });
            this.mediaPlayer.prepareAsync();

            this.mediaPlayer.setOnCompletionListener(mp -> {
                if (isPrepared) {
                    tryRunFinishCallback();
                }
            });
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
        }
    }

    /**
     * Notified from playAudioWithPronoun's onPrepared listener, right after playback starts.
     */
    public interface IPreparered{
        void onPrepared();
    }

    /**
     * Both listeners are registered before prepareAsync, so neither event can arrive before its
     * listener is set.
     */
    public synchronized void  playAudioWithPronoun(final String audioPath, Runnable finishCallback, IPreparered iPreparered) {
        if (onceStart) this.mediaPlayer.reset();
        this.audioPath = audioPath;
        this.finishCallback = finishCallback;

        try {
            this.mediaPlayer.setDataSource(audioPath);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    onceStart = true;
                    iPreparered.onPrepared();
                }
            });

            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tryRunFinishCallback();
                }
            });

            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
        }
    }

    /**
     * The captured callback may be null and is never cleared, so it runs after each completion of
     * this source.
     */
    public synchronized void  playAudioWithPronoun2(final String audioPath, Runnable finishCallback) {
        if (onceStart) this.mediaPlayer.reset();
        this.audioPath = audioPath;

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setDataSource(this.audioPath);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    onceStart = true;
                }
            });
            this.mediaPlayer.prepareAsync();

            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (finishCallback != null) {
                        finishCallback.run();
                    }
                }
            });
        } catch (Exception e) {
            Log.wtf("EXCEPTION", e);
        }
    }

    /**
     * Resolves the Uri through mContext, so it needs the context constructor. On failure the new
     * callback is only logged and stays pending until another method flushes it.
     */
    public synchronized void playAudioLocal(String uriPath, Runnable finishCallback){
        if (onceStart) this.mediaPlayer.reset();

        tryRunFinishCallback();

        Uri path = Uri.parse(uriPath);
        this.audioPath = uriPath;
        this.finishCallback = finishCallback;
        try {
            this.mediaPlayer.setDataSource(mContext, path);
            this.mediaPlayer.prepare();
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tryRunFinishCallback();
                }
            });
            this.mediaPlayer.start();
            onceStart = true;
        } catch(Exception e) {
            Log.wtf("EXCEPTION", e);
        }
    }

    /**
     * Copies the callback to a local and clears the field before running it. A callback that
     * starts another clip, and so calls this method again, therefore cannot rerun itself.
     * isPrepared is cleared even when no callback is pending.
     */
    public void tryRunFinishCallback(){
        if (finishCallback != null){
            Runnable callback = this.finishCallback;
            this.finishCallback = null;
            callback.run();
        }
        this.isPrepared = false;
    }

    /**
     * function run finish after reset current volume
     */
    public void onCompletionCallback(){
        // Unlike tryRunFinishCallback, the field is cleared only after run returns, so a callback
        // installed by the Runnable itself is discarded too.
        resetVolume();
        if (finishCallback != null){
            this.finishCallback.run();
            this.finishCallback = null;
        }
    }

    /**
     * currentVolume is never cleared, so each later stop or pause reapplies it. For example, with
     * a saved level of 7 out of 15, playback runs at 15, completion sets 7, and a later
     * pausePlayer sets 7 again.
     */
    private void resetVolume() {
        if(audioManager != null && currentVolume != 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
