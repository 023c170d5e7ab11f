/*
 * Contract through which SearchPresenter reaches the search screen: getters for the screen's
 * widgets plus the passed-in search text, added to what BaseView provides.
 */
package com.lanrozo.z_home.Search;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.WanEditText;
import com.example.library.AutoFlowLayout;

public interface SearchView extends BaseView {
	TextView getTvClose();//关闭按钮
	WanEditText Search_WanEditText();//输入框
	RecyclerView Search_Recycler();//搜索结果列表
	NestedScrollView getNsvSearch();//绘制页
	RelativeLayout getRlHistory();//历史记录
	TextView getTvHistoryTitle();//历史记录标题
	ImageView getIvHistoryDelete();//清空历史记录按钮
	AutoFlowLayout getAflHistory();//历史记录列表
	RelativeLayout getRlGuess();//你可能想找
	TextView getTvGuessTitle();//你可能想找标题
	AutoFlowLayout getAflGuess();//你可能想找列表
	RelativeLayout getRlHot();//最火搜索
	ImageView getIvHotTitle();//标题
	ImageView getIvHotRefresh();//刷新
	RecyclerView getRvHot();//列表
	/**
	 * Text handed over by another page; when it is non-empty the presenter searches for it
	 * immediately.
	 */
	String getSearchStr();
}
