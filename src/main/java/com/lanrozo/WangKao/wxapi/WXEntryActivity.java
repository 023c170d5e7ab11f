/*
 * Receives WeChat callbacks. onCreate creates the API handle and passes it the launching intent,
 * and the SDK reports the result through onResp. A denial or a cancel shows a toast and closes. A
 * successful type 2 response just closes. Any other successful response is read as a login
 * authorization, and its code is posted on EventBus.
 */
package com.lanrozo.WangKao.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxentryactivity);
        super.hiddenBar();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any other error code falls through the switch, so the activity stays open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                SimpleUtils.setToast("拒绝授权微信登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                SimpleUtils.setToast("用户取消操作");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == 2) {
                    finish();
                } else {
                    //用户同意
                    String code = ((SendAuth.Resp) baseResp).code;
                    // Subscribers get a plain string and must strip the "weiXinCode:" prefix to
                    // recover the code.
                    EventBus.getDefault().post("weiXinCode:" + code);
                    finish();
                }
                break;
        }
    }

    private void getPolyv(Application application) {
    }
}
