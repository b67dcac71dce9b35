/*
 * Speaks text aloud through one shared TextToSpeech engine. getInstance creates the engine on
 * first use with the caller's Context. The engine's init callback then sets a China locale and
 * normal pitch and speech rate, but only if initialization succeeded.
 */
package com.branotro.deliver.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 单例模式实现语音播报
 */
public class SpeechUtils {

    private static SpeechUtils instance;
    private TextToSpeech textToSpeech;

    public SpeechUtils(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    //语言区域
                    textToSpeech.setLanguage(Locale.CHINA);
                    //音调
                    textToSpeech.setPitch(1.0f);
                    //语速
                    textToSpeech.setSpeechRate(1.0f);
                }
            }
        });
    }


    /**
     * Only the first call's Context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static SpeechUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechUtils.class) {
                if (instance == null) {
                    instance = new SpeechUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 播报
     */
    public void speak(String content) {
        if (textToSpeech != null) {
            // QUEUE_FLUSH drops anything still queued or being spoken, so a new announcement
            // replaces the previous one.
            textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


}
