/*
 * Plays short prompt sounds from a shared one-stream SoundPool. A lazily created singleton loads
 * 53 raw resources once and keeps their SoundPool ids in a list whose index callers pass to play.
 * release frees the pool and drops the singleton, so the next getInstance builds and loads a fresh
 * one.
 */
package com.branotro.deliver.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @func 声音播放工具类
 */
public class SoundPlayer {

    /**
     * Null after release; play checks it and then does nothing.
     */
    private SoundPool soundPool;
    /**
     * Sound ids returned by load, boxed as Integer; a position here is the index play takes.
     */
    private List<Object> sounds = new ArrayList<>();
    private static SoundPlayer instance = null;

    private SoundPlayer() {

        KpApplication app = KpApplication.getInstance();

        // API 21 and later use the builder with media attributes; older versions use the legacy
        // constructor on the system stream. Both allow one stream at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        } else {
            this.soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 53);
        }

        // Index layout: 0 success, 1 fail, 2 urgent, then s1 to s50 at indexes 3 to 52, so sN sits
        // at index N + 2 (s10 at 12).
        sounds.add(soundPool.load(app, R.raw.success, 0));
        sounds.add(soundPool.load(app, R.raw.fail, 1));
        sounds.add(soundPool.load(app, R.raw.urgent, 2));
        sounds.add(soundPool.load(app, R.raw.s1, 3));
        sounds.add(soundPool.load(app, R.raw.s2, 4));
        sounds.add(soundPool.load(app, R.raw.s3, 5));
        sounds.add(soundPool.load(app, R.raw.s4, 6));
        sounds.add(soundPool.load(app, R.raw.s5, 7));
        sounds.add(soundPool.load(app, R.raw.s6, 8));
        sounds.add(soundPool.load(app, R.raw.s7, 9));
        sounds.add(soundPool.load(app, R.raw.s8, 10));
        sounds.add(soundPool.load(app, R.raw.s9, 11));
        sounds.add(soundPool.load(app, R.raw.s10, 12));
        sounds.add(soundPool.load(app, R.raw.s11, 13));
        sounds.add(soundPool.load(app, R.raw.s12, 14));
        sounds.add(soundPool.load(app, R.raw.s13, 15));
        sounds.add(soundPool.load(app, R.raw.s14, 16));
        sounds.add(soundPool.load(app, R.raw.s15, 17));
        sounds.add(soundPool.load(app, R.raw.s16, 18));
        sounds.add(soundPool.load(app, R.raw.s17, 19));
        sounds.add(soundPool.load(app, R.raw.s18, 20));
        sounds.add(soundPool.load(app, R.raw.s19, 21));
        sounds.add(soundPool.load(app, R.raw.s20, 22));
        sounds.add(soundPool.load(app, R.raw.s21, 23));
        sounds.add(soundPool.load(app, R.raw.s22, 24));
        sounds.add(soundPool.load(app, R.raw.s23, 25));
        sounds.add(soundPool.load(app, R.raw.s24, 26));
        sounds.add(soundPool.load(app, R.raw.s25, 27));
        sounds.add(soundPool.load(app, R.raw.s26, 28));
        sounds.add(soundPool.load(app, R.raw.s27, 29));
        sounds.add(soundPool.load(app, R.raw.s28, 30));
        sounds.add(soundPool.load(app, R.raw.s29, 31));
        sounds.add(soundPool.load(app, R.raw.s30, 32));
        sounds.add(soundPool.load(app, R.raw.s31, 33));
        sounds.add(soundPool.load(app, R.raw.s32, 34));
        sounds.add(soundPool.load(app, R.raw.s33, 35));
        sounds.add(soundPool.load(app, R.raw.s34, 36));
        sounds.add(soundPool.load(app, R.raw.s35, 37));
        sounds.add(soundPool.load(app, R.raw.s36, 38));
        sounds.add(soundPool.load(app, R.raw.s37, 39));
        sounds.add(soundPool.load(app, R.raw.s38, 30));
        sounds.add(soundPool.load(app, R.raw.s39, 41));
        sounds.add(soundPool.load(app, R.raw.s40, 42));
        sounds.add(soundPool.load(app, R.raw.s41, 43));
        sounds.add(soundPool.load(app, R.raw.s42, 44));
        sounds.add(soundPool.load(app, R.raw.s43, 45));
        sounds.add(soundPool.load(app, R.raw.s44, 46));
        sounds.add(soundPool.load(app, R.raw.s45, 47));
        sounds.add(soundPool.load(app, R.raw.s46, 48));
        sounds.add(soundPool.load(app, R.raw.s47, 49));
        sounds.add(soundPool.load(app, R.raw.s48, 50));
        sounds.add(soundPool.load(app, R.raw.s49, 51));
        sounds.add(soundPool.load(app, R.raw.s50, 52));
    }

    public static SoundPlayer getInstance() {
        // Creation happens under the class lock, so concurrent first calls create only one player.
        synchronized (SoundPlayer.class) {
            if (instance == null) {
                instance = new SoundPlayer();
            }
        }
        return instance;
    }

    /**
     * 播放声音
     *
     * @param index    声音集合中的索引
     * @param priority 播放优先级
     */
    public void play(int index, int priority) {
        if (soundPool == null) {
            return;
        }
        // Indexes at or past the list size, 53 after construction, are ignored.
        if (index >= sounds.size()) {
            return;
        }
        // The stored Integer is unboxed to the SoundPool id. With a single stream, the priority
        // passed to play decides whether this sound may take over from one already playing.
        int soundId = (int) sounds.get(index);
        LogUtils.logInfoChunked("sound", "" + soundId);
        // 参数依次为: 声音id, 左右声道音量, 优先级, 循环次数(0为不循环), 播放速度
        soundPool.play(soundId, 1, 1, priority, 0, 1);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Releasing twice is harmless, since the pool is null after the first call.
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
        // Clearing instance makes the next getInstance build a new pool and reload every sound.
        instance = null;
    }

}
