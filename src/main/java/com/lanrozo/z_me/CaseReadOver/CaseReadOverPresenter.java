/*
 * Loads a list of groups from the server and binds it into a two-level list. Each outer row shows
 * a group's type name and an optional HTML explanation, and holds its own nested RecyclerView of
 * entries. Each entry shows its title, time and a state label. init sets the title and listeners
 * and starts the first load, and each swipe-to-refresh repeats it. Tapping an entry with a
 * non-zero getPyfou routes straight to the detail screen. A zero value first sends the ExamMALPY
 * request, and only a state of "0" routes to the title screen. All view access goes through
 * mvpView.
 */
package com.lanrozo.z_me.CaseReadOver;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_me.Model.CaseReadOverB;
import com.lanrozo.z_me.Model.ExamMALPYB;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CaseReadOverPresenter extends BasePresenter<CaseReadOverView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Text().setText("案例批阅");
        // The load is asynchronous, so attaching the listeners after this call still happens
        // before any response arrives.
        initData();
        // The close icon ends the activity instead of navigating anywhere.
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        // Each pull runs the whole load again, so a successful refresh rebuilds the list with a
        // new adapter instead of updating the old one.
        mvpView.srlCaseRead().setOnRefreshListener(() -> initData());

    }

    /**
     * On state "0", fetches the groups and installs a fresh adapter, replacing any list already
     * shown. Any other state shows the server message and stops the refresh spinner.
     */
    private void initData() {
        MeRequestServiceFactory.caseReadOverList(new RequestObserver.RequestObserverNext<CaseReadOverB>() {
                                                     @Override
                                                     public void Next(CaseReadOverB b) {
                                                         // Success is signalled by the string "0" in the
                                                         // state field, compared as text and not as a number.
                                                         if (b.getState().equals("0")) {
                                                             // The view can be detached before the response
                                                             // arrives. In that case the data is dropped and
                                                             // nothing is bound.
                                                             if (mvpView != null) {
                                                                 mvpView.srlCaseRead().setRefreshing(false);
                                                                 // Each outer row builds its nested entry list in
                                                                 // convert through setChildAdapter. Binding or
                                                                 // rebinding a row therefore creates a new inner
                                                                 // adapter for it.
                                                                 SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.item_case_read_over_rv, mvpView.getActivityContext(), b.getData(), new SimpleRecyclerViewAdapterCallback() {
                                                                     @Override
                                                                     public void convert(BaseViewHolder holder, Object item) {
                                                                         CaseReadOverB.DataBean data = (CaseReadOverB.DataBean) item;
                                                                         holder.setText(R.id.tv_title, data.getTypename());
                                                                         // A null or empty explanation hides the tips view.
                                                                         // Otherwise the text is rendered as HTML into it.
                                                                         holder.getView(R.id.tv_tips).setVisibility(TextUtils.isEmpty(data.getExplain()) ? View.GONE : View.VISIBLE);
                                                                         if (!TextUtils.isEmpty(data.getExplain())) {
                                                                             SimpleUtils.LookHtmlText(data.getExplain(), (TextView) holder.getView(R.id.tv_tips), mvpView.getActivityContext());
                                                                         }
                                                                         setChildAdapter(holder, data.getDataList());

                                                                     }
                                                                 });
                                                                 mvpView.rvCaseRead().setAdapter(adapter);
                                                                 mvpView.rvCaseRead().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
                                                             }
                                                         } else {
                                                             if (mvpView != null) {
                                                                 mvpView.srlCaseRead().setRefreshing(false);
                                                             }
                                                             // The server message is toasted even when the view
                                                             // has gone. Only the spinner update depends on
                                                             // mvpView.
                                                             SimpleUtils.setToast(b.getMessage());
                                                         }
                                                     }

                                                     @Override
                                                     public void onError() {
                                                         // A failed request only stops the spinner, with no
                                                         // message, so whatever list was shown before stays
                                                         // on screen.
                                                         if (mvpView != null) {
                                                             mvpView.srlCaseRead().setRefreshing(false);
                                                         }
                                                     }

                                                     @Override
                                                     public void getDisposable(Disposable d) {

                                                     }
                                                 }
                , mvpView.getActivityContext()

        );
    }

    /**
     * Binds one group's entries into the nested RecyclerView inside that group's row, replacing
     * any adapter the row had before. dataList is read both during binding and later in the click
     * handlers.
     */
    private void setChildAdapter(BaseViewHolder holder, List<CaseReadOverB.DataBean.DataListBean> dataList) {
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.item_case_read_child_rv, mvpView.getActivityContext(), dataList, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                // Each field is looked up in dataList at the holder's current adapter position
                // rather than taken from the item argument.
                SimpleUtils.LookHtmlText(dataList.get(holder.getAdapterPosition()).getTitle(),
                        (TextView) holder.getView(R.id.tv_content), mvpView.getActivityContext());
                // The time row is hidden when getIntime is null or empty, and otherwise rendered
                // as HTML.
                holder.getView(R.id.tv_time).setVisibility(TextUtils.isEmpty(dataList.get(holder.getAdapterPosition()).getIntime()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(dataList.get(holder.getAdapterPosition()).getIntime())) {
                    SimpleUtils.LookHtmlText(dataList.get(holder.getAdapterPosition()).getIntime(),
                            (TextView) holder.getView(R.id.tv_time), mvpView.getActivityContext());
                }
                // A null or empty getPyfoustr is rendered as an empty string, so the label's old
                // text is always overwritten before the switch below sets its visibility.
                SimpleUtils.LookHtmlText(TextUtils.isEmpty(dataList.get(holder.getAdapterPosition()).getPyfoustr()) ? "" : dataList.get(holder.getAdapterPosition()).getPyfoustr(),
                        (TextView) holder.getView(R.id.tv_state), mvpView.getActivityContext());

                // getPyfou selects how the label looks. A value of 0 hides it, 1 shows it with one
                // colour pair, and any other value, for example 2, falls to default and shows it
                // with a second pair.
                switch (dataList.get(holder.getAdapterPosition()).getPyfou()) {
                    case 0:
                        holder.getView(R.id.tv_state).setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#FFE5E5"));
                        ((TextView) holder.getView(R.id.tv_state)).setTextColor(Color.parseColor("#FF4C4C"));
                        break;
                    default:
                        holder.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#F2F2F2"));
                        ((TextView) holder.getView(R.id.tv_state)).setTextColor(Color.parseColor("#666666"));
                        break;
                }


                // The tap target is the content text, not the whole row.
                holder.getView(R.id.tv_content).setOnClickListener(v -> {
                    // Any non-zero getPyfou goes straight to the detail screen with the entry's
                    // tid and random values, with no request first.
                    if (dataList.get(holder.getAdapterPosition()).getPyfou() != 0) {
                        RouteActivity.getCaseReadOverDetailActivity(dataList.get(holder.getAdapterPosition()).getTid(), dataList.get(holder.getAdapterPosition()).getRandom());
                    } else {
                        // The tapped index is saved before the asynchronous request, so the
                        // callback routes using that index. The request arguments read tid and
                        // random at tap time.
                        final int position = holder.getAdapterPosition();
                        MeRequestServiceFactory.ExamMALPY(new RequestObserver.RequestObserverNext<ExamMALPYB>() {
                                                              @Override
                                                              public void Next(ExamMALPYB examMALPYB) {
                                                                  // Only a state of "0" routes to the title screen for
                                                                  // the same entry. Any other state just toasts the
                                                                  // server message.
                                                                  if (examMALPYB.getState().equals("0")) {
                                                                      RouteActivity.getCaseTitleActivity(dataList.get(position).getTid(), dataList.get(position).getRandom());
                                                                  } else {
                                                                      SimpleUtils.setToast(examMALPYB.getMessage());
                                                                  }
                                                              }

                                                              @Override
                                                              public void onError() {
                                                              }

                                                              @Override
                                                              public void getDisposable(Disposable d) {
                                                              }
                                                          },
                                mvpView.getActivityContext(), dataList.get(holder.getAdapterPosition()).getTid(), dataList.get(holder.getAdapterPosition()).getRandom()
                        );
                    }
                });
            }
        });
        ((RecyclerView) holder.getView(R.id.rv_case_read_child)).setAdapter(adapter);
        ((RecyclerView) holder.getView(R.id.rv_case_read_child)).setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
    }


}
