/*
 * Contract that AuditionCourseDetailPresenter relies on. It gives access to the title bar, both
 * players, the text fields, the Polyv download panel and list, and the values handed over by the
 * previous page, which the presenter sends with the detail request.
 */
package com.lanrozo.z_exam.AuditionCourseDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;

public interface AuditionCourseDetailView extends BaseView {

    ImageView Include_Title_Close();//关闭

    ImageView getInclude_Title_Share();

    TextView Include_Title_Text();//Title

    MyVideoView Video_MyVideoView();//播放器

    TextView tvTitle();//标题

    TextView tvTime();//时间

    TextView tvContent();//内容

    TextView tvPurchaseCourse();//购买

    LinearLayout getLlBottom();

    /**
     * 下载layout
     * 保利威视独有的下载UI
     */
    RelativeLayout getVideo_Download_layout();

    RecyclerView getVideo_Recycler_XiaZai();

    TextView getVideo_Download_Text();

    LinearLayout llOnlineConsultation();//在线咨询

    PolyvPlayerView polyvPlayerView();//保利威视播放器

    //上一个页面传过来的参数
    int getId();
    int getType();
    int getOpen();
    int getVsid();
    String getV();
    String getR();
    String getGoods();

    RelativeLayout getRlVideoBg();//切换播放器

    /**
     * True selects the Polyv player and its download feature; false selects MyVideoView.
     */
    boolean getPlayMode();//切换播放器类型
}
