/*
 * Drives the splash screen: init runs Polyv setup only when consent is stored as "1", then setView
 * shows any boot image already held, wires the image tap and fetches the public config from the
 * fixed provider address. A null body or a network failure calls JumpWelcome; a reply with state 0
 * also calls it, then stores the config under PUBMODEL, builds a RetrofitServiceManager from the
 * returned domain and redraws the boot image. A non-zero state only shows the server's message.
 */
package com.lanrozo.WangKao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanrozo.WangKao.Net.MainRequestService;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PolvyInitUtils;
import com.lanrozo.z_common.Util.PolyvUserClient;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.easefun.polyvsdk.PolyvSDKClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WelcomePresenter extends BasePresenter<WelcomeView> {
    @Override
    public void init() {
        if (new SharedPreferencesHelper(mvpView.getActivityContext(), "One").getSharedPreference("key", "2").equals("1")){
            setPolyv();
        }
        setView();
    }

    @Override
    public void setView() {
        // A model already held by SimpleUtils shows its boot image at once, before the request
        // below returns.
        PublicModel publicModel = SimpleUtils.getPUBMODEL();
        if (publicModel != null) {
            if (!TextUtils.isEmpty(publicModel.getBootupIMG())){
                GlideUtil.displayImage(mvpView.getThisActivity(), publicModel.getBootupIMG(), mvpView.textView2());
            }
        }
        // The tap acts only when a boot link is set: timerClose opens MainActivity and finishes
        // the splash, then the linked page is routed to on top of it.
        mvpView.getIvClick().setOnClickListener((v)->{
            if (SimpleUtils.getPUBMODEL() != null) {
                if (!TextUtils.isEmpty(SimpleUtils.getPUBMODEL().getBootupSrc())){
                    mvpView.timerClose();
                    RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getBootupSrc());
                }
            }
        });
        getUrl();


    }

        /**
         * 获取域名、地址
         */
        private void getUrl () {

            // A separate Retrofit instance on the fixed PROVIDER base is used because the regular
            // domain comes from this reply; converters are tried in the order added, so the string
            // and custom JSON converters get the first chance before Gson.
            new Retrofit.Builder().baseUrl(RetrofitServiceManager.PROVIDER)
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(OutPutJsonConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build().
                    create(MainRequestService.class).publicClass1().enqueue(new Callback<AllDataState<PublicModel>>() {
                @Override
                public void onResponse(@NonNull Call<AllDataState<PublicModel>> call, @NonNull Response<AllDataState<PublicModel>> response) {
                    // A null body, as with a non-2xx status, is handled like a network failure.
                    if (response.body() == null) {
                        // The null checks let a late reply or failure do nothing when no view is
                        // attached.
                        if (mvpView != null){
                            mvpView.JumpWelcome();
                        }
                        return;
                    }
                   // Only state 0 is treated as success.
                   if (response.body().getState() == 0){
                        if (mvpView != null){
                            // JumpWelcome runs before the config is stored, so the countdown is
                            // already started when the steps below run.
                            mvpView.JumpWelcome();
                        }
                        new SharedPreferencesHelper(BaseActivity.getInstance(),"PUBMODEL").putBase64("KEY",response.body().getData());
                       // The new RetrofitServiceManager is built from the returned domain name and
                       // not kept in a variable.
                       new RetrofitServiceManager(response.body().getData().getDomainname());
                       SimpleUtils.setLog("域名地址"+response.body().getData().getDomainname()+"/");
                        // The activity may be gone by the time the reply arrives, so the image is
                        // drawn only when both the view and its activity are present.
                        if (!TextUtils.isEmpty(response.body().getData().getBootupIMG()) && mvpView != null && mvpView.getThisActivity() != null){
                            GlideUtil.displayImage(mvpView.getThisActivity(), response.body().getData().getBootupIMG(), mvpView.textView2());
                        }
                    }else{
                        // On this path JumpWelcome is not called, so the countdown is not started
                        // from here.
                        SimpleUtils.setToast(response.body().getMessage());
                   }
                }
                @Override
                public void onFailure(@NonNull Call<AllDataState<PublicModel>> call, @NonNull Throwable t) {
                    if (mvpView != null){
                        mvpView.JumpWelcome();
                    }
                }
            });
        }

        /**
         * Multi-account mode logs in with a fixed viewer id, otherwise only the download directory
         * is prepared; both paths then call setPolvy and getPolyv in that order.
         */
        public void setPolyv() {
            if (PolyvSDKClient.getInstance().isMultiDownloadAccount()){
                PolyvUserClient.getInstance().login("viewerId", mvpView.getActivityContext());
            }else{
                PolyvUserClient.getInstance().initDownloadDir(mvpView.getActivityContext());
            }
            PolvyInitUtils.setPolvy(mvpView.getActivityContext());
            PolvyInitUtils.getPolyv(mvpView.getActivityContext());
        }
}
