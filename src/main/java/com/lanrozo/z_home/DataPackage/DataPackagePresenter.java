/*
 * Drives the data-package screen: it resolves the exam subject id, fetches the data package for it
 * and fills a view pager with one DataPackageFragment per top-nav entry, plus a matching tab
 * indicator. init picks eid and the title, then setView wires the close and subject-switch clicks
 * and makes the first request. A successful response replaces dataPackageModel; when it has
 * top-nav entries, the fragments and indicator are rebuilt, and the share image is loaded. Every
 * fragment holds the same DataPackageModel instance, so a balance reported by any tab is written
 * once and shown in the header.
 */
package com.lanrozo.z_home.DataPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ExamChangePopopView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.ViewPageAdapter;
import com.lanrozo.z_home.Model.DataPackageModel;
import com.lanrozo.z_home.Model.TopnavBean;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DataPackagePresenter extends BasePresenter<DataPackageView> {
    /**
     * In tab order and parallel to dataList; rebuilt on each response that has top-nav entries.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    CommonNavigator commonNavigator;
    /**
     * The latest successful response, passed by reference to each fragment and to the
     * download-success callback.
     */
    DataPackageModel dataPackageModel;
    private List<TopnavBean> dataList = new ArrayList<>();
    int eid = 0;

    @Override
    public void init() {
        // Uses the stored user's eid and subject name first. Otherwise it uses a positive eid from
        // the view with a default title, replaced by the matching subject name when one is found;
        // for example, eid 3 takes the name of the subject whose kemu is 3. Failing both, it uses
        // eid 1.
        UserMessage userMessage = UserFule.GetUser(mvpView.getActivityContext());
        if (userMessage != null) {
            eid = userMessage.getEid();
            mvpView.getTvTitleName().setText(userMessage.getKemu());
        } else if (mvpView.getEid() > 0) {
            eid = mvpView.getEid();
            mvpView.getTvTitleName().setText("信息系统项目管理师");
            if (SimpleUtils.getPUBMODEL() != null && SimpleUtils.getPUBMODEL().getExamKemu().size() > 0) {
                for (PublicModel.ExamKemuBean bean : SimpleUtils.getPUBMODEL().getExamKemu())
                    if (eid==bean.getKemu()) {
                        mvpView.getTvTitleName().setText(bean.getKemuname());
                        break;
                    }
            }
        } else {
            eid = 1;
            mvpView.getTvTitleName().setText("信息系统项目管理师");
        }

        setView();
    }

    @Override
    public void setView() {
        mvpView.getIvClose().setOnClickListener(view -> mvpView.getThisActivity().finish());
        mvpView.getLlExamTitle().setOnClickListener(view -> showPopupView());
        requstDatumDefault();
    }

    /**
     * Does nothing when the public model is missing or has no subjects. Picking a subject changes
     * eid and the title and reloads the whole screen.
     */
    public void showPopupView() {
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0)
            return;
        View view = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.data_package_layout, null);
        ExamChangePopopView.create(mvpView.getActivityContext(), view, true, new ExamChangePopopView.OnItemClickListener() {
            @Override
            public void itemClick(PublicModel.ExamKemuBean bean) {
                eid=bean.getKemu();
                mvpView.getTvTitleName().setText(bean.getKemuname());
                requstDatumDefault();
            }
        });
    }

    /**
     * A failing state only shows a toast and onError does nothing, so the previous tabs stay in
     * place.
     */
    public void requstDatumDefault() {
        HomeRequestServiceFactory.datumDefault(mvpView.getActivityContext(), eid, new RequestObserver.RequestObserverNext<AllDataState<DataPackageModel>>() {
            @Override
            public void Next(AllDataState<DataPackageModel> response) {
                if (response.getState() == 0) {
                    dataPackageModel = response.getData();
                    mvpView.getTopView().setData(dataPackageModel);
                    if (response.getData().getTopnav() != null) {
                        // The indicator adapter reads dataList live, so clearing before refilling
                        // keeps the tab count equal to the new fragment count.
                        dataList.clear();
                        dataList.addAll(response.getData().getTopnav());
                        initFragmets();
                    }
                    // Called after the fragments are rebuilt, so the bitmap callback reaches the
                    // new set in mFragments.
                    getShareBitmap();
                } else SimpleUtils.setToast(response.getMessage());
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * The fields are set directly before the pager attaches the fragments, because
     * DataPackageFragment.initData reads them in onViewCreated and returns early without
     * dataPackageModel.
     */
    private void initFragmets() {
        mFragments.clear();
        for (int i = 0; i < dataList.size(); i++) {
            TopnavBean moduleBean = dataList.get(i);
            DataPackageFragment moduleFragment = new DataPackageFragment();
            moduleFragment.eid = eid;
            moduleFragment.dataPackageModel = dataPackageModel;
            moduleFragment.topnavBean = moduleBean;
            moduleFragment.setOnDownloadSuccessListener(new DataPackageFragment.OnDownloadSuccessListener() {
                @Override
                public void onDownloadSuccess(Integer Xzb) {
                    dataPackageModel.setXzb(Xzb);
                    mvpView.getTopView().changeXzb();
                }
            });
            mFragments.add(moduleFragment);
        }
        mvpView.getVpDwonload().setAdapter(new ViewPageAdapter(((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(), mFragments));
        // Keeps every tab's fragment alive, so each keeps its loaded list and page position while
        // the user swipes.
        mvpView.getVpDwonload().setOffscreenPageLimit(mFragments.size());
        initIndicator();
    }

    /**
     * Loads the share image as a Bitmap and gives it to the header and every current fragment; the
     * cast holds because initFragmets adds only DataPackageFragment instances.
     */
    private void getShareBitmap() {
        if (dataPackageModel.getShare() == null || TextUtils.isEmpty(dataPackageModel.getShare().getShareImage()))
            return;
        Glide.with(mvpView.getTopView()).asBitmap().load(dataPackageModel.getShare().getShareImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            mvpView.getTopView().shareBitmap = resource;
                            for (Fragment fragment : mFragments) {
                                ((DataPackageFragment) fragment).shareBitmap = resource;
                            }
                        }

                    }
                });
    }

    /**
     * On the first call it creates the navigator and binds it to the pager so the tabs follow
     * swipes. Later calls reset the selection to tab 0 and re-read titles from the refreshed
     * dataList.
     */
    private void initIndicator() {
        if (commonNavigator != null) {
            commonNavigator.onPageSelected(0);
            commonNavigator.notifyDataSetChanged();
        } else {
            commonNavigator = new CommonNavigator(mvpView.getActivityContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return dataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#188EEE"));
                    colorTransitionPagerTitleView.setText(dataList.get(index).getName());
                    colorTransitionPagerTitleView.setTextSize(14);
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mvpView.getVpDwonload().setCurrentItem(index);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(Color.parseColor("#188EEE"));
                    indicator.setLineHeight(3f);
                    return indicator;
                }
            });
            mvpView.getMagicIndicator().setNavigator(commonNavigator);
            ViewPagerHelper.bind(mvpView.getMagicIndicator(), mvpView.getVpDwonload());
        }
    }

}
