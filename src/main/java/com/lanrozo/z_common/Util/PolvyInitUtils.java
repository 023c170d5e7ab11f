/*
 * Loads the video SDK account settings and applies them to PolyvSDKClient. getPolyv fetches the
 * config from the server, caches it in SPUtils under "polyvConfigdata" and then applies it.
 * setPolvy applies the cached copy instead; with no cache it falls back to the values already held
 * in the static fields of SimpleUtils. setPolyvConfig is the shared step: it copies a config into
 * those static fields, then configures and initialises the client.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PolyvConfigModel;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.UserFule;
import com.easefun.polyvsdk.PolyvSDKClient;

import io.reactivex.disposables.Disposable;

public class PolvyInitUtils {

    public static void getPolyv(Context context){
        RetrofitServiceManager.polyv_config(new RequestObserver.RequestObserverNext<AllDataState<PolyvConfigModel>>() {
            @Override
            public void Next(AllDataState<PolyvConfigModel> body) {
                // Only a state of 0 with non-null data is used. Other states and network errors
                // are ignored, so nothing is cached or applied in those cases.
                if (body.getState() == 0) {
                    PolyvConfigModel PolyvConfig = body.getData();
                    if (PolyvConfig != null) {
                        // 保存缓存
                        SPUtils.putObject(context,"polyvConfigdata",PolyvConfig);
                        // 初始 保利视频  账户配置
                        setPolyvConfig(PolyvConfig,context);
                    }
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }

    public static void setPolyvConfig(PolyvConfigModel config,Context context){

        // The static fields are filled before the client is touched, so a later setPolvy with no
        // cache reuses these values.
        SimpleUtils.aeskey = config.getSDKSecret();
        SimpleUtils.iv = config.getSDKSecret();
        SimpleUtils.AppSecret = config.getAppSecret();
        SimpleUtils.zb_userid = config.getZb_userid();
        SimpleUtils.userid = config.getUserid();
        SimpleUtils.appid = config.getAppid();
        SimpleUtils.secretkey = config.getSecretkey();
        SimpleUtils.writetoken = config.getWritetoken();
        SimpleUtils.readtoken = config.getReadtoken();
        SimpleUtils.zb_username = config.getZb_username();
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        // A viewer id is set only when a non-empty user token exists and the stored user has a
        // uid; otherwise none is set here.
        if (SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("")) {
            if (UserFule.GetUser(context).getUid() != null) {
                client.setViewerId(UserFule.GetUser(context).getUid());
            }

        }
        client.settingsWithUserid(config.getUserid(), config.getSecretkey(),
                    config.getReadtoken(),
                    config.getWritetoken());

        // initSetting runs last, after the viewer id and credentials have been given to the
        // client.
        client.initSetting(context);
    }

    public static void setPolvy(Context context){
        // 从缓存读取
        PolyvConfigModel polyvConfigdata = (PolyvConfigModel) SPUtils.getObject(context,"polyvConfigdata");
        if (polyvConfigdata != null){
            setPolyvConfig(polyvConfigdata,context);
        }else{
            PolyvSDKClient client = PolyvSDKClient.getInstance();
            if (SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("")) {
                if (UserFule.GetUser(context).getUid() != null) {
                    client.setViewerId(UserFule.GetUser(context).getUid());
                }

            }
            // With no cache, the static fields of SimpleUtils supply the credentials, in the same
            // order as the cached path uses.
            client.settingsWithUserid(SimpleUtils.userid, SimpleUtils.secretkey, SimpleUtils.readtoken,
                    SimpleUtils.writetoken);
            client.initSetting(context);
        }
    }
}
