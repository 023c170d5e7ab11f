/*
 * Describes one row of a settings-style menu as a title, an image int and an activity string, and
 * builds the two fixed menus. Each builder returns a new ArrayList, so callers may add or remove
 * rows without affecting later calls, and rows keep the order in which they were added.
 */
package com.lanrozo.z_me.Model;

import java.util.ArrayList;

public class MeItemModel {
    private String title;
    /**
     * Every row built here passes 0 for image.
     */
    private int image;
    private String activity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Nine rows. Most activity values end in Activity, but ClearCache does not, so a consumer that
     * routes on this string has to handle both kinds.
     */
    public static ArrayList<MeItemModel> getSettings() {
        ArrayList<MeItemModel> list = new ArrayList<>();
        list.add(getModel("清除缓存", 0, "ClearCache"));
        list.add(getModel("登录记录", 0, "LoginRecordActivity"));
        list.add(getModel("修改密码", 0, "ForgetPageActivity"));
        list.add(getModel("隐私政策", 0, "PrivacyPageActivity"));
        list.add(getModel("用户协议", 0, "AgreementPageActivity"));
        list.add(getModel("账户注销", 0, "CancellationPageActivity"));
        list.add(getModel("在线客服", 0, "CustomerPageActivity"));
        list.add(getModel("联系电话", 0, "PhonePageActivity"));
        list.add(getModel("关于示例平台", 0, "AboutPageActivity"));
        return list;
    }
    /**
     * Three rows whose activity strings, AutoRemove, NoRemove and AllRemove, are plain keys that
     * do not end in Activity.
     */
    public static ArrayList<MeItemModel> getErrorSettings()
    {
        ArrayList<MeItemModel> list = new ArrayList<>();

        list.add(getModel("做对自动移除错题", 0, "AutoRemove"));
        list.add(getModel("做对不移除错题", 0,"NoRemove"));
        list.add(getModel("清除所有错题", 0, "AllRemove"));
        return list;
    }
    public static MeItemModel getModel(String title, int image, String activity) {
        MeItemModel model = new MeItemModel();
        model.title = title;
        model.image = image;
        model.activity = activity;
        return model;
    }
}
