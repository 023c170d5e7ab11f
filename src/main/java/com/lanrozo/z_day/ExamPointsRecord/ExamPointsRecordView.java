/*
 * View contract for an exam-points record screen. A presenter reaches the screen's images, texts,
 * layouts and StretchPager through these getters, including the previous/next controls,
 * answer-card, correction, share, download and delete areas, and a no-data panel. getManager
 * exposes a FragmentManager and getViewType an int view type.
 */
package com.lanrozo.z_day.ExamPointsRecord;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.StretchPager.StretchPager;

public interface ExamPointsRecordView extends BaseView {

    ImageView getIvTag();

    ImageView getIvTop();

    RelativeLayout getRlBg();

    ImageView getIvLast();

    TextView getTvLast();

    ImageView getIvNext();

    TextView getTvNext();

    StretchPager getVpKnowledge();

    LinearLayout getLlBottom();

    TextView getTvTime();

    TextView getTvDirectory();

    LinearLayout getLlAnswerCard();

    TextView getTvTitleCount();

    LinearLayout getLlCorrection();

    TextView getTvShare();

    TextView getTvDownload();

    LinearLayout getLlDelete();

    LinearLayout getLlLast();

    LinearLayout getLlNext();

    LinearLayout getLlNoData();

    FragmentManager getManager();

    IncludeTitleView getIncludeTitleView();

    RelativeLayout getRlContentBg();

    int getViewType();
}
