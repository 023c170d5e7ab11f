// Stand-in for the speech recogniser SDK behind SpeechUtil (a device part): it recognises the words it is given through hear().
package com.lanrozo.z_common.Util;

import android.app.Application;
import android.content.Context;

/**
 * 语音识别：beginListener 开始一次识别，结果通过 SpeechListener 回调。
 * 这里没有录音识别引擎，识别出的文字由 hear(words) 交给它。
 */
public class SpeechUtil {

    /**
     * Callbacks for one recognition pass. hear() calls onVolumeChanged, then onResult, then
     * onEndOfSpeech, all on the thread that called hear().
     */
    public interface SpeechListener {
        void onBeginOfSpeech();

        void onResult(String result);

        void onVolumeChanged(int volume, byte[] data);

        void onEndOfSpeech(String result);
    }

    /**
     * Created lazily by the synchronized getInstance. initSpeech only stores the application and
     * does not create this instance.
     */
    private static SpeechUtil speechUtil;
    private static Application application;
    private SpeechListener listener;
    private boolean listening;

    public static void initSpeech(Application app) {
        application = app;
    }

    public static synchronized SpeechUtil getInstance() {
        if (speechUtil == null) {
            speechUtil = new SpeechUtil();
        }
        return speechUtil;
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * Replaces any earlier listener. It sets listening before onBeginOfSpeech, so isListening()
     * already returns true inside that callback.
     */
    public void beginListener(Context context, SpeechListener speechListener) {
        listener = speechListener;
        listening = true;
        if (listener != null) {
            listener.onBeginOfSpeech();
        }
    }

    /**
     * 识别出一句话：音量、结果、说话结束依次回调。不在识别中时忽略。
     */
    public void hear(String words) {
        // Input that arrives before beginListener or after stop() or an earlier completed hear()
        // is dropped.
        if (!listening || listener == null) {
            return;
        }
        SpeechListener l = listener;
        // The volume reported is the text length capped at 3, with an empty byte array: "hello"
        // gives 3, "hi" gives 2, null gives 0.
        l.onVolumeChanged(words == null ? 0 : Math.min(words.length(), 3), new byte[0]);
        l.onResult(words);
        // Checked again because onResult may call stop(), and then onEndOfSpeech is skipped. The
        // flag is cleared before onEndOfSpeech, so a beginListener call made from that callback
        // starts a new pass.
        if (listening) {
            listening = false;
            l.onEndOfSpeech(words);
        }
    }

    /**
     * Clears only the flag and keeps the listener. hear() ignores input until the next
     * beginListener.
     */
    public void stop() {
        listening = false;
    }
}
