/*
 * Declares a view contract for the audio screen: its title bar, play button, seek bar, six-option
 * speed picker, lists, download panel and prompt, plus three plain values. Its members match
 * Mp3View one for one. Mp3Activity implements Mp3View, not this interface.
 */
package com.lanrozo.z_course.AudioMp3;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface AudioMp3View extends BaseView {
    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    TextView getAudioMp3_Title();

    ImageView getAudioMp3_XiaZai();

    ImageView getAudioMp3_BGImageView();

    TextView getAudioMp3_Time();

    ImageView getAudioMp3_Play();

    SeekBar getAudioMp3_Progress();

    TextView getAudioMp3_Speed();

    LinearLayout getAudioMp3_SpeedLayout();

    TextView getAudioMp3_Speed1();

    TextView getAudioMp3_Speed2();

    TextView getAudioMp3_Speed3();

    TextView getAudioMp3_Speed4();

    TextView getAudioMp3_Speed5();

    TextView getAudioMp3_Speed6();

    RecyclerView getAudioMp3_RecyclerView();

    RecyclerView getVideo_Recycler_XiaZai();

    RelativeLayout getVideo_Download_layout();

    TextView getVideo_Download_Text();

    TextView getAudioMp3_Prompt();

    /**
     * The three non-widget getters give an id, a type and a download flag. Callers get the values
     * directly instead of reading them from views.
     */
    int getAduioId();

    int getType11();

    boolean getisDown();
}
