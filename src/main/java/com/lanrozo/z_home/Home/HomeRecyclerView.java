/*
 * Builds the home page's list sections on one RecyclerView. Each init method takes one list and
 * hides the view when that list is null or empty. Otherwise it makes the view visible, installs a
 * new SimpleRecyclerViewAdapter with a row layout, a bind lambda and a click listener, and sets a
 * layout manager. Bind lambdas cast each item to that method's bean type, and click handlers look
 * the item up by position in the same captured list. No fields hold state, so each call with a
 * non-empty list replaces the adapter and layout manager set by any earlier init call.
 */
package com.lanrozo.z_home.Home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.NewHomeB;
import com.lanrozo.z_home.R;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import java.util.List;

/**
 * A RecyclerView subclass with no fields of its own; its three constructors only forward to the
 * standard RecyclerView constructors, so it can be created in code or inflated from XML with or
 * without a default style attribute.
 */
public class HomeRecyclerView extends RecyclerView {
    public HomeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initGuideDadaModel(List<NewHomeB.DataListBean.ModuleBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            // The bind lambda casts each item to ModuleBean and fills the title, subtitle and tag
            // from its text, subtitle and tips.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_guide_dada_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.ModuleBean bean = (NewHomeB.DataListBean.ModuleBean) item;
                helper.setText(R.id.tv_guide_title, bean.getText());
                helper.setText(R.id.tv_guide_subtitle, bean.getSubtitle());
                helper.setText(R.id.tv_guide_tag, bean.getTips());
                // Tag backgrounds alternate by adapter position: positions 0 and 2 get
                // home_guide_tag_bg, while positions 1 and 3 get home_data_tag_bg.
                if (helper.getPosition() % 2 == 1) {
                    helper.setBackgroundResource(R.id.tv_guide_tag, R.drawable.home_data_tag_bg);
                } else {
                    helper.setBackgroundResource(R.id.tv_guide_tag, R.drawable.home_guide_tag_bg);
                }
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // A non-null jump event takes priority and is routed through SimpleUtils.route
                // even when the item also has a URL. The URL is used only when the jump event is
                // null and the URL is non-empty; otherwise the click does nothing.
                if (_list.get(position).getJumpEvent() != null) {
                    SimpleUtils.route(_list.get(position).getJumpEvent(), getContext());
                } else if (!TextUtils.isEmpty(_list.get(position).getUrl())) {
                    RouteActivity.getPageActivity(_list.get(position).getUrl());
                }
            });
            setAdapter(adapter);
            // The manager from SimpleUtils is cast to LinearLayoutManager and forced vertical, so
            // that helper must return a LinearLayoutManager or subclass for these arguments, or
            // the cast throws.
            LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(false, 2);
            manager.setOrientation(OrientationHelper.VERTICAL);
            setLayoutManager(manager);
        } else {
            setVisibility(GONE);
        }
    }

    public void initCountdownModel(List<NewHomeB.DataListBean.ModuleBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            // The text is read from the captured list at the helper's position rather than from
            // the item argument, which only works while the adapter's data stays in the same order
            // as _list.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_newstable_item, getContext(), _list, (helper, item) -> helper.setText(R.id.Home_NewsTable_Recycler_Text, _list.get(helper.getPosition()).getText()));
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (!TextUtils.isEmpty(_list.get(position).getUrl())) {
                    // A URL containing that fixed fragment opens the question-search screen
                    // instead of the generic page route. An empty URL makes the click a no-op.
                    if (_list.get(position).getUrl().contains("quizportal.example/searchst")) {
                        RouteActivity.getExamineQuestionsActivity();
                    } else {
                        RouteActivity.getPageActivity(_list.get(position).getUrl());
                    }
                }
            });
            setAdapter(adapter);
            LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            setLayoutManager(manager);
        } else {
            setVisibility(GONE);
        }
    }

    public void initExamVideo(List<NewHomeB.DataListBean.VideoBean> _list, int _modul_type) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            // Each card hides its time view. It shows one of two image layouts, chosen by the
            // bean's image type.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.item_audition_course_rcv, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.VideoBean bean = (NewHomeB.DataListBean.VideoBean) item;
                helper.setText(R.id.tv_title, bean.getTitle());
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
                // Image type 0 shows the rl_bg layout with the image in iv_bg2 and the title and
                // teacher over it. Any other value hides that layout and loads the image alone
                // into iv_bg. Both branches set the visibility of both views, so a recycled row
                // never shows both.
                if (bean.getImg_type() == 0) {
                    helper.getView(R.id.rl_bg).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_bg).setVisibility(View.GONE);
                    Glide.with(getContext()).load(bean.getImg()).into((ImageView) helper.getView(R.id.iv_bg2));
                    helper.setText(R.id.tv_img_title, bean.getTitle());
                    helper.setText(R.id.tv_teacher, bean.getTeacher());
                } else {
                    helper.getView(R.id.rl_bg).setVisibility(View.GONE);
                    helper.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(bean.getImg()).into((ImageView) helper.getView(R.id.iv_bg));
                }
            });
            setAdapter(adapter);
            // Module type 4 lays the cards out in one horizontal scrolling row. Every other value
            // uses a two-column grid created with the BaseActivity instance as its context.
            if (_modul_type == 4) {
                LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
                manager.setOrientation(OrientationHelper.HORIZONTAL);
                setLayoutManager(manager);
            } else {
                setLayoutManager(new GridLayoutManager(BaseActivity.getInstance(), 2));
            }
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                NewHomeB.DataListBean.VideoBean bean = _list.get(position);
                // An item with a URL opens that URL directly. An item without one needs a login
                // token: with a null token the login screen opens and a toast is shown, otherwise
                // the course detail opens with the item's id and play mode.
                if (TextUtils.isEmpty(bean.getUrl())) {
                    if (SimpleUtils.getUserMessageToken() == null) {
                        RouteActivity.getWeiXinLoginActivity();
                        SimpleUtils.setToast("暂未登录，请先登录！");
                    } else {
                        RouteActivity.getAuditionCourseDetailA(bean.getId(), bean.isPlay_mode());
                    }
                } else {
                    RouteActivity.getPageActivity(bean.getUrl());
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    public void initExamNews(List<NewHomeB.DataListBean.ModuleBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_news_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.ModuleBean bean = (NewHomeB.DataListBean.ModuleBean) item;
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                ImageView ivTitleIcon = (ImageView) helper.getView(R.id.iv_title_icon);
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                // When tips equals the fixed headline label, the row shows the headline icon, a
                // highlight color and a bold title. All other rows hide the icon and reset the
                // color and typeface, so a recycled row does not keep the headline style.
                if ("头条".equals(bean.getTips())) {
                    ivTitleIcon.setVisibility(VISIBLE);
                    ivTitleIcon.setImageResource(R.mipmap.headlines_icon);
                    tvTitle.setTextColor(Color.parseColor("#FF6A00"));
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ivTitleIcon.setVisibility(GONE);
                    tvTitle.setTextColor(Color.parseColor("#333333"));
                    tvTitle.setTypeface(Typeface.DEFAULT);
                }
                // Text containing '<' is treated as HTML and handed to
                // SimpleUtils.LookHtmlText_dosee to fill the TextView. Plain text is set directly.
                // The time value below gets the same check.
                if (bean.getText().contains("<")) {
                    SimpleUtils.LookHtmlText_dosee(bean.getText(), tvTitle);
                } else {
                    tvTitle.setText(bean.getText());
                }
                //隐藏发布时间
                if (TextUtils.isEmpty(bean.getTime())) {
                    tvTime.setVisibility(GONE);
                } else {
                    tvTime.setVisibility(VISIBLE);
                    if (bean.getTime().contains("<")) {
                        SimpleUtils.LookHtmlText_dosee(bean.getTime(), tvTime);
                    } else {
                        tvTime.setText(bean.getTime());
                    }
                }
            });
            setAdapter(adapter);
            // The layout manager from SimpleUtils is used as returned, with no cast or orientation
            // change.
            setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (!TextUtils.isEmpty(_list.get(position).getUrl())) {
                    RouteActivity.getPageActivity(_list.get(position).getUrl());
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Besides filling the list, this drives the given player. When the first item's URL is
     * non-empty, it becomes the player's vid and the fullscreen button is hidden, so the first
     * video is loaded before any click.
     */
    public void initVideo(List<NewHomeB.DataListBean.VideoBean> _list, PolyvPlayerView polyvPlayerView) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(_list.get(0).getUrl())) {
                polyvPlayerView.setVid(_list.get(0).getUrl());
                polyvPlayerView.hideFullscreenBtn(true);
            }
            // Rows reuse the news row layout, always with the play icon shown, the time hidden and
            // the plain title style.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_news_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.VideoBean bean = (NewHomeB.DataListBean.VideoBean) item;
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                tvTitle.setText(bean.getTitle());
                ImageView ivTitleIcon = (ImageView) helper.getView(R.id.iv_title_icon);
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                ivTitleIcon.setImageResource(R.mipmap.home_play_icon);
                ivTitleIcon.setVisibility(VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTitle.setTypeface(Typeface.DEFAULT);
            });
            setAdapter(adapter);
            setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (!TextUtils.isEmpty(_list.get(position).getUrl())) {
                    // A click switches the already-set-up player to the clicked item's URL as its
                    // new vid. Items with an empty URL are ignored.
                    polyvPlayerView.changeVid(_list.get(position).getUrl(), false, true);
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    public void initCourse(List<NewHomeB.DataListBean.CoursesBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            // Each course row shows the two short texts, title, details, current price and
            // original price, a label flow and a left image.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_course_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.CoursesBean bean = (NewHomeB.DataListBean.CoursesBean) item;
                helper.setText(R.id.tv_text1, bean.getText1());
                helper.setText(R.id.tv_text2, bean.getText2());
                helper.setText(R.id.tv_title, bean.getTitle());
                helper.setText(R.id.tv_subtitle, bean.getDetails());
                helper.setText(R.id.tv_price, bean.getX_price());
                TextView tvOriginalPrice = (TextView) helper.getView(R.id.tv_original_price);
                tvOriginalPrice.setText(bean.getY_price());
                // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags strikes through the
                // original price without clearing any flags already set.
                tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // removeAllViews runs first so a recycled row keeps none of the old labels. Labels
                // are rebuilt only when the list is non-empty.
                AutoFlowLayout flowLayout = (AutoFlowLayout) helper.getView(R.id.afl_course);
                flowLayout.removeAllViews();
                if (bean.getLable() != null && bean.getLable().size() > 0) {
                    //设置适配器
                    flowLayout.setAdapter(new FlowAdapter(bean.getLable()) {
                        @Override
                        public View getView(int position) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_course_label_item, null, false);
                            TextView tvTitle = view.findViewById(R.id.tv_course_title);
                            tvTitle.setText(bean.getLable().get(position));
                            return view;
                        }
                    });
                }
                int imgId = R.mipmap.course_train1;
                // The placeholder alternates by position: even rows use course_train1 and odd rows
                // course_train2 until the background image loads. For example, row 3 shows
                // course_train2.
                if (helper.getPosition() % 2 == 0) {
                    imgId = R.mipmap.course_train1;
                } else {
                    imgId = R.mipmap.course_train2;
                }
                ImageView ivLeft = (ImageView) helper.getView(R.id.iv_left);
                Glide.with(getContext()).load(bean.getBg_img()).placeholder(imgId).into(ivLeft);
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (!TextUtils.isEmpty(_list.get(position).getUrl())) {
                    RouteActivity.getPageActivity(_list.get(position).getUrl());
                }
            });
            setAdapter(adapter);
            LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            // GridLayoutManager.VERTICAL is the same orientation constant RecyclerView defines, so
            // this gives a vertical linear list.
            manager.setOrientation(GridLayoutManager.VERTICAL);
            setLayoutManager(manager);
        } else {
            setVisibility(GONE);
        }
    }

    public void initDownload(List<NewHomeB.DataListBean.DownloadBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            // Only the title is bound; its text goes through the same HTML check as the news rows.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_download_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.DownloadBean bean = (NewHomeB.DataListBean.DownloadBean) item;
                TextView tvContent = (TextView) helper.getView(R.id.tv_content);
                ImageView ivFileIcon = (ImageView) helper.getView(R.id.iv_file_icon);
                if (bean.getTitle().contains("<")) {
                    SimpleUtils.LookHtmlText_dosee(bean.getTitle(), tvContent);
                } else {
                    tvContent.setText(bean.getTitle());
                }
            });
            setAdapter(adapter);
            setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Every click opens the board detail screen for the item's bid with 3 as the
                // second argument. The item's URL is not checked.
                RouteActivity.getBBSDetailActivity(_list.get(position).getBid(), 3);
            });
        } else {
            setVisibility(GONE);
        }
    }

    public void initBank(List<NewHomeB.DataListBean.ModuleBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            // Rows show the text and subtitle, while the tips value is loaded through Glide as the
            // icon image instead of being shown as text.
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_bank_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.ModuleBean bean = (NewHomeB.DataListBean.ModuleBean) item;
                helper.setText(R.id.tv_title, bean.getText());
                helper.setText(R.id.tv_subtitle, bean.getSubtitle());
                ImageView ivTitleIcon = (ImageView) helper.getView(R.id.iv_title_icon);
                Glide.with(getContext()).load(bean.getTips()).into(ivTitleIcon);
            });
            setAdapter(adapter);
            setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 2));
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Clicks go only through the item's jump event; the URL is not consulted here.
                SimpleUtils.route(_list.get(position).getJumpEvent(), getContext());
            });
        } else {
            setVisibility(GONE);
        }
    }

    public void initAd(List<NewHomeB.DataListBean.ModuleBean> _list) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_ad_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.ModuleBean bean = (NewHomeB.DataListBean.ModuleBean) item;
                ImageView ivAd = (ImageView) helper.getView(R.id.iv_ad);
                // As in the bank rows, the tips value is used as the image source and loaded
                // through Glide into the ad image.
                Glide.with(getContext()).load(bean.getTips()).into(ivAd);
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (!TextUtils.isEmpty(_list.get(position).getUrl())) {
                    RouteActivity.getPageActivity(_list.get(position).getUrl());
                }
            });
            setAdapter(adapter);
            // The ads stack vertically, with the SimpleUtils manager cast to LinearLayoutManager
            // as in the other sections.
            LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            manager.setOrientation(OrientationHelper.VERTICAL);
            setLayoutManager(manager);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Renders a horizontal strip of tabs in which the item whose text equals mModuleBean's text is
     * drawn selected, with white text on a colored background, and every other item gets grey text
     * on a light background. With a null mModuleBean nothing is highlighted and the text color is
     * left as the layout sets it.
     */
    public void initExamItem(List<NewHomeB.DataListBean.ModuleBean> _list, NewHomeB.DataListBean.ModuleBean mModuleBean, OnItemClickListener onItemClickListener) {
        if (_list != null && _list.size() != 0) {
            setVisibility(VISIBLE);
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_item_news_item, getContext(), _list, (helper, item) -> {
                NewHomeB.DataListBean.ModuleBean bean = (NewHomeB.DataListBean.ModuleBean) item;
                TextView tvTitle = (TextView) helper.getView(R.id.tv_item_title);
                tvTitle.setText(bean.getText());
                // The background is reset before the selection check so that, even with a null
                // mModuleBean, a recycled row does not keep a selected background.
                tvTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
                if (mModuleBean != null) {
                    if (mModuleBean.getText().equals(bean.getText())) {
                        tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
                        tvTitle.setBackgroundColor(Color.parseColor("#188EEE"));
                    } else {
                        tvTitle.setTextColor(Color.parseColor("#666666"));
                        tvTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    }
                }
            });
            setAdapter(adapter);
            LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            setLayoutManager(manager);
            // Clicks go to the caller's listener. Nothing here changes mModuleBean, so the
            // highlight moves only when the caller calls this method again with another bean.
            adapter.setOnItemClickListener(onItemClickListener);
        } else {
            setVisibility(GONE);
        }
    }
}
