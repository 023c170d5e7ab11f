/*
 * Drives the download-coin study-material screens under Robolectric. Every test starts through
 * openPackages, which signs in user 1001 and waits for the package list, then acts through taps,
 * popups and direct service calls. The purchase test reads the shown balance, buys through the
 * popup, then checks the new balance, the download dialog, the saved file and the updated download
 * count. The refusal test checks both the popup and the server's answer, and the remaining tests
 * cover group filtering, the coin ledger's tabs and the invite popup.
 */
package com.lanrozo.z_home.DataPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_home.DataPackageCoins.DataPackageCoinsActivity;
import com.lanrozo.z_home.DataPackageInvite.DataPackageInviteActivity;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.Model.DataDownloadModel;
import com.lanrozo.z_home.Model.DataPackageModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Study-material packages paid in download coins, the coin ledger and the invitation record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DataPackageActivityTest {

    @After
    public void tearDown() {
        // Glide and ARouter keep process-wide singletons, so they are torn down after every test
        // to keep one test's image requests and routes out of the next.
        Glide.tearDown();
        // ARouter allows destroy only in debug mode, so openDebug must come first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Calls HomeHost.start, signs in, routes with argument 1 and waits until both the user's name
     * and the first package title are drawn, so callers can read the balance right away.
     */
    private Activity openPackages() throws Exception {
        HomeHost.start();
        Host.signIn("1001");
        RouteActivity.getDataPackageActivity(1);
        Activity packages = Host.next();
        assertTrue(packages instanceof DataPackageActivity);
        assertTrue(HomeHost.shows(packages, "张明"));
        assertTrue(HomeHost.shows(packages, "信息系统项目管理师教程重点笔记"));
        return packages;
    }

    /**
     * Runs pending looper work first so that a popup opened by the previous tap is already
     * showing, then returns the content of the latest PopupWindow Robolectric recorded, failing if
     * there is none or it is hidden.
     */
    private static View popup() {
        Host.idle();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /**
     * Turns an asynchronous service call into a blocking one: Next stores the result in an
     * AtomicReference, and the caller idles up to 5000 ms until it is set. onError does nothing,
     * so a failed request surfaces as a timed-out assertion.
     */
    private static <T> AllDataState<T> call(java.util.function.Consumer<RequestObserver.RequestObserverNext<AllDataState<T>>> request) {
        AtomicReference<AllDataState<T>> answer = new AtomicReference<>();
        request.accept(new RequestObserver.RequestObserverNext<AllDataState<T>>() {
            @Override
            public void Next(AllDataState<T> t) {
                answer.set(t);
            }

            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable d) {
            }
        });
        assertTrue(Host.idleUntil(() -> answer.get() != null, 5000));
        return answer.get();
    }

    @Test
    public void aPackageBoughtWithCoinsIsDownloadedAndTheBalanceDrops() throws Exception {
        Activity packages = openPackages();
        TextView balance = packages.findViewById(R.id.tv_coins_count);
        // The label is removed and the rest trimmed, so "下载币 10" parses to 10. A non-numeric
        // remainder would throw NumberFormatException.
        int before = Integer.parseInt(balance.getText().toString().replace("下载币", "").trim());
        assertTrue(HomeHost.shows(packages, "3下载币    2.1MB    下载数：0"));
        HomeHost.tap(packages, "信息系统项目管理师教程重点笔记");
        View buy = popup();
        assertNotNull(HomeHost.find(buy, "本套资料需要 3 个下载币"));
        // For this 3-coin package the download button is visible, whereas the 20-coin package in
        // the next test leaves it GONE.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_donlaod).getVisibility());
        buy.findViewById(R.id.tv_donlaod).performClick();
        // With before at 10, the wait passes once the label reads "下载币 7", the price of 3 taken
        // off.
        assertTrue(Host.idleUntil(() -> balance.getText().toString().equals("下载币 " + (before - 3)), 5000));
        assertTrue(HomeHost.shows(packages, "已获得权限"));
        // the file arrives from the address the server handed out
        assertNotNull(HomeHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "pm-notes.pdf"));
        // The wait lets the asynchronous download finish writing into lanrozoDownload under the
        // app's external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "lanrozoDownload/pm-notes.pdf");
        assertTrue(Host.idleUntil(file::exists, 5000));
        // the list counts the download
        RouteActivity.getDataPackageActivity(1);
        assertTrue(HomeHost.shows(Host.next(), "已获得权限    2.1MB    下载数：1"));
    }

    @Test
    public void aPackageDearerThanTheBalanceIsRefused() throws Exception {
        Activity packages = openPackages();
        HomeHost.tap(packages, "近五年综合知识真题汇编"); // 20 coins
        View buy = popup();
        assertNotNull(HomeHost.find(buy, "您的余额不足"));
        assertEquals(View.GONE, buy.findViewById(R.id.tv_donlaod).getVisibility());
        // the server refuses it too, and keeps the balance
        AllDataState<DataPackageModel> was = call(next -> HomeRequestServiceFactory.datumDefault(packages, 1, next));
        AllDataState<DataDownloadModel> refused = call(next -> HomeRequestServiceFactory.datumDownload(packages, 9002, next));
        // State 1 with this message is the refusal for package 9002.
        assertEquals(1, refused.getState());
        assertEquals("您的下载币不足", refused.getMessage());
        AllDataState<DataPackageModel> now = call(next -> HomeRequestServiceFactory.datumDefault(packages, 1, next));
        assertEquals(was.getData().getXzb(), now.getData().getXzb());
    }

    @Test
    public void aGroupNarrowsTheList() throws Exception {
        Activity packages = openPackages();
        HomeHost.tap(packages, "论文");
        // Waiting for the first package to disappear before the positive check keeps a list that
        // was never reloaded from passing.
        assertTrue(Host.idleUntil(() -> HomeHost.find(packages, "信息系统项目管理师教程重点笔记") == null, 5000));
        assertTrue(HomeHost.shows(packages, "高分论文范文十篇"));
    }

    @Test
    public void theCoinLedgerListsEarningsAndSpendingByTab() throws Exception {
        Activity packages = openPackages();
        packages.findViewById(R.id.tv_rule).performClick();
        // The rule button starts a screen with a url extra, and Host.page returns that page's
        // content for the text check.
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("每邀请1位好友注册，可获得2个下载币"));
        packages.findViewById(R.id.tv_detail).performClick();
        Activity ledger = Host.next();
        assertTrue(ledger instanceof DataPackageCoinsActivity);
        assertTrue(HomeHost.shows(ledger, "累计获得"));
        assertTrue(HomeHost.shows(ledger, "注册赠送"));
        assertTrue(HomeHost.shows(ledger, "下载资料：系统集成案例分析答题模板"));
        ((com.google.android.material.tabs.TabLayout) ledger.findViewById(R.id.tl_menu)).getTabAt(1).select(); // 支出
        // The earning entry vanishing shows the ledger was replaced by the spending tab's list,
        // where -2 appears.
        assertTrue(Host.idleUntil(() -> HomeHost.find(ledger, "注册赠送") == null, 5000));
        assertTrue(HomeHost.shows(ledger, "-2"));
    }

    @Test
    public void theInvitePopupLeadsToTheInvitationRecord() throws Exception {
        Activity packages = openPackages();
        packages.findViewById(R.id.tv_invite).performClick();
        View invite = popup();
        // The popup's invite count entry is tapped by its text; the record screen must then list
        // one invitee and show a count of 1.
        HomeHost.tap(invite, "已邀请 1人");
        Activity record = Host.next();
        assertTrue(record instanceof DataPackageInviteActivity);
        assertTrue(HomeHost.shows(record, "李华"));
        assertEquals("1", ((TextView) record.findViewById(R.id.tv_user_count)).getText().toString());
    }
}
