/*
 * Shows a grouped list in a RecyclerView: each NavigationbarMoreBean becomes a section header
 * showing its title, followed by one text row per entry in that bean's list. The wrapper base
 * class asks this adapter for header and content counts, then for holders and binds by header and
 * content position. Tapping a row picks a destination from the entry's numeric type. Most types
 * open a RouteActivity screen with the entry's eid, menu or url, and type 1 posts an EventBus
 * string instead.
 */
package com.lanrozo.z_home.HomeChild;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.HeaderAndFooterWrapper;
import com.lanrozo.z_home.Model.NavigationbarMoreBean;
import com.lanrozo.z_home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The first type argument is the holder for section headers and the second is the holder for rows
 * inside a section.
 */
public class NavigationbarMoreAdapter extends HeaderAndFooterWrapper<NavigationbarMoreAdapter.NavMoreHeadHolder, NavigationbarMoreAdapter.NavMoreHolder> {
    private List<NavigationbarMoreBean> mContent;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The list arrives raw and is assigned to a List<NavigationbarMoreBean> without checks, so
     * callers must pass only NavigationbarMoreBean items or binding will fail with a cast error.
     */
    public NavigationbarMoreAdapter(Context context, List content) {
        this.context = context;
        mContent = content;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getHeadersCount() {
        // One header per bean, so an empty list yields no sections at all.
        return mContent.size();
    }

    @Override
    public int getContentCountForHeader(int headerPosition) {
        // A bean whose inner list is empty still gets a header, just with no rows under it.
        return mContent.get(headerPosition).getList().size();
    }

    @Override
    public NavMoreHeadHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return new NavMoreHeadHolder(mInflater.inflate(R.layout.navigationbar_more_head_view, parent, false));
    }

    @Override
    public NavMoreHolder onCreateContentViewHolder(ViewGroup parent, int contentViewType) {
        return new NavMoreHolder(mInflater.inflate(R.layout.navigationbar_more_content_view, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(NavMoreHeadHolder headerHolder, final int headerPosition) {
        // Headers are not clickable; clearing the listener keeps a recycled holder from carrying
        // any listener it may have had.
        headerHolder.tvClassName.setOnClickListener(null);
        headerHolder.tvClassName.setText(mContent.get(headerPosition).getTitle());
    }



    @Override
    public void onBindContentViewHolder(NavMoreHolder contentHolder, final int headerPosition, int contentPosition) {
        // The row's data is located by both indexes, e.g. headerPosition 1 and contentPosition 2
        // read the third entry of the second bean's list.
        final NavigationbarMoreBean.ListBean navigationbarBean = mContent.get(headerPosition).getList().get(contentPosition);
        contentHolder.tvName.setText(navigationbarBean.getText());

        // The listener captures the bound entry, so a recycled holder gets a fresh listener
        // pointing at its new entry on each bind.
        contentHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 6 and 8 open the same screen and differ only in the first argument (0 or
                // 1); type 7 and any unlisted type both open the entry's url.
                switch (navigationbarBean.getType()) {
                    case 3:
                        RouteActivity.getMenuPageActivity(navigationbarBean.getMenu(), navigationbarBean.getEid(), 0);
                        break;

                    case 5:
                        RouteActivity.getChapterExercises(navigationbarBean.getEid(), 1);
                        break;
                    case 7:
                        RouteActivity.getPageActivity(navigationbarBean.getUrl());
                        break;
                    case 1:
                        // Posts a plain string event rather than navigating; whoever subscribes to
                        // "BackCourse" on the default bus decides what happens.
                        EventBus.getDefault().post("BackCourse");
                        break;
                    case 6:
                        RouteActivity.getTrueQuesitionAndDryRun(0, navigationbarBean.getEid());

                        break;
                    case 8:
                        RouteActivity.getTrueQuesitionAndDryRun(1, navigationbarBean.getEid());
                        break;
                    case 9:
                        RouteActivity.getAuditionCourse(navigationbarBean.getEid());
                        break;
                    case 4:
                        RouteActivity.getDayOneActivity(navigationbarBean.getEid());
                        break;
                    case 10:
                        RouteActivity.getLiveCourseActivity(navigationbarBean.getEid());
                        break;
                    case 11:
                        RouteActivity.getDataPackageActivity(navigationbarBean.getEid());
                        break;
                    default:
                        RouteActivity.getPageActivity(navigationbarBean.getUrl());
                        break;
                }

            }
        });
    }

    /**
     * Header row holder; tvClassName is the R.id.tv_title view from navigationbar_more_head_view.
     */
    class NavMoreHeadHolder extends RecyclerView.ViewHolder {
        public TextView tvClassName;

        public NavMoreHeadHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * Content row holder; tvName is the only view bound and the only one that receives clicks.
     */
    class NavMoreHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public NavMoreHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_navogationbar_more_title);

        }
    }



}
