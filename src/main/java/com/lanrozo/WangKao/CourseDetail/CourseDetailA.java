/*
 * Shows one course's detail page, opened by route with a course id, and hands all behaviour to its
 * presenter. onCreate sets the layout, injects the id, attaches the presenter, binds the widgets
 * and then calls the presenter's init, which starts reading the widgets and id. The getters only
 * hand these bound widgets and the id to the presenter.
 */
package com.lanrozo.WangKao.CourseDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.MvpActivity;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/CourseDetail/CourseDetailA")
public class CourseDetailA extends MvpActivity<CourseDetailPresenter> implements CourseDetailView {

    /**
     * Filled by the route injection in onCreate; stays 0 if the route supplies none, and the
     * presenter sends it as the key for both the detail and comment requests.
     */
    @Autowired
    public int id = 0;

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's own background before the content view is set, so only the layout's
        // backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Must run before init, because the detail request reads getId straight away.
        ARouter.getInstance().inject(this);
        // The presenter calls mvpView in init, so the view is attached first.
        mvpPresenter.attachView(this);
        // Widgets are bound before init, since init sets click listeners on them and the request
        // callback writes into them.
        getViews();
        mvpPresenter.init();
    }

    TextView tvTitle,
            tvCourseTitle,
            tvPrice,
            tvOriginalPrice,
            tvTime,
            tvContent,
            tvBottomPrice,
            tvCourseHeat,
            tvBuy;
    ImageView ivBack, ivJumpMe, ivCourseAdv;
    LinearLayout llService;
    TabLayout tabLayout;
    RecyclerView recyclerView;

    @Override
    public void JumpActivity(Context context, Class cls) {
        super.JumpActivity(context, cls);
    }

    @Override
    public void getViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvCourseTitle = findViewById(R.id.tv_course_title);
        tvTime = findViewById(R.id.tv_time);
        tvPrice = findViewById(R.id.tv_price);
        tvOriginalPrice = findViewById(R.id.tv_original_price);
        tvContent = findViewById(R.id.tv_content);
        tvBottomPrice = findViewById(R.id.tv_bottom_price);
        tvCourseHeat = findViewById(R.id.tv_course_heat);
        tvBuy = findViewById(R.id.tv_buy);
        ivBack = findViewById(R.id.iv_back);
        ivJumpMe = findViewById(R.id.iv_jump_me);
        ivCourseAdv = findViewById(R.id.iv_adv);
        llService = findViewById(R.id.ll_service);
        tabLayout = findViewById(R.id.tab);
        recyclerView = findViewById(R.id.CommentsAll_Recycler);
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    public ImageView getIvJumpMe() {
        return ivJumpMe;
    }

    @Override
    public ImageView getCourseAdv() {
        return ivCourseAdv;
    }

    @Override
    public TextView getCourseTitle() {
        return tvCourseTitle;
    }

    @Override
    public TextView getPrice() {
        return tvPrice;
    }

    @Override
    public TextView getTvOriginalPrice() {
        return tvOriginalPrice;
    }

    @Override
    public TextView getTvTime() {
        return tvTime;
    }

    @Override
    public TabLayout getTab() {
        return tabLayout;
    }

    @Override
    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public TextView getTvBottomPrice() {
        return tvBottomPrice;
    }

    @Override
    public TextView getTvCourseHeat() {
        return tvCourseHeat;
    }

    @Override
    public LinearLayout getLLService() {
        return llService;
    }

    @Override
    public TextView getTvBuy() {
        return tvBuy;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Both context getters return this activity: the presenter uses this one for Glide, HTML
     * rendering and requests, and the next for finish, startActivity and image loading in rows.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
