/*
 * Drives the article detail screen through an InformationView. init wires the title bar (close
 * finishes the activity, share uses the loaded article) and requests the article by the view's Bid
 * and random values. It also makes the three promo images clickable. A successful response is
 * stored in homeInformationModel and rendered by setContent. That step sets the title, a dated
 * source line with a green marker, HTML body text and a related-articles list whose items reopen
 * this screen. The promo images and their links come from SimpleUtils.getPUBMODEL() lists by index
 * 0 and 1.
 */
package com.lanrozo.z_home.Information;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.HomeInformationModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

public class InformationPresenter extends BasePresenter<InformationView> implements View.OnClickListener {
    /**
     * Stays null until a response with state 0 arrives, so the share button does nothing before
     * the article has loaded.
     */
    private HomeInformationModel homeInformationModel;

    @Override
    public void init() {
        // setView runs before click, so the request is sent before the image listeners are
        // attached.
        setView();
        click();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("示例站考试资讯");
        mvpView.Include_Title_Share().setVisibility(View.VISIBLE);
        mvpView.Include_Title_Share().setOnClickListener(view -> {
            if (homeInformationModel != null) {
                SimpleUtils.shareWeb(mvpView.getThisActivity(), homeInformationModel.getShareUrl(),
                        homeInformationModel.getShareTitle(), 0, mvpView.getLL());
            }
        });
        // 加载文章内容
        HomeRequestServiceFactory.ArticleContent("" + mvpView.getBid(), mvpView.getRandom(),
                mvpView.getActivityContext(),
                new RequestObserver.RequestObserverNext<AllDataState<HomeInformationModel>>() {
            @Override
            public void Next(AllDataState<HomeInformationModel> state) {
                // State 0 means success; any other state shows the server's message and leaves the
                // screen empty.
                if (state.getState() == 0) {
                    homeInformationModel = state.getData();
                    setContent();
                } else {
                    SimpleUtils.setToast(state.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {}

            @Override
            public void onError() {}
        });
    }

    /**
     * Called only after homeInformationModel has been set from a successful response.
     */
    private void setContent() {
        mvpView.Information_Title().setText(homeInformationModel.getTitle());
        mvpView.Information_Time_Source()
                .setText(setStringSpan(homeInformationModel.getIntime() + "    来源：示例站"));
        SimpleUtils.LookHtmlText(homeInformationModel.getContent(), mvpView.Information_Content(),
                mvpView.getActivityContext());
        // Each related item shows only its title and intime; the binder casts items to
        // RelevantListBean, so the list must hold that type.
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.information_recycler_item,
                mvpView.getActivityContext(), homeInformationModel.getRelevantList(), (holder, item) -> {
            HomeInformationModel.RelevantListBean bean = (HomeInformationModel.RelevantListBean) item;
            holder.setText(R.id.Information_Item_Title, bean.getTitle());
            holder.setText(R.id.Information_Item_Time, bean.getIntime());
        });
        mvpView.Information_Recommended().setAdapter(adapter);
        mvpView.Information_Recommended().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));
        // A tap reopens this activity for the related article, passing that item's Bid and random,
        // which the injector then reads as extras.
        adapter.setOnItemClickListener((itemAdapter, view, position) -> RouteActivity.getInformationActivity(
                homeInformationModel.getRelevantList().get(position).getBid(),
                homeInformationModel.getRelevantList().get(position).getRandom()));
        // Reads index 0 of getInfoIMG(), and the next two calls read indexes 0 and 1 of
        // getInfoTopicsIMG(); lists shorter than that throw here.
        GlideUtil.displayImage(mvpView.getThisActivity(),
                SimpleUtils.getPUBMODEL().getInfoIMG().get(0).getImg(),
                mvpView.Information_Image());
        GlideUtil.displayImage(mvpView.getThisActivity(),
                SimpleUtils.getPUBMODEL().getInfoTopicsIMG().get(0).getImg(),
                mvpView.Information_Album1());
        GlideUtil.displayImage(mvpView.getThisActivity(),
                SimpleUtils.getPUBMODEL().getInfoTopicsIMG().get(1).getImg(),
                mvpView.Information_Album2());
    }

    // 在文本前加一条绿色竖线
    private SpannableString setStringSpan(String text) {
        // The prefix puts the bar at index 0, and the span covers only [0,1). For example, "abc"
        // becomes "|  abc" with just "|" green.
        SpannableString string = new SpannableString("|  " + text);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#32B16C")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return string;
    }

    private void click() {
        // All three images share this presenter as listener, and onClick tells them apart by view
        // id.
        mvpView.Information_Image().setOnClickListener(this);
        mvpView.Information_Album1().setOnClickListener(this);
        mvpView.Information_Album2().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each image opens the url that goes with the same list entry whose picture it shows,
        // keeping the click target and the image in step.
        int id = view.getId();
        if (id == R.id.Information_Image) {
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getInfoIMG().get(0)
                    .getUrl());
        } else if (id == R.id.Information_Album1) {
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getInfoTopicsIMG()
                    .get(0).getUrl());
        } else if (id == R.id.Information_Album2) {
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getInfoTopicsIMG()
                    .get(1).getUrl());
        }
    }
}
