/*
 * Defines the screen contract the presenter relies on: accessors for the title bar, message list,
 * refresh layout, badges, notice and send view, plus the request parameters for the header call.
 * startHandler is the only callback, used to start polling.
 */
package com.lanrozo.z_me.PrivateLetterDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lihang.ShadowLayout;

/**
 * Package:com.lanrozo.z_me.PrivateLetterDetail
 * ClassName:PrivateLetterDetailView
 * Description:
 *		私信详情
 */
public interface PrivateLetterDetailView extends BaseView {
	ImageView Include_Title_Share();

	TextView Include_Title_Text();

	SwipeRefreshLayout getSrlLetter();

	RecyclerView getRlLetter();

	ShadowLayout getSlNewMsgBg();

	LinearLayout getLlLetterBg();

	RelativeLayout getNoDataView();

	PrivateLetterSendView getSendView();

	ImageView Include_Title_Close();

	TextView getTvNoticeContent();

	ShadowLayout getSlNoticeBg();

	int getMsgType();

	String getMsgId();

	int getBstype();

	String getZtname();

	/**
	 * Called from the presenter's startTime once the header has loaded, with its load time.
	 */
	void startHandler(int second);
}
