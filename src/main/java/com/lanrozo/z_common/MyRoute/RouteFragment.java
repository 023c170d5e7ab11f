/*
 * Builds answer-module fragments through ARouter. Each static method looks up a fixed route path,
 * attaches its String arguments as extras and returns whatever navigation() produces, cast to
 * Fragment. The methods share no state and need no call order. The cast holds only while each path
 * is registered to a Fragment type.
 */
package com.lanrozo.z_common.MyRoute;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteFragment {

    /* ---答题模块开始---*/

    /***
     * 做题答案
     *
     * @param getDoModelJson  传入的json数据
     * @return androidx.fragment.app.Fragment
     */
    public static Fragment getDoPageFragment(String getDoModelJson) {
        // The extra key "DoModelJson" is the same for the do, see, analyze and case routes, so one
        // JSON string can be handed to any of them unchanged.
        Postcard postcard = ARouter.getInstance()
                .build("/SeeDo/DoPageFragment");
        postcard.withString("DoModelJson", getDoModelJson);
        return (Fragment) postcard.navigation();
    }

    /***
     * 查看答案
     *
     * @param getDoModelJson 传入的json数据
     * @param isDay          作为 "isDay" 参数传入
     * @return androidx.fragment.app.Fragment
     */
    public static Fragment getSeePageFragment(String getDoModelJson, String isDay) {
        Postcard postcard = ARouter.getInstance()
                .build("/SeeDo/SeePageFragment");
        // Both extras are attached before navigation(), which is the step that creates the
        // fragment, so extras added afterwards would not reach it.
        postcard.withString("isDay", isDay);
        postcard.withString("DoModelJson", getDoModelJson);
        return (Fragment) postcard.navigation();
    }

    /***
     * 解析页面
     *
     * @param getDoModelJson 传入的json数据
     * @return androidx.fragment.app.Fragment
     */
    public static Fragment getAnalyzePageFragment(String getDoModelJson) {
        Postcard postcard = ARouter.getInstance()
                .build("/SeeDo/AnalyzePageFragment");
        postcard.withString("DoModelJson", getDoModelJson);
        return (Fragment) postcard.navigation();
    }

    /**
     * Unlike the other methods, this takes no input and adds no extras to the postcard.
     */
    public static Fragment getCommentsFragment() {
        Postcard postcard = ARouter.getInstance()
                .build("/Comments/CommentsFragment");
        return (Fragment) postcard.navigation();
    }


    /**
     * 打开案例整理
     *
     * @param getDoModelJson 传入的json数据
     * @return androidx.fragment.app.Fragment
     */
    public static Fragment getCaseTitleFragment(String getDoModelJson) {
        Postcard postcard = ARouter.getInstance()
                .build("/Me/CaseTitleFragment");
        postcard.withString("DoModelJson", getDoModelJson);
        return (Fragment) postcard.navigation();
    }

}
