/*
 * Drives the question content screen. On init it wires the title bar and requests the question
 * identified by the view's Bid and random. Once a successful response arrives, it fills the title,
 * year, source, answer and HTML body, and lists related articles that each open another instance
 * of this screen. The fetched question is kept in homeExamineQuestions, which the share button and
 * the answer toggle read later; both must cope with it still being null. A single onClick handles
 * the answer toggle, sharing, the correction page and collecting, and isCollect picks the collect
 * icon.
 */
package com.lanrozo.z_home.News;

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
import com.lanrozo.z_home.Model.HomeExamineQuestions;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

public class NewsPresenter extends BasePresenter<NewsView> implements View.OnClickListener {

    @Override
    public void init() {
        setView();
        // Click attaches this presenter as the listener of four widgets; for the share icon it
        // takes the place of the listener set in setView, so the share branch of onClick is the
        // one in effect.
        Click();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(view -> {
            mvpView.getThisActivity().finish();
        });

        mvpView.Include_Title_Text().setText("示例站试题内容");


        mvpView.Include_Title_Share().setVisibility(View.VISIBLE);
        mvpView.Include_Title_Share().setOnClickListener(view -> {
            if (homeExamineQuestions == null) {
                SimpleUtils.setToast("内容为空无法分享");
                return;
            }
            SimpleUtils.shareWeb(mvpView.getThisActivity(), homeExamineQuestions.getShareUrl(), homeExamineQuestions.getShareTitle(), 0, mvpView.getLL());
        });

        // Only the Next callback acts on the result; getDisposable and onError leave the screen as
        // it was.
        HomeRequestServiceFactory.ShitiContent(mvpView.Bid(), mvpView.random(), mvpView.getActivityContext(),
                new RequestObserver.RequestObserverNext<AllDataState<HomeExamineQuestions>>() {
                    @Override
                    public void Next(AllDataState<HomeExamineQuestions> baseData) {
                        // A nonzero state counts as failure: the server message is toasted and
                        // homeExamineQuestions keeps its earlier value, null on a first load.
                        if (baseData.getState() != 0) {
                            SimpleUtils.setToast(baseData.getMessage());
                            return;
                        }
                        homeExamineQuestions = baseData.getData();
                        // The question is stored either way, so sharing and the answer toggle can
                        // use it, but views are filled only while mvpView is non-null.
                        if (mvpView != null) setContent();
                    }

                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void onError() {

                    }
                });


    }

    private HomeExamineQuestions homeExamineQuestions;

    //设置数据
    private void setContent() {
        // Title and source both come from getExamtitle, while year and source get the coloured bar
        // prefix from setStringSpan.
        mvpView.News_Title().setText("试卷名称：" + homeExamineQuestions.getExamtitle());
        mvpView.News_Year().setText(setStringSpan("考试年份：" + homeExamineQuestions.getTyear()));
        mvpView.News_Source().setText(setStringSpan("考试来源：《" + homeExamineQuestions.getExamtitle() + "》在线考试"));
        mvpView.News_Answer().setText("参考答案：" + homeExamineQuestions.getTanswer() + "(仅供参考)");

        // Watermarks are set on the body and explanation views before any HTML is rendered into
        // them.
        SimpleUtils.setWatermarkView(mvpView.getActivityContext(),mvpView.News_Content(), false);
        SimpleUtils.setWatermarkView(mvpView.getActivityContext(),mvpView.News_Parsing(), false);

        SimpleUtils.LookHtmlText(homeExamineQuestions.getTcontent(), mvpView.News_Content(),mvpView.getActivityContext());


        // Each row binds only the related article's title. The adapter's list is the same
        // getOtherarticle list that the item click handler indexes, so click positions match rows.
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.news_recycler_item, mvpView.getActivityContext(), homeExamineQuestions.getOtherarticle(), (holder, entity1) -> {
            HomeExamineQuestions.OtherarticleBean otherarticleBean = (HomeExamineQuestions.OtherarticleBean) entity1;
            holder.setText(R.id.NewsRecycler_Item_Text, otherarticleBean.getTitle());
        });

        mvpView.News_Recommended().setAdapter(simpleRecyclerViewAdapter);
        mvpView.News_Recommended().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));

        // Opens this same route with the tapped article's tid, turned into a String by appending
        // "" (tid 42 becomes "42"), together with that article's random value.
        simpleRecyclerViewAdapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
                RouteActivity.getNewsActivity(homeExamineQuestions.getOtherarticle().get(i).getTid() + "", homeExamineQuestions.getOtherarticle().get(i).getRandom()));


    }

    //标题颜色设置
    private SpannableString setStringSpan(String str) {
        // Prepends a bar and two spaces, then colours only index 0, the bar, green; "考试年份：X"
        // becomes "|  考试年份：X" with only the "|" coloured.
        String embellish = "|  ";
        str = embellish + str;
        SpannableString stringSpan = new SpannableString(str);
        stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#32B16C")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringSpan;
    }


    private void Click() {
        mvpView.News_But().setOnClickListener(this);
        mvpView.Include_Title_Share().setOnClickListener(this);
        mvpView.getNews_ErrorsCorrect().setOnClickListener(this);
        mvpView.getTvCollection().setOnClickListener(this);

    }



    /**
     * Decides which collect icon is drawn when the answer panel opens. It starts false for each
     * presenter and is set true only after an accepted collect response; nothing sets it back to
     * false.
     */
    private boolean isCollect = false;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.News_But) {
            // News_Answer's visibility serves as the toggle state: visible means the panel is
            // open, so this tap hides the answer, explanation, collect button and card.
            if (mvpView.News_Answer().getVisibility() == View.VISIBLE) {

                /**
                 * 答案解析 - 收藏
                 */
                mvpView.News_Answer().setVisibility(View.GONE);
                mvpView.News_Parsing().setVisibility(View.GONE);
                mvpView.getTvCollection().setVisibility(View.GONE);
                mvpView.getCardView().setVisibility(View.GONE);

            } else {
                /**
                 * 答案解析 - 收藏
                 */
                mvpView.getCardView().setVisibility(View.VISIBLE);
                mvpView.getTvCollection().setVisibility(View.VISIBLE);
                // Uses the _f icon once collected on this screen and the _9 icon otherwise.
                int drawableId = isCollect ? R.mipmap.a_collection_f :R.mipmap.a_collection_9 ;
                GlideUtil.drawableLeftImage(42, 40, drawableId , mvpView.getTvCollection());


                // The explanation is re-rendered on each opening; when the question or its explain
                // is null, only the "[解析]" heading and a line break appear.
                SimpleUtils.LookHtmlText("[解析]<br/>"+(homeExamineQuestions != null && homeExamineQuestions.getExplain() != null
                        ? homeExamineQuestions.getExplain():""), mvpView.News_Parsing(),mvpView.getActivityContext());
                mvpView.News_Answer().setVisibility(View.VISIBLE);
                mvpView.News_Parsing().setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.Include_Title_Share) {
            // Until the question has loaded, a share tap does nothing and shows no message.
            if (homeExamineQuestions != null) {
                SimpleUtils.shareWeb(mvpView.getThisActivity(), homeExamineQuestions.getShareUrl(), homeExamineQuestions.getShareTitle(), 0, mvpView.getLL());
            }
        } else if (id == R.id.News_ErrorsCorrect) {
            // The correction page receives only Bid, not random.
            RouteActivity.getErrorsCorrectActivity(mvpView.Bid());
        } else if (id == R.id.tv_collection) {
            // 状态 0 或 4 均视为已收藏
            HomeRequestServiceFactory.AddShouCang(mvpView.getActivityContext(), mvpView.Bid(), new RequestObserver.RequestObserverNext<AllDataState>() {
                @Override
                public void Next(AllDataState o) {
                    // On either accepted state the icon switches to _f and isCollect keeps it for
                    // later openings; any other state only toasts the server message and leaves
                    // isCollect unchanged.
                    if (o.getState() == 0 || o.getState() == 4) {
                        isCollect = true;
                        int drawableId = R.mipmap.a_collection_f ;
                        if (mvpView != null) GlideUtil.drawableLeftImage(42, 40, drawableId , mvpView.getTvCollection());
                        SimpleUtils.setToast("收藏成功");
                    }else{
                        SimpleUtils.setToast(o.getMessage());
                    }
                }

                @Override
                public void getDisposable(Disposable disposable) {

                }

                @Override
                public void onError() {

                }
            });
        }
    }

}
