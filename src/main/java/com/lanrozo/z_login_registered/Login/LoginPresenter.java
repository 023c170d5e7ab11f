/*
 * Sets up the account login screen. It sets the title text and a close button that finishes the
 * activity, fills a pager with the password tab then the SMS-code tab, and ties the tabs to that
 * pager. It also wires a Weixin button that opens Weixin login and closes this screen.
 */
package com.lanrozo.z_login_registered.Login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("账号登录");
        mvpView.getInclude_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        // 密码登录、验证码登录两个页面
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PassLoginFragment());
        fragments.add(new CodeLoginFragment());
        // Fragments and titles are passed in the same order, so page 0 is password login and page
        // 1 is SMS-code login. The cast requires the host to be a FragmentActivity.
        mvpView.getLogin_ViewPage().setAdapter(new MyFragmentPagerAdapter<>(
                ((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(),
                fragments, Arrays.asList("密码登录", "验证码登录")));
        mvpView.getLogin_TabLayout().setupWithViewPager(mvpView.getLogin_ViewPage());
        // 切换到微信登录并关闭本页
        mvpView.getLogin_Weixin().setOnClickListener(v -> {
            RouteActivity.getWeiXinLoginActivity();
            // Closes this screen after routing, so going back does not return to it.
            mvpView.getThisActivity().finish();
        });
    }
}
