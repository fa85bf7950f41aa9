/*
 * Speaks text through the platform TextToSpeech held in static fields: initialTts creates the
 * engine, and speak queues text once initialization has succeeded, or otherwise stores it for the
 * init callback to speak.
 */
package com.gartebex.app.gartebex_shop.tts;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

/**
 * 语音播报(用系统的TextToSpeech)
 */
public class BaiduTTs {

    private static TextToSpeech synthesizer;
    private static boolean ready = false;
    // 初始化完成前要播报的文字
    private static String pendingText;

    /**
     * 未初始化时为null
     */
    public static TextToSpeech getSynthesizer() {
        return synthesizer;
    }

    public static void initialTts(Context context) {
        synthesizer = new TextToSpeech(context.getApplicationContext(), status -> {
            ready = status == TextToSpeech.SUCCESS;
            // Only the last text passed before readiness is kept, because earlier ones are
            // overwritten; if init fails, ready stays false and later text is only stored.
            if (ready && pendingText != null) {
                speak(pendingText);
                pendingText = null;
            }
        });
    }

    public static void speak(String text) {
        if (!ready) {
            pendingText = text;
            return;
        }
        // Before Lollipop the older three-argument speak is used; QUEUE_ADD appends to speech
        // already playing rather than cutting it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            synthesizer.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        } else {
            synthesizer.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
