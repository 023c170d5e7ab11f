/*
 * Fills the cached-videos screen; init only calls setView. setView sets the title and close
 * action, loads every saved record once, and binds the records to a vertical list.
 */
package com.lanrozo.z_me.DownLoadPage;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.PolyvDownloadInfo;
import com.lanrozo.z_common.PolyvDownloadSQLiteHelper;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.R;

import java.util.List;

/**
 * 缓存视频: lists the videos the lessons saved (PolyvDownloadSQLiteHelper) and plays a tapped one from the local copy
 * in the player the lessons use.
 */
public class DownLoadPagePresenter extends BasePresenter<DownLoadPageView> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("缓存视频");

        // Read once, when setView runs, so records saved or removed later do not appear until the
        // screen is rebuilt.
        List<PolyvDownloadInfo> list = PolyvDownloadSQLiteHelper.getInstance(mvpView.getActivityContext()).getAll();
        SimpleRecyclerViewAdapter<PolyvDownloadInfo> adapter = new SimpleRecyclerViewAdapter<>(R.layout.downloadpage_recycler_item,
                mvpView.getActivityContext(), list, (holder, info) -> {
                    holder.setText(R.id.DownLoadPage_Item_Title, info.getTitle());
                    // The total==0 guard avoids dividing by zero and shows 0%. Otherwise the value
                    // is percent*100/total, e.g. 30*100/120 = 25, shown as "25%".
                    holder.setText(R.id.DownLoadPage_Item_Progress, (info.getTotal() == 0 ? 0 : info.getPercent() * 100 / info.getTotal()) + "%");
                });
        // position indexes the same list handed to the adapter, so both must stay the same list.
        adapter.setOnItemClickListener((a, view, position) -> mvpView.polyvPlayerView().changeVid(list.get(position).getVid(), true, true));
        mvpView.DownLoadPage_Recycler().setLayoutManager(new LinearLayoutManager(mvpView.getActivityContext()));
        mvpView.DownLoadPage_Recycler().setAdapter(adapter);
    }
}
