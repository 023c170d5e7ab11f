/*
 * Hosts the question list screen: it inflates the layout, lets ARouter fill roal from the Intent,
 * attaches an ExplainPresenter and exposes its views through ExplainView getters. The presenter
 * builds the screen in init, which runs from onResume, so the views are looked up in onCreate
 * before the first init call. The list is rebuilt each time the screen returns to the foreground.
 */
package com.lanrozo.z_course.Explain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_course.R;

@Route(path = "/Course/ExplainActivity")
public class ExplainActivity extends MvpActivity<ExplainPresenter> implements ExplainView {
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    public  RecyclerView Explain_Recycler;
    public  CardView Explain_Submit;
    /**
     * Role value from the route extra. The presenter hides the submit card when it is 1 and passes
     * it on to the detail screen.
     */
    public int roal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate leaves only the layout's own
        // background to draw.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
    }

    @Override
    protected ExplainPresenter createPresenter() {
        return new ExplainPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Explain_Recycler = findViewById(R.id.Explain_Recycler);
        Explain_Submit= findViewById(R.id.Explain_Submit);
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public RecyclerView getExplain_Recycler() {
        return Explain_Recycler;
    }

    @Override
    public CardView getExplain_Submit() {
        return Explain_Submit;
    }

    @Override
    public int getRoal() {
        return roal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mvpPresenter!=null){
            mvpPresenter.init();
        }
    }

    @Override
    public Context getActivityContext() {
        return ExplainActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return ExplainActivity.this;
    }
}
