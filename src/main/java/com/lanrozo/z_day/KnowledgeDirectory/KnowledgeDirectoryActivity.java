/*
 * Screen that shows the knowledge points of one item, with close, delete and invite controls.
 * onCreate fills the @Autowired fields from the Intent and binds the views. It then hands control
 * to KnowledgeDirectoryPresenter, which reads everything back through the KnowledgeDirectoryView
 * getters. The list and the detail arrive as JSON strings and are parsed only when a getter is
 * called.
 */
package com.lanrozo.z_day.KnowledgeDirectory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.R;

import java.util.List;

@Route(path = "/Day/KnowledgeDirectoryActivity")
public class KnowledgeDirectoryActivity extends MvpActivity<KnowledgeDirectoryPresenter> implements KnowledgeDirectoryView {

    @Autowired
    public String knowlegeListJson;
    @Autowired
    public int kid = 0;
    @Autowired
    public boolean isUnlock = false;
    /**
     * Read by the presenter: 0 shows the learned or unlearned label on rows that are not locked,
     * and any other value hides it.
     */
    @Autowired
    public int viewType;
    @Autowired
    public String knowlegeJson;


    ImageView Include_Title_Close;
    TextView Include_Title_Text;

    RecyclerView rvKnowledge;
    TextView tvDelete, tvInvite;


    @Override
    protected KnowledgeDirectoryPresenter createPresenter() {
        return new KnowledgeDirectoryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_directory);
        // Must come before init below, because the presenter reads kid, isUnlock, viewType and
        // both JSON strings during setView.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views must be bound before init, because setView attaches listeners and text to them
        // straight away.
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        rvKnowledge = findViewById(R.id.rv_knowledge);
        tvDelete = findViewById(R.id.tv_delete);
        tvInvite = findViewById(R.id.tv_invite);
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public RecyclerView getRvKnowledge() {
        return rvKnowledge;
    }

    @Override
    public TextView getTvDelete() {
        return tvDelete;
    }

    @Override
    public TextView getTvInvite() {
        return tvInvite;
    }


    @Override
    public List<KnowledgeDetailModel.DataBean.DataListBean> getKnowledgeList() {
        // Parses again on every call. The presenter's null check, the adapter and the row click
        // handler therefore each get their own list, built from the same JSON.
        return ZwGson.jsonToList(knowlegeListJson, KnowledgeDetailModel.DataBean.DataListBean.class);
    }

    @Override
    public KnowledgeDetailModel.DataBean getKnowledgeDetail() {
        return ZwGson.GsonToBean(knowlegeJson, KnowledgeDetailModel.DataBean.class);
    }

    @Override
    public int getKid() {
        return kid;
    }

    @Override
    public boolean isUnlock() {
        return isUnlock;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
