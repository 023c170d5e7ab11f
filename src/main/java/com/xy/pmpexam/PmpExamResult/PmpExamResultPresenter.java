/*
 * Drives the exam result screen. init sends the result request for the view's sid, then sets the
 * title and two 8-column answer grids, then wires the click listeners. When a response with state
 * "0" arrives, it is kept in examResultB. Its comma-separated wrong and right answer strings are
 * split into errorList and rightList, the grid adapters are built or refreshed, and initView fills
 * the score, ranking, analysis, PK and exchange sections. The listeners read examResultB when
 * tapped, so what they open depends on the response having arrived.
 */
package com.xy.pmpexam.PmpExamResult;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ExamResultB;
import com.xy.pmpexam.common.RecyclerItemDecoration;
import com.xy.pmpexam.net.PmpExamRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PmpExamResultPresenter extends BasePresenter<PmpExamResultView> {
    /**
     * Each entry is one item of the response's cwanswerlist. errorAdapter is built over this same
     * list object, so items added here appear after notifyDataSetChanged.
     */
    List<String> errorList = new ArrayList<>();
    /**
     * Same idea as errorList, filled from zqanswerlist and shown through rightAdapter.
     */
    List<String> rightList = new ArrayList<>();
    // 公用参数
    public static PublicModel publicModel = (PublicModel) new SharedPreferencesHelper(BaseActivity.getInstance(), "PUBMODEL").getBase64("KEY");
    /**
     * Null until a response with state "0" arrives.
     */
    ExamResultB examResultB;
    /**
     * Created on the first initAdapter call; later calls only notify it.
     */
    SimpleRecyclerViewAdapter rightAdapter;
    SimpleRecyclerViewAdapter errorAdapter;

    @Override
    public void init() {
        initData();
        setView();
        setOnClick();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("示例学堂考试报告");
        // Both answer grids use 8 columns and the same item decoration.
        GridLayoutManager layoutManagerRight = new GridLayoutManager(mvpView.getActivityContext(), 8);
        layoutManagerRight.setOrientation(GridLayoutManager.VERTICAL);
        mvpView.getXrvRightTopic().setLayoutManager(layoutManagerRight);
        mvpView.getXrvRightTopic().addItemDecoration(new RecyclerItemDecoration(20, 8));
        GridLayoutManager layoutManagerError = new GridLayoutManager(mvpView.getActivityContext(), 8);
        layoutManagerError.setOrientation(GridLayoutManager.VERTICAL);
        mvpView.getXrvErrorTopic().setLayoutManager(layoutManagerError);
        mvpView.getXrvErrorTopic().addItemDecoration(new RecyclerItemDecoration(20, 8));
    }

    void setOnClick() {
        mvpView.getInclude_Title_Close().setOnClickListener(v->{
           mvpView.getThisActivity().finish();
        });
        // Opens the study-speed page from the loaded result; initView hides this label when that
        // URL is empty.
        mvpView.getTvLearningRate().setOnClickListener(v->{
            RouteActivity.getPageActivity(examResultB.getData().getStudySpeed_url());
        });
        // The second argument is 0 from the all-analysis label and 1 from the error-analysis
        // label; both pass the same sid.
        mvpView.getTvAllAnalysis().setOnClickListener(v->{
            RouteActivity.getPmpExamAnalysisActivity(mvpView.getSid(),0);
        });
        mvpView.getTvErrorAnalysis().setOnClickListener(v->{
            RouteActivity.getPmpExamAnalysisActivity(mvpView.getSid(),1);
        });
        mvpView.getRanking().setOnClickListener(v->{
            // Does nothing when the ranking URL is empty.
            if(!examResultB.getData().getRanking_url().isEmpty()&&!"".equals(examResultB.getData().getRanking_url())){
                RouteActivity.getPageActivity(examResultB.getData().getRanking_url());
            }
        });
        mvpView.getTvLearningSuggestions().setOnClickListener(v -> {
            // Returns early when no result has arrived yet, so no dialog opens.
            if (examResultB == null) {
                return;
            }
            // dialog1 shows a dialog with the given layout and returns its root view, which is
            // used to look up the close icon and the text field.
            View view = DialogUtil.dialog1(mvpView.getActivityContext(), R.layout.dialog_pmpexam_result);
            ImageView  iv_exit = view.findViewById(R.id.iv_exit);
            TextView tv_data = view.findViewById(R.id.tv_learning_dialog);
            tv_data.setText(examResultB.getData().getProposal());
            //可滚动
            tv_data.setMovementMethod(ScrollingMovementMethod.getInstance());
            iv_exit.setOnClickListener(v1 -> {
                DialogUtil.dismiss();
            });

        });
        mvpView.getRlDownLoad().setOnClickListener(v->{
            // Takes a bitmap of the whole activity and saves it through SimpleUtils.
            Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity());
            SimpleUtils.saveBitmap(bitmap,mvpView.getThisActivity());
        });
        mvpView.getRlShard().setOnClickListener(v->{
            // Shares a screenshot of the rl area only, not the whole activity.
            SimpleUtils.shareScreenshots(mvpView.getThisActivity(),mvpView.getRl());
        });
    }

    /**
     * Runs after each successful response. The first time, it builds both adapters over rightList
     * and errorList and attaches them to the grids; after that it only calls notifyDataSetChanged,
     * because the lists were mutated in place. Each cell casts its item to String and shows it in
     * tv_right_content or tv_err_content.
     */
    private void initAdapter() {
        if (rightAdapter == null) {
            rightAdapter = new SimpleRecyclerViewAdapter(R.layout.item_examination_result_right_gv, mvpView.getActivityContext(), rightList, new SimpleRecyclerViewAdapterCallback() {
                @Override
                public void convert(BaseViewHolder holder, Object object) {
                    String answerChild = (String) object;
                    holder.setText(R.id.tv_right_content, answerChild);
                }
            }, 3);
            mvpView.getXrvRightTopic().setAdapter(rightAdapter);
        } else {
            rightAdapter.notifyDataSetChanged();
        }

        if (errorAdapter == null) {
            errorAdapter = new SimpleRecyclerViewAdapter(R.layout.item_examination_result_error_gv, mvpView.getActivityContext(), errorList, new SimpleRecyclerViewAdapterCallback() {
                @Override
                public void convert(BaseViewHolder holder, Object object) {
                    String answerChild = (String) object;
                    holder.setText(R.id.tv_err_content, answerChild);
                }
            }, 4);
            mvpView.getXrvErrorTopic().setAdapter(errorAdapter);
        } else {
            errorAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // Requests the result for the view's sid. Only the success callback changes anything on
        // screen.
        PmpExamRequestServiceFactory.ExamMAMResult(mvpView.getActivityContext(), mvpView.getSid(), new RequestObserver.RequestObserverNext<ExamResultB>() {

            @Override
            public void Next(ExamResultB object) {
                // Any state other than "0", or a null mvpView, leaves the screen as setView set
                // it.
                if ("0".equals(object.getState()) && mvpView != null) {
                    examResultB = object;
                    // The isEmpty check matters: "".split(",") yields one empty string, which
                    // would otherwise add a blank cell. For example, "3,7,12" adds "3", "7" and
                    // "12".
                    if (!examResultB.getData().getCwanswerlist().isEmpty()) {
                        for (int i = 0; i < examResultB.getData().getCwanswerlist().split(",").length; i++) {
                            errorList.add(examResultB.getData().getCwanswerlist().split(",")[i]);
                        }
                    }
                    if (!examResultB.getData().getZqanswerlist().isEmpty()) {
                        for (int i = 0; i < examResultB.getData().getZqanswerlist().split(",").length; i++) {
                            rightList.add(examResultB.getData().getZqanswerlist().split(",")[i]);
                        }
                    }
                    // Adapters are set up before initView, and both run only on a successful
                    // response.
                    initAdapter();
                    initView();
                }
            }

            // On failure nothing is shown; the grids stay empty and the labels keep their layout
            // defaults.
            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });

    }

    /**
     * Fills the screen from examResultB. It is called only from the success callback, so
     * examResultB and its data are set here.
     */
    private void initView() {
        mvpView.getTvLearningRate().setVisibility(TextUtils.isEmpty(examResultB.getData().getStudySpeed_url())?View.GONE:View.VISIBLE);
        mvpView.getTvLearningSuggestions().setText(examResultB.getData().getProposal());
        mvpView.getTvExaminationScore().setText(examResultB.getData().getChengji() + "");
        mvpView.getTvExamTitle().setText(examResultB.getData().getExamTitle());
        // The correct count reuses the score field getChengji. For example, chengji 45 and
        // totalNumber 60 show 45 in blue followed by "/共60道".
        mvpView.getTvRightCount().setText(Html.fromHtml(" 答   对：<font color='#0082CE'>" + examResultB.getData().getChengji() + "</font>/共" + examResultB.getData().getTotalNumber() + "道"));
        mvpView.getTvQualifiedRate().setText(Html.fromHtml("合格率：<font color='#FF6A00'>" + examResultB.getData().getHegelv() + "</font>"));
        // With a ranking, the line shows the rank in red plus a blue "[排名]" tag, and tapping it
        // opens ranking_url. Without a ranking, the line is hidden.
        if (!examResultB.getData().getRanking().isEmpty() && !"".equals(examResultB.getData().getRanking())) {
            mvpView.getRanking().setVisibility(View.VISIBLE);
            SimpleUtils.LookHtmlText(
                    "名   次：<font color='#999999'>第</font><font color='#F34B4B'>" + examResultB.getData().getRanking() + "</font><font color='#999999'>名</font>   <font color='#1890FF'>[排名]</font>",
                    mvpView.getRanking(), mvpView.getActivityContext());
        } else {
            mvpView.getRanking().setVisibility(View.GONE);
        }
        Glide.with(mvpView.getActivityContext()).load(publicModel.getWeChat_Image()).into(mvpView.getIvWechat());
        //查看学习率
        if(!examResultB.getData().getStudySpeed_url().isEmpty()&&!"".equals(examResultB.getData().getStudySpeed_url())){
            mvpView.getTvLearningRate().setVisibility(View.VISIBLE);
        }else {
            mvpView.getTvLearningRate().setVisibility(View.GONE);
        }
        //报告解析
        if (examResultB.getData().getAnalysisstate() != null) {
            // State 0 shows the analysis background block and hides the icon. Any other state
            // shows the icon instead and makes it open the analysis URL.
            if (examResultB.getData().getAnalysisstate().getState() == 0) {
                mvpView.getLlAnalysisBg().setVisibility(View.VISIBLE);
                mvpView.getIvIcon().setVisibility(View.GONE);
            } else {
                mvpView.getLlAnalysisBg().setVisibility(View.GONE);
                mvpView.getIvIcon().setVisibility(View.VISIBLE);
                // Skips both disk and memory cache, so the image is fetched again on every load,
                // even if the URL is unchanged.
                Glide.with(mvpView.getActivityContext()).
                        load(examResultB.getData().getAnalysisstate().getImg())
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache(true)
                        .into(mvpView.getIvIcon());
                mvpView.getIvIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteActivity.getPageActivity(examResultB.getData().getAnalysisstate().getUrl());
                    }
                });
            }
        }
       // A non-empty ranking2 list switches to the PK ranking list, which also hides the single
       // ranking line set above.
       if(examResultB.getData().getRanking2()!=null&&examResultB.getData().getRanking2().size()>0){
            //与人PK
            initRankingView();
       }
       // When exchange is missing or not flagged for display, the communication block keeps
       // whatever visibility the layout gives it.
       if(examResultB.getData().getExchange()!=null&&examResultB.getData().getExchange().isShow()){
           mvpView.getLlCommunication().setVisibility(View.VISIBLE);
           mvpView.getTvPkText().setText(examResultB.getData().getExchange().getText());
           mvpView.getLlCommunication().setOnClickListener(v->{
               RouteActivity.getPrivateLetterDetailActivity(examResultB.getData().getExchange().getId(),
                       examResultB.getData().getExchange().getMsgtype(),
                       examResultB.getData().getExchange().getBstype(),
                       examResultB.getData().getExchange().getZtname());
           });
       }
    }

    /**
     * Hides the single-line ranking, shows the ranking block with the exam time, and binds
     * ranking2 to a list adapter.
     */
    void initRankingView(){
        mvpView.getRanking().setVisibility(View.GONE);
        mvpView.getLlRanking().setVisibility(View.VISIBLE);
        mvpView.getTvExamTime().setText(examResultB.getData().getTjtime());
        SimpleRecyclerViewAdapter rankingAdapter = new SimpleRecyclerViewAdapter(R.layout.pk_ranking_recycler_item, mvpView.getActivityContext(), examResultB.getData().getRanking2(), (holder, o) -> {
            // Rows are recycled, so each bind first resets the medal icon, the rank text and the
            // self badge before setting them again.
            ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
            iv_icon.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_ranking,"");
            holder.getView(R.id.iv_ranking_mine).setVisibility(View.GONE);
            // Positions 0 to 2 get medal images. Later rows hide the icon and show position + 1 as
            // text, so position 4 shows "5".
            if (holder.getLayoutPosition() == 0) {
                iv_icon.setImageResource(R.mipmap.exam_result_rank1);
            } else if (holder.getLayoutPosition() == 1) {
                iv_icon.setImageResource(R.mipmap.exam_result_rank2);
            } else if (holder.getLayoutPosition() == 2) {
                iv_icon.setImageResource(R.mipmap.exam_result_rank3);
            } else {
                iv_icon.setVisibility(View.GONE);
                holder.setText(R.id.tv_ranking,holder.getLayoutPosition() + 1+"");
            }
            ExamResultB.DataBean.RankingBean rankingBean = (ExamResultB.DataBean.RankingBean) o;
            holder.setText(R.id.tv_user_name, rankingBean.getName());
            holder.setText(R.id.tv_score, rankingBean.getScore());
            // The self badge appears only on rows whose entry is flagged as the current user.
            if(rankingBean.isSelf()){
                holder.getView(R.id.iv_ranking_mine).setVisibility(View.VISIBLE);
            }
        });
        mvpView.getRvRanking().setAdapter(rankingAdapter);
        mvpView.getRvRanking().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true,0));


    }


}
