/*
 * Wraps each HomeRequestService endpoint in a static method that fills in the shared request
 * values and calls LottieDialog.setDialogWindow with the caller's context. It then runs the
 * request on the io scheduler and delivers the result on the Android main thread. Results reach
 * the caller through the RequestObserverNext passed in, held by a RequestObserver typed to that
 * endpoint's response. Search is the exception: it takes no callback and itself fills the given
 * RecyclerView or shows a toast. The service field is created once when the class loads and is
 * shared by every method.
 */
package com.lanrozo.z_home.Net;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RequestObserver.RequestObserverNext;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.CourseDetailB;
import com.lanrozo.z_home.Model.DataDownloadModel;
import com.lanrozo.z_home.Model.DataPackageListModel;
import com.lanrozo.z_home.Model.DataPackageModel;
import com.lanrozo.z_home.Model.DataPackageRecordModel;
import com.lanrozo.z_home.Model.HomeB;
import com.lanrozo.z_home.Model.HomeExamineQuestions;
import com.lanrozo.z_home.Model.HomeInformationModel;
import com.lanrozo.z_home.Model.HomeMenuPageModel;
import com.lanrozo.z_home.Model.HomeMessageModel;
import com.lanrozo.z_home.Model.HomeSearch;
import com.lanrozo.z_home.Model.HomeSearchHotModel;
import com.lanrozo.z_home.Model.NewHomeB;
import com.lanrozo.z_home.Model.NewSearchModel;
import com.lanrozo.z_home.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeRequestServiceFactory
{
    /**
     * Built during class initialization, so RetrofitServiceManager must be able to create the
     * service before any method here is first called. An exception thrown here surfaces as a class
     * initialization error on that first use.
     */
    private static HomeRequestService homeRequestService= RetrofitServiceManager.getInstance().create(HomeRequestService.class);

    /**
     * 首页-以下集合
     */
    public static void Home(RequestObserverNext next, Context context,int Eid,String SN){
        // Runs on the caller's thread before the request is built, and every other method repeats
        // this step with its own context.
        LottieDialog.setDialogWindow(context);
        // The token is read from SimpleUtils at call time and edition is fixed at 1. subscribeOn
        // moves the network call to the io scheduler, and observeOn returns the emission to the
        // main thread so next can update views. The empty braces make an anonymous subclass of
        // RequestObserver.
        homeRequestService.HomePage(Eid,SN,SimpleUtils.code,SimpleUtils.getUserMessageToken(),1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<HomeB>(next){});
    }
    /**
     * 首页-模块
     */
    public static void Home2(Context context,int Eid, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Unlike Home, this request sends no SN or edition, and its body is wrapped in
        // AllDataState.
        homeRequestService.HomePage2(Eid,SimpleUtils.code,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AllDataState<NewHomeB>>(next){});
    }
    /**
     * 获取考试列表页面
     */
    public static void GetExamList( int eid, int type, int page, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // The interface declares Eid and Type as strings, so the ints are converted to decimal
        // text; eid 12 and type 3 are sent as "12" and "3", while page stays an int.
        homeRequestService.GetExamList(eid+"",type+"",page,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<HomeMessageModel>>(next){});
    }
    /**
     * 获取搜索页面
     */
    public static void Search(String keyword, Context context, RecyclerView recyclerView){
        // Takes a RecyclerView instead of a callback, so binding and navigation for the results
        // happen here rather than in the caller.
        LottieDialog.setDialogWindow(context);
        homeRequestService.Search(keyword,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<List<HomeSearch>>>(){
                    // This observer is built without a next callback and handles the response by
                    // overriding onNext. super.onNext is called first so the base class's own
                    // handling still runs.
                    @Override
                    public void onNext(AllDataState<List<HomeSearch>> listAllDataState) {
                        super.onNext(listAllDataState);
                        // State 0 takes the success branch; any other state shows the server's
                        // message as a toast and leaves the RecyclerView as it was.
                        if (listAllDataState.getState()==0){
                            // The adapter receives the response list itself, and the lambda binds
                            // one row. helper gives access to that row's views, and item is the
                            // row's HomeSearch, cast from the adapter's untyped item.
                            SimpleRecyclerViewAdapter simpleRecyclerViewAdapter=new SimpleRecyclerViewAdapter(R.layout.search_recycler_item, context,listAllDataState.getData(), (helper, item) -> {
                                HomeSearch homeSearch=((HomeSearch)item);
                                SimpleUtils.LookHtmlText_dosee(homeSearch.getTitle(), (TextView) helper.getView(R.id.Search_Item_Title));
                                helper.getView(R.id.Search_Item_Title).setOnClickListener(view -> {
                                    // A result with an empty URL opens the information screen by
                                    // bid and random, while one with a URL opens it as a page. The
                                    // row click listener below applies the same rule.
                                    if (TextUtils.isEmpty(homeSearch.getUrl())){
                                        RouteActivity.getInformationActivity(homeSearch.getBid(), homeSearch.getRandom());
                                    }else {
                                        RouteActivity.getPageActivity(homeSearch.getUrl());
                                    }
                                });
                                // Visibility is set in both branches because RecyclerView reuses
                                // rows, so a time view hidden for an earlier row would otherwise
                                // stay hidden. The text is set either way.
                                if (TextUtils.isEmpty(homeSearch.getIntime())){
                                    helper.getView(R.id.Search_Item_Time).setVisibility(View.GONE);
                                }else {
                                    helper.getView(R.id.Search_Item_Time).setVisibility(View.VISIBLE);
                                }
                                helper.setText(R.id.Search_Item_Time,homeSearch.getIntime());
                            });
                            // A new adapter is set each time a search returns, replacing any
                            // earlier results in the same RecyclerView.
                            recyclerView.setAdapter(simpleRecyclerViewAdapter);
                            recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
                            simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                                // position indexes the same list handed to the adapter, so a click
                                // on position 2 opens the third HomeSearch of this response.
                                HomeSearch homeSearch= listAllDataState.getData().get(position);
                                if (TextUtils.isEmpty(homeSearch.getUrl())){
                                    RouteActivity.getInformationActivity(homeSearch.getBid(), homeSearch.getRandom());
                                }else {
                                    RouteActivity.getPageActivity(homeSearch.getUrl());
                                }
                            });
                        }else {
                            SimpleUtils.setToast(listAllDataState.getMessage());
                        }
                    }
                });
    }
    /**
     * 获取搜索页面-新版
     */
    public static void newSearch(String keyword, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Sends edition 1 along with the keyword, and the body is parsed as NewSearchModel instead
        // of the list used by Search.
        homeRequestService.newSearch(keyword,1,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<NewSearchModel>>(next){});
    }
    /**
     * 获取热搜页面
     */
    public static void SearchHot(int type, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // The int the caller passes as type is sent in the page field.
        homeRequestService.SearchHot(type,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<HomeSearchHotModel>>(next){});
    }
    /**
     * 获取搜索框词语页面
     */
    public static void SearchTip(int type, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Same fields as SearchHot, but the body is parsed as HomeSearchHotModel.AreaBean.
        homeRequestService.SearchTip(type,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<HomeSearchHotModel.AreaBean>>(next){});
    }
    /**
     * 获取搜索列表页面
     */
    public static void IntelligentSearch(String keyword,  Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // edition and way are both fixed at 1; only the keyword comes from the caller.
        homeRequestService.IntelligentSearch(keyword,1,1,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<NavigationbarModel>>(next){});
    }
    /**
     * 直播题库试题
     */
    public static void ShitiContent(String tid, String random, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // The caller passes tid before random, but the interface takes the token, then random,
        // then tid, so the order here is switched to match it.
        homeRequestService.ShitiContent(SimpleUtils.getUserMessageToken(),random,tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<HomeExamineQuestions>>(next){});
    }
    /**
     * 文章内容
     */
    public static void ArticleContent(String Bid,String random, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Sends no token; the article is requested by Bid and random together with the shared
        // Code.
        homeRequestService.ArticleContent(Bid,random,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<HomeInformationModel>>(next){});
    }
    /**
     * 商品内容
     */
    public static void shangpinContent(int id, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // The response is parsed straight into CourseDetailB, so the observer is typed without
        // AllDataState.
        homeRequestService.shangpinContent(id,SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CourseDetailB>(next){});
    }
    /**
     * 获取栏目的文章内容
     */
    public static void Artlelist(int Page,int Menu,int etype, int xtype, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Code goes fourth and xtype last, matching the interface's field order rather than this
        // method's parameter order.
        homeRequestService.Artlelist(Page,Menu,etype,SimpleUtils.code,xtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<HomeMenuPageModel>>(next){});
    }
    /**
     * 收藏试题内容
     */
    public static void AddShouCang(Context context,String tid, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // The observer uses raw AllDataState because the interface declares no payload type for
        // this response.
        homeRequestService.AddShouCang(SimpleUtils.getUserMessageToken(),tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(next){});
    }
    /**
     * 获取升级 VIP 列表
     */
    public static void datumDefault(Context context, int Eid, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        homeRequestService.datumDefault(SimpleUtils.getUserMessageToken(),Eid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DataPackageModel>>(next){});
    }
    /**
     * 获取考试帖子列表
     */
    public static void getBBSList(int ForumID,int Page,int Eid,
                                  int Btypetwo,String Type2str, Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // edition is fixed at 1 between Page and Eid; every other value, including Type2str, is
        // passed through from the caller unchanged.
        homeRequestService.getBBSList(SimpleUtils.getUserMessageToken(),ForumID,Page,1,Eid,Btypetwo,Type2str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DataPackageListModel>>(next){});
    }
    /**
     * 资料下载
     */
    public static void datumDownload(Context context, int bid, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        homeRequestService.datumDownload(SimpleUtils.getUserMessageToken(),bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DataDownloadModel>>(next){});
    }
    /**
     * 获取升级VIP安点记录
     */
    public static void datumCoinDetail(Context context, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Sends only the token; datumCoinDetailList below posts to the same path with extra paging
        // fields.
        homeRequestService.datumCoinDetail(SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DataPackageRecordModel>>(next){});
    }
    /**
     * 获取升级VIP安点记录列表
     */
    public static void datumCoinDetailList(Context context, int page,boolean Getlist, int transaction_type, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // page, Getlist and transaction_type are sent as given, after the token, to the path
        // datumCoinDetail also uses.
        homeRequestService.datumCoinDetailList(SimpleUtils.getUserMessageToken(),page,Getlist,transaction_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DataPackageRecordModel>>(next){});
    }
    /**
     * 获取邀请记录
     */
    public static void datumInvitationlog(Context context, int page, RequestObserverNext next){
        LottieDialog.setDialogWindow(context);
        // Sends the token and page number; the body is parsed into the same record model the coin
        // detail calls use.
        homeRequestService.datumInvitationlog(SimpleUtils.getUserMessageToken(),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DataPackageRecordModel>>(next){});
    }
}
