/*
 * Header widget for the data-package screen. It shows the user's name and avatar, the coin
 * balance, an invite tip and an optional ad image, and routes taps to the login, invite, detail
 * and rule pages. All three constructors inflate the layout and bind the child views through
 * initView, which shows a logged-out default until setData supplies a DataPackageModel. setData
 * stores the model in a field that changeXzb, onClick and showInvitePopupView read later, so those
 * reads depend on it having run. Invite and detail taps first check for a stored token and send
 * the user to login when there is none.
 */
package com.lanrozo.z_home.DataPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_home.Model.DataPackageModel;
import com.lanrozo.z_home.R;

public class DataPackageTopView extends RelativeLayout implements View.OnClickListener {

    ImageView iv_user_icon;
    ImageView iv_coins;
    ImageView iv_invite_ad;
    TextView tv_username;
    TextView tv_coins_count;
    TextView tv_detail;
    TextView tv_rule;
    TextView tv_invite;
    TextView tv_invite_tip;
    /**
     * The last model passed to setData. It is null until then, which onClick and
     * showInvitePopupView check before use.
     */
    DataPackageModel dataPackageModel;

    public DataPackageTopView(Context context) {
        super(context);
        initView(context);
    }

    public DataPackageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataPackageTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this method. Inflating with this as root adds the layout's
     * children to this RelativeLayout, so the lookups below can find them. Listeners and default
     * user data are set only after every view is bound.
     */
    void initView(Context context) {
        inflate(context, R.layout.data_package_top_view, this);
        iv_user_icon = findViewById(R.id.iv_user_icon);
        iv_coins = findViewById(R.id.iv_coins);
        iv_invite_ad = findViewById(R.id.iv_invite_ad);
        tv_username = findViewById(R.id.tv_username);
        tv_coins_count = findViewById(R.id.tv_coins_count);
        tv_detail = findViewById(R.id.tv_detail);
        tv_rule = findViewById(R.id.tv_rule);
        tv_invite = findViewById(R.id.tv_invite);
        tv_invite_tip = findViewById(R.id.tv_invite_tip);
        addClickListener();
        initUserData();
    }

    void addClickListener() {
        iv_user_icon.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        iv_invite_ad.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    /**
     * Resets the header to the logged-out look: the default avatar resource and a fixed
     * placeholder name. setData overwrites each of these only when it finds a name or a picture.
     */
    public void initUserData() {
        iv_user_icon.setImageResource(R.mipmap.me_user_icon);
        tv_username.setText("未登录");
    }

    public void setData(DataPackageModel dataPackageModel) {
        this.dataPackageModel = dataPackageModel;
        changeXzb();
        tv_invite_tip.setText(dataPackageModel.getInviteTips());
        // The ad image is hidden when the model has no ad or the ad's source is empty. Otherwise
        // it is shown and loaded through Glide.
        if (dataPackageModel.getAd() == null || TextUtils.isEmpty(dataPackageModel.getAd().getSrc())) {
            iv_invite_ad.setVisibility(GONE);
        } else {
            iv_invite_ad.setVisibility(VISIBLE);
            Glide.with(getContext()).load(dataPackageModel.getAd().getSrc()).into(iv_invite_ad);
        }
        // The name and avatar come from the model first and fall back to the locally stored user.
        // If both are empty or absent, the values from initUserData stay.
        UserMessage user = UserFule.GetUser(getContext());
        if (!TextUtils.isEmpty(dataPackageModel.getUsername())) {
            tv_username.setText(dataPackageModel.getUsername());
        } else {
            if (user != null)
                tv_username.setText(user.getUsername());
        }
        if (!TextUtils.isEmpty(dataPackageModel.getUserpic())) {
            // The placeholder shows while Glide loads, and CircleCrop crops the loaded bitmap into
            // a circle.
            Glide.with(getContext()).load(dataPackageModel.getUserpic())
                    .placeholder(R.mipmap.me_user_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_user_icon);
        } else {
            if (user != null)
                Glide.with(getContext()).load(user.getUserimg())
                        .placeholder(R.mipmap.me_user_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_user_icon);
        }
    }

    /**
     * Public so the balance can be redrawn after the model's coin count changes. It reads
     * dataPackageModel, so setData must have run first. The text is HTML with the number wrapped
     * in a colored font tag, e.g. a count of 12 renders as the label followed by 12 in the given
     * color.
     */
    public void changeXzb() {
        SimpleUtils.LookHtmlText_dosee("下载币 <font color='#1890FF'>" + dataPackageModel.getXzb() + "</font>", tv_coins_count);
    }

    @Override
    public void onClick(View v) {
        // The avatar tap opens login only when no token is stored; with a token it does nothing.
        if (v.getId() == R.id.iv_user_icon) {
            if (SimpleUtils.getUserMessageToken() == null)
                RouteActivity.getWeiXinLoginActivity();
        } else if (v.getId() == R.id.tv_invite) {
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            showInvitePopupView();
        } else if (v.getId() == R.id.iv_invite_ad) {
            // The ad and rule taps open a page only when the model exists and carries a non-empty
            // URL; otherwise the tap is ignored.
            if (dataPackageModel != null && dataPackageModel.getAd() != null && !TextUtils.isEmpty(dataPackageModel.getAd().getUrl()))
                RouteActivity.getPageActivity(dataPackageModel.getAd().getUrl());
        } else if (v.getId() == R.id.tv_detail) {
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            RouteActivity.getDataPackageCoinsActivity();
        } else if (v.getId() == R.id.tv_rule) {
            if (dataPackageModel != null && !TextUtils.isEmpty(dataPackageModel.getRuleUrl()))
                RouteActivity.getPageActivity(dataPackageModel.getRuleUrl());
        }
    }

    /**
     * Image passed to the mini-program share. The share button does nothing while this is null.
     */
    Bitmap shareBitmap;

    void showInvitePopupView() {
        if (dataPackageModel == null) return;
        View popmenuView = LayoutInflater.from(getContext()).inflate(R.layout.data_package_layout, null);//获取主布局
        View view_invite = LayoutInflater.from(getContext()).inflate(R.layout.data_package_invite_layout, null);
        // The two MATCH_PARENT sizes make the popup fill the window, and showAtLocation with
        // CENTER on this view places it over the screen.
        PopupWindow popupWindow = new PopupWindow(view_invite, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        view_invite.findViewById(R.id.iv_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tv_invite = view_invite.findViewById(R.id.tv_invite);
        tv_invite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every popup button dismisses the popup before acting, so it closes even when the
                // action is skipped. Sharing also requires both share data and shareBitmap.
                popupWindow.dismiss();
                if (dataPackageModel.getShare() != null && shareBitmap != null) {
                    SimpleUtils.shareMiniProgram(getContext(),dataPackageModel.getShare().getWebpageUrl(),dataPackageModel.getShare().getUserName(),dataPackageModel.getShare().getPath(),dataPackageModel.getShare().getShareTitle(),shareBitmap);
                }
            }
        });
        ImageView iv_user_icon = view_invite.findViewById(R.id.iv_user_icon);
        TextView tv_username = view_invite.findViewById(R.id.tv_username);
        TextView tv_invite_count = view_invite.findViewById(R.id.tv_invite_count);
        ImageView iv_content = view_invite.findViewById(R.id.iv_content);
        // Applies the same name and avatar fallback as setData to the popup's own views. These
        // locals shadow the header fields of the same names.
        UserMessage user = UserFule.GetUser(getContext());
        if (!TextUtils.isEmpty(dataPackageModel.getUsername())) {
            tv_username.setText(dataPackageModel.getUsername());
        } else {
            if (user != null)
                tv_username.setText(user.getUsername());
        }
        if (!TextUtils.isEmpty(dataPackageModel.getUserpic())) {
            Glide.with(getContext()).load(dataPackageModel.getUserpic())
                    .placeholder(R.mipmap.me_user_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_user_icon);
        } else {
            if (user != null)
                Glide.with(getContext()).load(user.getUserimg())
                        .placeholder(R.mipmap.me_user_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_user_icon);
        }
        // The invitation count is rendered as HTML, with the number in a highlighted color.
        SimpleUtils.LookHtmlText_dosee("已邀请 <font color='#FF6A00'>" + dataPackageModel.getInvitationnumber() + "</font>人 我的奖励>", tv_invite_count);
        tv_invite_count.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            RouteActivity.getDataPackageInviteActivity();
        });
        // Without invite-pop data, the button text and the content image keep what the layout
        // defines.
        if (dataPackageModel.getInvitePop() != null) {
            tv_invite.setText(dataPackageModel.getInvitePop().getButtonText());
            Glide.with(getContext()).load(dataPackageModel.getInvitePop().getImg()).into(iv_content);
        }


    }

}
