/*
 * Lists the widgets the presenter needs from the search screen; each getter returns one view that
 * the activity found in getViews. The presenter attaches listeners and changes text and visibility
 * only through these methods, never through the activity class itself.
 */
package com.lanrozo.z_home.IntelligentSearch;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

import jaygoo.widget.wlv.WaveLineView;

public interface IntelligentSearchView extends BaseView {
    TextView getTvTitle();

    ImageView getIvClose();

    TextView getTvTips();

    RelativeLayout getRlTips();


    ImageView getIvTipTitle();

    TextView getTvTipText();

    RecyclerView getRvTips();


    WaveLineView getWaveLineView();


    LinearLayout getLlVoiceBg();

    LinearLayout getLlText();

    ImageView getIvText();


    TextView getTvVoiceText();

    ImageView getIvVoice();

    LinearLayout getLlReVoice();

    TextView getTvReVoice();


    ImageView getIvReVoice();

    LinearLayout getLlTextBg();

    ImageView getIvTextVoice();

    EditText getEtSearch();

    TextView getTvSend();

}
