/*
 * Drives the settings screen: it styles the title bar, wires a log-out that needs confirming,
 * reads the app's cache size and binds the entries from MeItemModel.getSettings to the list. Each
 * entry's activity string serves as a key twice. It picks the right-hand text when a row binds,
 * and it picks the action on a click: dialing the contact number, opening fixed or configured web
 * pages, opening screens that need a login, or clearing the cache. The cache field is shared
 * state. getTotalCache runs before the adapter is built so the cache row shows a size, and it runs
 * again after clearing so the clicked row can be updated in place.
 */
package com.lanrozo.z_me.Settings;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.DataCleanManagerUtils;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.MeItemModel;
import com.lanrozo.z_me.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SettingsPresenter extends BasePresenter<SettingsView> {

    //region 公共
    private ArrayList<MeItemModel> settings = MeItemModel.getSettings();
    /**
     * Formatted total cache size shown on the ClearCache row. It stays empty if reading the size
     * throws.
     */
    String cache = "";
    private DataCleanManagerUtils dataCleanManagerUtils = new DataCleanManagerUtils();
    /**
     * Refreshes cache from the static size query. On any exception the stack trace is printed and
     * the previous value stays.
     */
    final void getTotalCache(){
        try {
            cache = DataCleanManagerUtils.getTotalCacheSize(mvpView.getActivityContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Layout().setBackgroundColor(Color.parseColor("#ffffff"));
        mvpView.getInclude_Title_Text().setText("设置");
        mvpView.getInclude_Title_Text().setTextColor(Color.parseColor("#333333"));
        mvpView.getInclude_Title_Close().setImageResource(R.mipmap.me_set_back);
        mvpView.getInclude_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());

        // A click only opens a confirmation dialog, and its cancel branch does nothing.
        mvpView.getTvLoginOut().setOnClickListener(view -> new DialogUtil().show(mvpView.getActivityContext(),
                "是否退出账户？", "确定", new DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        // Confirming removes the stored user, posts the "ChangeLoginState" string
                        // on the default EventBus, sets Login_out as the result, finishes the
                        // activity and then sets UserFule.pageJumpFlag to 1.
                        UserFule.RemoveUser(mvpView.getActivityContext());
                        EventBus.getDefault().post("ChangeLoginState");
                        mvpView.getThisActivity().setResult(SettingsActivity.Login_out);
                        mvpView.getThisActivity().finish();
                        UserFule.pageJumpFlag = 1;
                    }

                    @Override
                    public void cancel() {

                    }
                }));

        //获取缓存大小
        getTotalCache();
        // Built after getTotalCache so the ClearCache row binds with the size already read.
        setSettingsAdapter();
    }
    //endregion

    void setSettingsAdapter(){
        // The binder sets tv_left to each item's title and fills tv_right only for the phone and
        // cache entries.
        SimpleRecyclerViewAdapter settingsAdapter = new SimpleRecyclerViewAdapter(R.layout.me_settings_recycler_item,
                mvpView.getActivityContext(), settings, (dataRows, viewModel) -> {
            MeItemModel item = (MeItemModel) viewModel;
            dataRows.setText(R.id.tv_left, item.getTitle());

            if(item.getActivity().equals("PhonePageActivity")) {
                // The phone entry shows the configured contact number on its right-hand side.
                dataRows.setText(R.id.tv_right, SimpleUtils.getPUBMODEL().getContactnumber());
            }else if(item.getActivity().equals("ClearCache")){
                dataRows.setText(R.id.tv_right,cache);
            }
        });
        mvpView.getRvSettings().setAdapter(settingsAdapter);
        mvpView.getRvSettings().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));

        settingsAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Looks up the entry at position i in the same list the adapter shows, then branches
            // on its activity key. Keys not listed do nothing.
            switch (settings.get(i).getActivity()) {
                case "PhonePageActivity":
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. Nothing happens when no number is configured.
                    if(SimpleUtils.getPUBMODEL().getContactnumber() != null) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + SimpleUtils.getPUBMODEL().getContactnumber()));
                        mvpView.getThisActivity().startActivity(dialIntent);
                    }
                    break;
                case "AboutPageActivity":
                    // Default about page, replaced by the configured aboutus address when the
                    // public model has a non-empty one.
                    String path1 = "https://m.demo.example/about/aboutus.html?from=app";
                    if(SimpleUtils.getPUBMODEL()!=null&&!TextUtils.isEmpty(SimpleUtils.getPUBMODEL().getAboutus())){
                        path1 = SimpleUtils.getPUBMODEL().getAboutus();
                    }
                    // The version is joined with "&", so the default becomes
                    // aboutus.html?from=app&v= followed by the app version.
                    RouteActivity.getPageActivity(path1+"&v="+SimpleUtils.getAppVersion());
                    break;
                case "CancellationPageActivity":
                    RouteActivity.getPageActivity("https://m.demo.example/pm1/81822.html");
                    break;
                case "PrivacyPageActivity":
                    RouteActivity.getPageActivity("https://m.demo.example/yinsi.html?from=app");
                    break;
                case "LoginRecordActivity":
                    // With no token, the WeiXin login screen opens with a toast, and return skips
                    // the login record screen. The ForgetPageActivity case below does the same.
                    if(SimpleUtils.getUserMessageToken() == null){
                        RouteActivity.getWeiXinLoginActivity();
                        SimpleUtils.setToast("暂未登录，请先登录！");
                        return;
                    }
                    RouteActivity.getLoginRecordActivity();
                    break;
                case "AgreementPageActivity":
                    RouteActivity.getPageActivity("https://www.demo.example/agreement.html?from=app");
                    break;
                case "ForgetPageActivity":
                    if(SimpleUtils.getUserMessageToken() == null){
                        RouteActivity.getWeiXinLoginActivity();
                        SimpleUtils.setToast("暂未登录，请先登录！");
                        return;
                    }
                    RouteActivity.getForgetPageActivity(true);
                    break;
                case "ClearCache":
                    new DialogUtil().show(mvpView.getActivityContext(),
                            "是否清除缓存？", "确定", new DialogUtil.DialogButtonListener() {
                                @Override
                                public void sure() {
                                    // After clearing, the size is read again and written straight
                                    // into the clicked row's tv_right, so the list is not rebound.
                                    DataCleanManagerUtils.clearAllCache(mvpView.getActivityContext());
                                    getTotalCache();
                                    TextView tvRight = (TextView) adapter.getViewByPosition(i,R.id.tv_right);
                                    tvRight.setText(cache);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    break;
                case "CustomerPageActivity":
                    // The KefuPath value from the public model is opened as a page.
                    String path6 = SimpleUtils.getPUBMODEL().getKefuPath();
                    RouteActivity.getPageActivity(path6);
                    break;
                default:
                    break;
            }
        });
    }
}
