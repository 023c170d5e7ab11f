/*
 * Drives the search screen, wiring the input box, the history, guess and hot sections, and the
 * result list through the SearchView getters. Setup loads stored history and requests hot data,
 * and if another page passed text it runs a search at once. Every search goes through search(),
 * which saves typed text to history, swaps the scrolling panel for the result list and renders the
 * response as up to two blocks, suggestions before curated items. Suggestion, guess and hot taps
 * go to the shared routing helper, curated items open an information or web page, and back()
 * either returns from results to the panel or closes the screen.
 */
package com.lanrozo.z_home.Search;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SearchHistoryUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.HomeSearchHotModel;
import com.lanrozo.z_home.Model.NewSearchModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {

	/**
	 * In-memory copy of stored history, reloaded by initHistoryView; the history flow adapter and
	 * its tap listener index into it by position.
	 */
	List<String> historyList = new ArrayList<>();
	/**
	 * True while the box holds text and kept in sync by onTextChanged; it decides whether the
	 * right icon clears the text or opens the other search page.
	 */
	boolean isDeleteText = false;
	/**
	 * Set only when the screen opened with passed-in text; back() then closes the screen instead
	 * of returning to the panel.
	 */
	boolean isDirect = false;//是否是直接搜索

	@Override
	public void init() {
		setView();
	}

	//初始化控件状态或样式
	@Override
	public void setView() {
		mvpView.getTvClose().setOnClickListener(v -> back());
		// searchAction must run before the setText below, so that the text change already switches
		// the icon and sets isDeleteText.
		searchAction();
		initHistoryView();
		getSearchHotData();
		//接收到非空字符，直接搜索
		if (!TextUtils.isEmpty(mvpView.getSearchStr())) {
			// Example: passed "abc" is put in the box, isDirect becomes true, and search(null)
			// finds non-empty box text, saves "abc" to history and requests results.
			mvpView.Search_WanEditText().setText(mvpView.getSearchStr());
			isDirect = true;
			search(null);
		}
		mvpView.getIvHotRefresh().setOnClickListener(v -> refreshHotData());
	}

	//按返回键执行此操作
	public void back() {
		//如果结果列表未隐藏且是主动搜索
		if (mvpView.Search_Recycler().getVisibility() == View.VISIBLE && !isDirect) {
			// Results showing after a typed search are hidden and the panel comes back; after a
			// direct search, or with the panel already showing, the activity finishes.
			mvpView.Search_Recycler().setVisibility(View.GONE);
			mvpView.getNsvSearch().setVisibility(View.VISIBLE);
		} else {
			mvpView.getThisActivity().finish();
		}
	}

	//搜索动作
	void searchAction() {
		//点击事件处理（开始搜索动作或者清空输入）
		mvpView.Search_WanEditText().setRightPicOnclickListener(str -> {
			// Empty box with the voice icon: focus is switched off while the other search page
			// opens, and the posted call restores it after the current event, since
			// setFocusableInTouchMode(true) also makes the view focusable again.
			if (!isDeleteText) {
				mvpView.Search_WanEditText().setFocusableInTouchMode(false);
				mvpView.Search_WanEditText().setFocusable(false);
				RouteActivity.getIntelligentSearchActivity();
				mvpView.Search_WanEditText().post(() -> mvpView.Search_WanEditText().setFocusableInTouchMode(true));
			} else {
				// Text present with the close icon: clearing it fires onTextChanged, which
				// restores the voice icon and resets isDeleteText.
				mvpView.Search_WanEditText().setText("");
			}
		});

		//值改变监听
		mvpView.Search_WanEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				SimpleUtils.setLog("beforeTextChanged:" + s.toString());
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				SimpleUtils.setLog("onTextChanged:" + s.toString());
				// Runs on every edit, including programmatic setText, so the icon always matches
				// whether the box is empty.
				if ("".equals(s.toString())) {
					mvpView.Search_WanEditText().changeRightDrawable(mvpView.getActivityContext().getResources().getDrawable(R.mipmap.search_voice));
					isDeleteText = false;
				} else {
					mvpView.Search_WanEditText().changeRightDrawable(mvpView.getActivityContext().getResources().getDrawable(R.mipmap.search_close));
					isDeleteText = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//键盘点击事件监听
		mvpView.Search_WanEditText().setOnEditorActionListener((v, actionId, event) -> {
			// Only the keyboard's search action starts a search; returning false leaves other
			// actions to their default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search(null);
				return true;
			}
			return false;
		});
	}

	//刷新我们大家都在搜
	void refreshHotData() {
		// Spins the refresh icon once around its centre for 500 ms and keeps the final frame, then
		// requests the hot data again.
		Animation rotateAnim = new RotateAnimation(0.0f, 360.0f,
				mvpView.getIvHotRefresh().getWidth() / 2,
				mvpView.getIvHotRefresh().getHeight() / 2
		);
		rotateAnim.setDuration(500);
		rotateAnim.setRepeatCount(0);
		rotateAnim.setFillAfter(true);
		mvpView.getIvHotRefresh().startAnimation(rotateAnim);
		getSearchHotData();
	}

	//获取新搜索热度数据
	void getSearchHotData() {
		HomeRequestServiceFactory.SearchHot(1, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<HomeSearchHotModel>>() {

			@Override
			public void Next(AllDataState<HomeSearchHotModel> model) {
				// Only state 0 is rendered, and only while mvpView is non-null; other states and
				// errors leave both sections as they were. area1 feeds the guess section and area2
				// the hot list, each skipped when null.
				if (model.getState() == 0 && mvpView != null) {
					if (model.getData().getArea1() != null) {
						initGuessView(model.getData().getArea1());
					}
					if (model.getData().getArea2() != null) {
						initHotView(model.getData().getArea2());
					}
				}
			}

			@Override
			public void getDisposable(Disposable d) {

			}

			@Override
			public void onError() {

			}
		});
	}

	//整个页面唯一调取搜索逻辑的函数，只访问新搜索接口
	void search(String str) {
		// Three cases: a non-empty argument (a history tap) only fills the box and skips saving;
		// an empty argument with an empty box shows a prompt and stops; otherwise the typed text
		// is saved and the history section rebuilt before searching.
		if (!TextUtils.isEmpty(str)) {
			mvpView.Search_WanEditText().setText(str);
		} else if (TextUtils.isEmpty(mvpView.Search_WanEditText().getText().toString())) {
			SimpleUtils.setToast("请输入搜索内容");
			return;
		} else {
			SearchHistoryUtil.saveSearchHistory(mvpView.getActivityContext(), mvpView.Search_WanEditText().getText().toString());
			initHistoryView();
		}
		// From here on the box text is the query: results replace the panel and the keyboard is
		// hidden before the request is sent.
		mvpView.Search_Recycler().setVisibility(View.VISIBLE);
		mvpView.getNsvSearch().setVisibility(View.GONE);
		SimpleUtils.hideKeyboard(mvpView.Search_WanEditText());
		//访问新搜索接口：参数只有文字
		HomeRequestServiceFactory.newSearch(mvpView.Search_WanEditText().getText().toString(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<com.lanrozo.z_home.Model.NewSearchModel>>() {

			@Override
			public void Next(AllDataState<com.lanrozo.z_home.Model.NewSearchModel> model) {
				// A non-zero state renders with null, which yields an empty type list and so
				// clears any earlier results; errors leave the list untouched.
				if (model.getState() == 0) {
					initSearchResult(model.getData());
				} else {
					initSearchResult(null);
				}
			}

			@Override
			public void getDisposable(Disposable d) {

			}

			@Override
			public void onError() {

			}
		});
	}

	//展示新搜索结果
	void initSearchResult(NewSearchModel model) {
		// typeList decides how many blocks are shown: "1" when area1 has items, then "2" when
		// area2 has items. Example: 3 suggestions and no curated items give ["1"], a single
		// suggestion block.
		List<String> typeList = new ArrayList<>();
		if (model != null && model.getArea1() != null && model.getArea1().getDataList() != null && model.getArea1().getDataList().size() > 0)
			typeList.add("1");
		if (model != null && model.getArea2() != null && model.getArea2().getDataList() != null && model.getArea2().getDataList().size() > 0)
			typeList.add("2");
		SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.search_new_recycler_item, mvpView.getActivityContext(), typeList, (holder, type) -> {
			TextView tvTitle = holder.getView(R.id.tv_title);
			RecyclerView rvSearch = holder.getView(R.id.rv_search);
			AutoFlowLayout aflSearch = holder.getView(R.id.afl_search);
			//如果是联想模块
			if (((String) type) == ("1")) {
				// Suggestion block: flow chips hold the area1 texts and the inner list is hidden;
				// each chip tap routes its entry.
				tvTitle.setText(model.getArea1().getTitle());
				rvSearch.setVisibility(View.GONE);
				aflSearch.setVisibility(View.VISIBLE);
				aflSearch.removeAllViews();
				aflSearch.setAdapter(new FlowAdapter(model.getArea1().getDataList()) {
					@Override
					public View getView(int position) {
						View item = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.home_search_item2, null, false);
						TextView Home_Search_Item_Text = item.findViewById(R.id.Home_Search_Item_Text);
						Home_Search_Item_Text.setBackgroundResource(R.drawable.search_use_item_bg);
						Home_Search_Item_Text.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
						Home_Search_Item_Text.setText(model.getArea1().getDataList().get(position).getText());
						return item;
					}
				});
				aflSearch.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
					@Override
					public void onItemClick(int position, View view) {
						click(model.getArea1().getDataList().get(position));
					}
				});
			}
			//如果是精选模块
			else {
				// Curated block: area2 entries fill a nested list and the chip layout is hidden.
				tvTitle.setText(model.getArea2().getTitle());
				rvSearch.setVisibility(View.VISIBLE);
				aflSearch.setVisibility(View.GONE);
				SimpleRecyclerViewAdapter adapter1 = new SimpleRecyclerViewAdapter(R.layout.search_recycler_item, mvpView.getActivityContext(), model.getArea2().getDataList(), (holder1, data) -> {
					NewSearchModel.Area2Bean.DataListBean dataBean = (NewSearchModel.Area2Bean.DataListBean) data;
					SimpleUtils.LookHtmlText_dosee(dataBean.getTitle(), holder1.getView(R.id.Search_Item_Title));
					//item点击监听
					holder1.getView(R.id.Search_Item_Title).setOnClickListener(view -> {
						// An entry with an empty url opens the information page by bid and random;
						// one with a url opens that page.
						if (TextUtils.isEmpty(dataBean.getUrl())) {
							RouteActivity.getInformationActivity(dataBean.getBid(), dataBean.getRandom());
						} else {
							RouteActivity.getPageActivity(dataBean.getUrl());
						}
					});
					// The time view is hidden for an empty intime and shown otherwise; its text is
					// set either way.
					if (TextUtils.isEmpty(dataBean.getIntime())) {
						holder1.getView(R.id.Search_Item_Time).setVisibility(View.GONE);
					} else {
						holder1.getView(R.id.Search_Item_Time).setVisibility(View.VISIBLE);
					}
					holder1.setText(R.id.Search_Item_Time, dataBean.getIntime());
				});
				rvSearch.setAdapter(adapter1);
				rvSearch.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
				// Whole-row taps follow the same rule as the title taps above.
				adapter1.setOnItemClickListener((adapter2, view, position) -> {
					NewSearchModel.Area2Bean.DataListBean dataBean = model.getArea2().getDataList().get(position);
					if (TextUtils.isEmpty(dataBean.getUrl())) {
						RouteActivity.getInformationActivity(dataBean.getBid(), dataBean.getRandom());
					} else {
						RouteActivity.getPageActivity(dataBean.getUrl());
					}
				});
			}
		});
		// The outer list gets a new adapter on every search.
		mvpView.Search_Recycler().setAdapter(adapter);
		mvpView.Search_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
	}

	//历史记录初始化
	void initHistoryView() {
		// Reloads from storage on every call, so the section reflects saves and deletes made since
		// the last call.
		historyList.clear();
		historyList.addAll(SearchHistoryUtil.getSearchHistoryList(mvpView.getActivityContext()));
		if (historyList.size() > 0) {//没有历史记录时隐藏（防止显示空白）
			mvpView.getAflHistory().removeAllViews();
			mvpView.getRlHistory().setVisibility(View.VISIBLE);
			mvpView.getAflHistory().setAdapter(new FlowAdapter(historyList) {
				@Override
				public View getView(int position) {
					View item = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.home_search_item2, null, false);
					TextView Home_Search_Item_Text = item.findViewById(R.id.Home_Search_Item_Text);
					Home_Search_Item_Text.setBackgroundResource(R.drawable.view_f5_radius_bg);
					Home_Search_Item_Text.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.textColor));
					Home_Search_Item_Text.setText(historyList.get(position));
					return item;
				}
			});
			mvpView.getAflHistory().setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
				@Override
				public void onItemClick(int position, View view) {
					// Empty entries are ignored; a non-empty one is searched without being saved
					// again.
					if (!TextUtils.isEmpty(historyList.get(position))) {
						search(historyList.get(position));
					}
				}
			});
			// Re-attached on each rebuild; setOnClickListener replaces the earlier listener.
			mvpView.getIvHistoryDelete().setOnClickListener(v ->
					new DialogUtil().show(mvpView.getActivityContext(),
							"是否清除搜索历史",
							"确定",
							new DialogUtil.DialogButtonListener() {
								@Override
								public void sure() {
									// After storage is cleared the section is rebuilt from it, and
									// then the dialog is closed.
									SearchHistoryUtil.removeAllHistory(mvpView.getActivityContext());
									initHistoryView();
									DialogUtil.dismiss();
								}

								@Override
								public void cancel() {

								}
							})
			);
		} else {
			mvpView.getRlHistory().setVisibility(View.GONE);
		}
	}

	//你可能想找初始化
	void initGuessView(HomeSearchHotModel.AreaBean guessBean) {
		// A null or empty list hides the guess section; otherwise its title and chips are rebuilt
		// and each chip routes its entry.
		if (guessBean.getDataList() != null && guessBean.getDataList().size() > 0) {
			mvpView.getRlGuess().setVisibility(View.VISIBLE);
			mvpView.getTvGuessTitle().setText(guessBean.getTitle());
			mvpView.getAflGuess().removeAllViews();
			mvpView.getAflGuess().setAdapter(new FlowAdapter(guessBean.getDataList()) {
				@Override
				public View getView(int position) {
					View item = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.home_search_item2, null, false);
					TextView Home_Search_Item_Text = item.findViewById(R.id.Home_Search_Item_Text);
					Home_Search_Item_Text.setBackgroundResource(R.drawable.guess_item_bg);
					Home_Search_Item_Text.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
					Home_Search_Item_Text.setText(guessBean.getDataList().get(position).getText());
					return item;
				}
			});
			mvpView.getAflGuess().setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
				@Override
				public void onItemClick(int position, View view) {
					click(guessBean.getDataList().get(position));
				}
			});
		} else {
			mvpView.getRlGuess().setVisibility(View.GONE);
		}
	}

	//大家都在搜初始化
	void initHotView(HomeSearchHotModel.AreaBean areaBean) {
		// Same rule for the hot list: null or empty hides it, otherwise the ranked list is
		// rebuilt.
		if (areaBean.getDataList() != null && areaBean.getDataList().size() > 0) {
			mvpView.getRlHot().setVisibility(View.VISIBLE);
			SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.search_hot_recycler_item, mvpView.getActivityContext(), areaBean.getDataList(), (holder, data) -> {
				NavigationbarModel dataBean = (NavigationbarModel) data;
				SimpleUtils.LookHtmlText_dosee(dataBean.getText(), holder.getView(R.id.tv_hot_title));
				TextView tvCount = holder.getView(R.id.tv_hot_count);
				// The rank shown is the layout position plus one; positions 0, 1 and 2 each get
				// their own colour and the rest share a fourth. Example: the fourth row shows "4"
				// in the shared colour.
				tvCount.setText("" + (holder.getLayoutPosition() + 1));
				if (holder.getLayoutPosition() == 0) {
					tvCount.setTextColor(Color.parseColor("#FF4D4D"));
				} else if (holder.getLayoutPosition() == 1) {
					tvCount.setTextColor(Color.parseColor("#FF884D"));
				} else if (holder.getLayoutPosition() == 2) {
					tvCount.setTextColor(Color.parseColor("#FFC44D"));
				} else {
					tvCount.setTextColor(Color.parseColor("#CCCCCC"));
				}
			});
			mvpView.getRvHot().setAdapter(adapter);
			mvpView.getRvHot().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
			// The tapped row is looked up by position in the same list and routed.
			adapter.setOnItemClickListener((adapter1, view, position) ->
					click(areaBean.getDataList().get(position)));
		} else {
			mvpView.getRlHot().setVisibility(View.GONE);
		}
	}

	//根据路由点击跳转
	void click(NavigationbarModel bean) {
		// Suggestion, guess and hot-row taps all end here, handing the entry and the context to
		// the shared routing helper.
		SimpleUtils.route(bean, mvpView.getActivityContext());
	}
}
