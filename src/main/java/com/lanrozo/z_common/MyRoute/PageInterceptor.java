/*
 * ARouter interceptor that blocks three exercise, analysis and view routes while no user token is
 * stored, and lets every other navigation continue.
 */
package com.lanrozo.z_common.MyRoute;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.lanrozo.z_common.Util.SimpleUtils;

/**
 * 对于页面的拦截--
 * 未登录时拦截做题、解析、查看页面
 */
@Interceptor(priority = 1)
public class PageInterceptor implements IInterceptor {

    /**
     * Compared with equals, so each entry must match the route string used in RouteActivity
     * exactly.
     */
    private static String[] pages = { "/SeeDo/DoActivity", "/SeeDo/AnalyzeActivity",
            "/SeeDo/SeeActivity"};

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A null token counts as logged out.
        if (null == SimpleUtils.getUserMessageToken()) {
            for (String page : pages) {
                if (postcard.getPath().equals(page)) {
                    // Interrupt, then return, so onContinue is never also called for the same
                    // navigation.
                    callback.onInterrupt(new RuntimeException("暂未登录，请先登录！"));//onInterrupt意为中断拦截器
                    return;
                }
            }
        }
        callback.onContinue(postcard);//执行onContinue的拦截器功能
    }

    /**
     * Nothing to prepare; the token is read again on every navigation.
     */
    @Override
    public void init(Context context) {
    }


}
