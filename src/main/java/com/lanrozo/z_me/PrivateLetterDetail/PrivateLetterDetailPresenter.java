/*
 * Drives a private-letter conversation screen: it loads the conversation header first, then pages
 * through messages and keeps a polled feed going. getPrivateLetterViewDetail stores the header in
 * data, asks for page one and starts the view's timer; getPrivateLetterDetail then serves both
 * paging (non-null context) and polling (null context). Every path feeds the single list that the
 * adapter shows, and lastId and pagenum are shared between pull-to-refresh, polling and error
 * handling.
 */
package com.lanrozo.z_me.PrivateLetterDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Model.PrivateLetterDetailModel;
import com.lanrozo.z_me.Model.PrivateLetterMsgModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Package:com.lanrozo.z_me.PrivateLetterDetail
 * ClassName:PrivateLetterDetailPresenter
 * Description:
 *		私信详情
 */
public class PrivateLetterDetailPresenter extends BasePresenter<PrivateLetterDetailView> {

	/**
	 * Created on the first setRecycler call over list and only refreshed after that.
	 */
	private PrivateLetterDetailAdapter detailAdapter;
	/**
	 * Messages oldest first: older pages are inserted at the front, while polled and sent messages
	 * go at the end.
	 */
	private List<PrivateLetterMsgModel> list;
	/**
	 * Header from the view-detail request; until it arrives, getPrivateLetterDetail and startTime
	 * return without doing anything.
	 */
	private PrivateLetterDetailModel data;
	//分页
	private int pagenum = 1;
	//最后的id
	private String lastId = "";

	public PrivateLetterDetailPresenter() {
		list = new ArrayList<>();
	}

	@Override
	public void init() {
		setView();
	}

	@Override
	public void setView() {
		mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
		mvpView.getSrlLetter().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page is raised before the request and lowered again in onError, so a failed
				// page is asked for again on the next pull; the spinner is stopped at once rather
				// than when the reply comes.
				pagenum++;
				getPrivateLetterDetail(mvpView.getActivityContext(), lastId);
				mvpView.getSrlLetter().setRefreshing(false);
			}
		});
		// Only this header request starts the message loading, because its success handler
		// requests page one.
		getPrivateLetterViewDetail(mvpView.getActivityContext());

		mvpView.getSendView().setLetterSendViewListener(new PrivateLetterSendView.PrivateLetterSendViewListener() {
			@Override
			public void privateLetterSend(PrivateLetterMsgModel model) {
				//发送结束,如果有数据就会成功,JavaBean传过来,更新数据,没有数据就正常一切
				list.add(model);
				setRecycler();

				mvpView.getSrlLetter().setEnabled(true);
				mvpView.getRlLetter().setVisibility(View.VISIBLE);
				mvpView.getNoDataView().setVisibility(View.GONE);
				if (list.size() > 1) {
					mvpView.getRlLetter().scrollToPosition(list.size() - 1);
				}
			}
		});

		//新消息
		mvpView.getSlNewMsgBg().setOnClickListener(view -> {
			mvpView.getSlNewMsgBg().setVisibility(View.GONE);
			if (list.size() > 1) {
				mvpView.getRlLetter().scrollToPosition(list.size() - 1);
			}
		});
		//隐藏输入框
		mvpView.getLlLetterBg().setOnClickListener(view -> {
			mvpView.getSendView().hideBottomItem();
			SimpleUtils.hideKeyboard(mvpView.getSendView());
		});

	}

	/**
	 * A null context marks a poll, which sends page 0 and appends results; otherwise pagenum is
	 * sent, with page one replacing the list and later pages prepending. The lastId parameter, not
	 * the field, goes into the request.
	 */
	public void getPrivateLetterDetail(Context context, String lastId) {
		if (data == null) {
			return;
		}
		MeRequestServiceFactory.privateLetterDetail(context, new RequestObserver.RequestObserverNext<AllDataState<PrivateLetterDetailModel>>() {
			@Override
			public void Next(AllDataState<PrivateLetterDetailModel> allDataState) {
				if (allDataState.getState() == 0) {
					if (mvpView == null)
						return;

					List<PrivateLetterMsgModel> feedBackModelList = allDataState.getData().getDataList();
					if (context == null) {
						if (null != feedBackModelList) {
							list.addAll(feedBackModelList);

							if(list.size() > 0) {

								mvpView.getRlLetter().setVisibility(View.VISIBLE);
								mvpView.getNoDataView().setVisibility(View.GONE);

								// The field is filled here only when empty, e.g. when page one
								// came back with no messages and this poll brings the first ones.
								if (TextUtils.isEmpty(PrivateLetterDetailPresenter.this.lastId)){
									PrivateLetterDetailPresenter.this.lastId = list.get(list.size() - 1).getId();
								}
								if (feedBackModelList.size() > 0) {
									// If the list already sits at the bottom it follows the new
									// messages; if the user has scrolled up, only the new-message
									// badge is shown.
									if (!mvpView.getRlLetter().canScrollVertically(1)) {

										mvpView.getRlLetter().scrollToPosition(list.size() - 1);
									}else{

										mvpView.getSlNewMsgBg().setVisibility(View.VISIBLE);
									}
								}
							}
							setRecycler();
						}
					} else {
						if (pagenum == 1) {
							list.clear();
							list.addAll(feedBackModelList);
							setRecycler();
							if(list.size() > 0) {
								mvpView.getSrlLetter().setEnabled(true);
								mvpView.getRlLetter().setVisibility(View.VISIBLE);
								mvpView.getNoDataView().setVisibility(View.GONE);
								if (list.size() > 1) {
									mvpView.getRlLetter().scrollToPosition(list.size() - 1);
								}

								// The newest id of page one becomes the anchor sent with later
								// page requests from onRefresh.
								PrivateLetterDetailPresenter.this.lastId = list.get(list.size() - 1).getId();
							}else{
								mvpView.getSrlLetter().setEnabled(false);
								mvpView.getRlLetter().setVisibility(View.GONE);
								mvpView.getNoDataView().setVisibility(View.VISIBLE);
							}
						} else {
							// Older messages go in front; e.g. with 20 returned, scrolling to
							// position 19 keeps the view at the join between the new page and what
							// was shown before.
							list.addAll(0, feedBackModelList);
							setRecycler();
							if(feedBackModelList.size() > 1){
								mvpView.getRlLetter().scrollToPosition(feedBackModelList.size() - 1);
							}

						}
					}
				} else {
					SimpleUtils.setToast(allDataState.getMessage());
				}
			}

			@Override
			public void getDisposable(Disposable disposable) {

			}

			@Override
			public void onError() {
				// Only paging requests undo the page step, since polls never change pagenum.
				if (context != null && pagenum > 1) {
					pagenum--;
				}
			}
		}, data.getMsgtype(), data.getBstype(), data.getZtid(), context == null ? 0 : pagenum, lastId);
	}

	private void getPrivateLetterViewDetail(Context context) {
		MeRequestServiceFactory.privateLetterViewDetail(context, new RequestObserver.RequestObserverNext<AllDataState<PrivateLetterDetailModel>>() {
			@Override
			public void Next(AllDataState<PrivateLetterDetailModel> allDataState) {
				if (allDataState.getState() == 0) {
					if (mvpView == null)
						return;

					// Set before the first detail load, which would otherwise return at once
					// because data is null.
					data = allDataState.getData();
					getPrivateLetterDetail(mvpView.getActivityContext(), "");
					//topview
					mvpView.Include_Title_Text().setText(allDataState.getData().getTitle());
					startTime();
					//推荐的论文
					if (allDataState.getData().getFiles() != null) {
						mvpView.Include_Title_Share().setVisibility(View.VISIBLE);
						mvpView.Include_Title_Share().setImageResource(R.mipmap.private_letter_word);
						mvpView.Include_Title_Share().setOnClickListener(view -> {
							SimpleUtils.route(allDataState.getData().getFiles(), mvpView.getActivityContext());
						});
					} else {
						mvpView.Include_Title_Share().setVisibility(View.GONE);
					}

					//发布公告
					if (allDataState.getData().getNotice() != null) {
						mvpView.getSlNoticeBg().setVisibility(View.VISIBLE);
						mvpView.getTvNoticeContent().setText(allDataState.getData().getNotice().getText());
						mvpView.getSlNoticeBg().setOnClickListener(view -> SimpleUtils.route(allDataState.getData().getNotice(), mvpView.getActivityContext()));
					} else {
						mvpView.getSlNoticeBg().setVisibility(View.GONE);
					}
					//send_area 可以发送的 重要数据
					mvpView.getSendView().setSendAreaBean(allDataState.getData().getSend_area(), allDataState.getData().getZtid(), allDataState.getData().getMsgtype());
				} else {
					SimpleUtils.setToast(allDataState.getMessage());
				}
			}

			@Override
			public void getDisposable(Disposable disposable) {

			}

			@Override
			public void onError() {
			}
		}, mvpView.getMsgType(), mvpView.getMsgId(), mvpView.getBstype(), mvpView.getZtname());
	}

	/**
	 * Adapter and layout manager are attached only once; later calls just redraw, since callers
	 * have already changed list.
	 */
	private void setRecycler() {
		if (null == detailAdapter) {
			detailAdapter = new PrivateLetterDetailAdapter(list);
			detailAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					mvpView.getSendView().hideBottomItem();
					SimpleUtils.hideKeyboard(mvpView.getSendView());
				}
			});
			detailAdapter.setClickMenuItemListener(new PrivateLetterDetailAdapter.OnClickMenuItemListener() {
				@Override
				public void quote(PrivateLetterMsgModel message) {
					mvpView.getSendView().setQuoteMsgModel(message);
				}
			});
			mvpView.getRlLetter().setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
			mvpView.getRlLetter().setAdapter(detailAdapter);
		} else {
			detailAdapter.notifyDataSetChanged();
		}

	}

	//开启 轮询
	public void startTime() {
		if (data == null) {
			return;
		}

		// The view runs the polling timer with the header's load time as its interval.
		mvpView.startHandler(data.getLoadtime());
	}

	//最后
	public String getLastId() {
		if(list.size() > 0) {
			for (int i = list.size() - 1; i >= 0; i--) {
				PrivateLetterMsgModel msg = list.get(i);
				if (!TextUtils.isEmpty(msg.getId())) {
					SimpleUtils.setLog(msg.getId());
					return msg.getId();
				}
			}
		}
		return "";
	}
}
