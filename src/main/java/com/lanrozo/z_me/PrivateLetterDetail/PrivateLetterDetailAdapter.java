/*
 * Binds private-letter chat messages into a multi-type list and uploads the user's own pending
 * messages. convert resets each recycled row, fills its bubble by message type and adds any quoted
 * message. It then calls sendMsg for own messages whose isSend is true and whose progress is 0.
 * sendMsg posts the message through MeRequestServiceFactory and writes progress back into the
 * model: 10 or 20 while sending, 80 after a delay, 100 on success, 0 on failure. showMenuView
 * reads that progress to block the long-press menu, and passes quote requests to the listener set
 * through setClickMenuItemListener.
 */
package com.lanrozo.z_me.PrivateLetterDetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_common.Custom.Dialog.MenuViewDialog;
import com.lanrozo.z_common.Custom.RingProgressBar;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Model.PrivateLetterMsgModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDetailAdapter extends BaseMultiItemQuickAdapter<PrivateLetterMsgModel, BaseViewHolder> {

    /**
     * The list is held by the base adapter, and each model's item type selects one of the three
     * layouts registered here.
     */
    public PrivateLetterDetailAdapter(List<PrivateLetterMsgModel> data) {
        super(data);
        // Item types 0, 1 and 2 map to three row layouts; the type each model reports to the base
        // adapter picks which one is inflated for its row.
        addItemType(0, R.layout.private_letter_your_rv);
        addItemType(1, R.layout.private_letter_mine_rv);
        addItemType(2, R.layout.private_letter_notice_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateLetterMsgModel item) {
        // A message whose getType() is 4 only has its text put into tv_content, with no avatar,
        // bubble or send logic; every other type goes through the full bubble path below.
        if (item.getType() == 4) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            // The avatar is cropped to a circle, and the placeholder shows while loading or when
            // the picture URL gives nothing.
            Glide.with(getContext()).load(item.getUserpic())
                    .placeholder(R.mipmap.me_user_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.iv_user_icon));
            helper.setText(R.id.tv_name, item.getName());
            LinearLayout llContent = helper.getView(R.id.ll_content);
            TextView tvContentView = helper.getView(R.id.tv_content);
            RelativeLayout rlImgBg = helper.getView(R.id.rl_img_bg);
            ImageView imgView = helper.getView(R.id.iv_img);
            ImageView ivPlay = helper.getView(R.id.iv_play);
            ImageView ivVoice = helper.getView(R.id.iv_voice);
            ImageView ivTriangle = helper.getView(R.id.iv_triangle);

            // Rows are recycled, so every optional part of the bubble is hidden and the triangle
            // shown again before the switch turns on only what this message type needs; without
            // this a text row could keep a previous row's image or play button.
            tvContentView.setVisibility(View.GONE);
            rlImgBg.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
            ivTriangle.setVisibility(View.VISIBLE);

            // Own messages get the right-side bubble drawable and others the left one; picture and
            // video cases below clear it again so the media shows without a bubble.
            llContent.setBackground(getContext().getResources().getDrawable(item.isSelf() ? R.drawable.letter_right_bg : R.drawable.letter_left_bg));

            switch (item.getType()) {
                case 0://文本
                    tvContentView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getContent())) {
                        // Content containing "<" is treated as HTML and rendered by
                        // SimpleUtils.LookHtmlText; anything else is set as plain text.
                        if (item.getContent().contains("<")) {
                            SimpleUtils.LookHtmlText(item.getContent(), helper.getView(R.id.tv_content), getContext(), false, true);
                        } else {
                            tvContentView.setText(item.getContent());
                        }
                    }
                    tvContentView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Menu type 0 is passed for text messages, while voice, picture and
                            // video all pass 1.
                            showMenuView(v, 0, item);
                            return true;
                        }
                    });
                    break;
                case 1://语音
                    ivVoice.setVisibility(View.VISIBLE);
                    ivVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                            // One shared player is used, so a tap while any clip is playing only
                            // stops it, and the next tap starts this message's clip.
                            if (audioPlayerHelper.isPlaying()) {
                                audioPlayerHelper.stop();
                            } else {
                                // Own voice messages animate with the white icon frames and others
                                // with the black ones; the three-frame array is handed to the
                                // player together with the icon view it animates.
                                if (item.isSelf()) {//白色语音图标
                                    int[] soundList = {R.mipmap.letter_voice_white_1,
                                            R.mipmap.letter_voice_white_2,
                                            R.mipmap.letter_voice_white_3};
                                    audioPlayerHelper.setSource(item.getContent(), ivVoice, soundList);
                                } else {//黑色语音图标
                                    int[] soundList = {R.mipmap.letter_voice_black_1,
                                            R.mipmap.letter_voice_black_2,
                                            R.mipmap.letter_voice_black_3};
                                    audioPlayerHelper.setSource(item.getContent(), ivVoice, soundList);
                                }
                            }
                        }
                    });
                    ivVoice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showMenuView(v, 1, item);
                            return true;
                        }
                    });
                    break;
                case 2://图片
                    llContent.setBackground(null);
                    ivTriangle.setVisibility(View.GONE);
                    rlImgBg.setVisibility(View.VISIBLE);
                    // For pictures the content is a URL or local path, loaded straight into the
                    // image view.
                    Glide.with(getContext()).load(item.getContent()).into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> listImg = new ArrayList<>();
                            listImg.add(item.getContent());
                            // The preview opens a one-item list at index 0, holding only this
                            // picture.
                            PictureSelectorManage.externalPreviewPaths(getContext(), 0, listImg);
                        }
                    });
                    imgView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showMenuView(v, 1, item);
                            return true;
                        }
                    });
                    break;
                case 3://视频
                    llContent.setBackground(null);
                    ivTriangle.setVisibility(View.GONE);
                    rlImgBg.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    // Listeners left on the recycled image view by an earlier picture row are
                    // removed, so tapping a video thumbnail neither previews nor opens the menu;
                    // the play button is the target instead.
                    imgView.setOnClickListener(null);
                    imgView.setOnLongClickListener(null);
                    ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouteActivity.getJzvdPlayer(item.getContent());
                        }
                    });
                    // The old bitmap is cleared first so a recycled row does not show the previous
                    // thumbnail while Glide loads a frame from the video content.
                    imgView.setImageBitmap(null);
                    Glide.with(getContext()).asBitmap().load(item.getContent()).into(new BitmapImageViewTarget(imgView) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imgView.setImageBitmap(resource);
                        }
                    });
                    ivPlay.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showMenuView(v, 1, item);
                            return true;
                        }
                    });
                    break;
            }
            // The quote section is reset on every bind, just as the main bubble is, and only shown
            // when the model carries a quote.
            LinearLayout llQuoteBg = helper.getView(R.id.ll_quote_bg);//引用
            TextView tvQuoteContent = helper.getView(R.id.tv_quote_content);
            RelativeLayout rlQuoteImgBg = helper.getView(R.id.rl_quote_img_bg);//引用图片
            ImageView quoteImg = helper.getView(R.id.iv_quote_img);
            ImageView quoteIvPlay = helper.getView(R.id.iv_quote_play);
            ImageView quoteVoice = helper.getView(R.id.iv_quote_voice);
            llQuoteBg.setVisibility(View.GONE);
            rlQuoteImgBg.setVisibility(View.GONE);
            quoteIvPlay.setVisibility(View.GONE);
            quoteVoice.setVisibility(View.GONE);
            if (item.getQuote() != null) {
                llQuoteBg.setVisibility(View.VISIBLE);
                // The sender name and colon are set first; only a text quote replaces this with
                // name plus content, so voice, picture and video quotes keep just the name beside
                // their icon or thumbnail.
                tvQuoteContent.setText(item.getQuote().getName() + "：");
                switch (item.getQuote().getType()) {
                    case 0:
                        if (!TextUtils.isEmpty(item.getQuote().getContent())) {
                            if (item.getQuote().getContent().contains("<")) {
                                SimpleUtils.LookHtmlText(item.getQuote().getName() + "：" + item.getQuote().getContent(), tvQuoteContent, getContext(), false, true);
                            } else {
                                tvQuoteContent.setText(item.getQuote().getName() + "：" + item.getQuote().getContent());
                            }
                        }
                        break;
                    case 1:
                        quoteVoice.setVisibility(View.VISIBLE);
                        quoteVoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                                if (audioPlayerHelper.isPlaying()) {
                                    audioPlayerHelper.stop();
                                } else {
                                    // Quoted voice always uses the black icon frames, whichever
                                    // side the quoting message is on.
                                    int[] soundList = {R.mipmap.letter_voice_black_1,
                                            R.mipmap.letter_voice_black_2,
                                            R.mipmap.letter_voice_black_3};
                                    audioPlayerHelper.setSource(item.getQuote().getContent(), quoteVoice, soundList);
                                }
                            }
                        });
                        break;
                    case 2:
                        rlQuoteImgBg.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(item.getQuote().getContent()).into(quoteImg);
                        quoteImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> listImg = new ArrayList<>();
                                listImg.add(item.getQuote().getContent());
                                PictureSelectorManage.externalPreviewPaths(getContext(), 0, listImg);
                            }
                        });
                        break;
                    case 3:
                        rlQuoteImgBg.setVisibility(View.VISIBLE);
                        quoteIvPlay.setVisibility(View.VISIBLE);
                        quoteIvPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouteActivity.getJzvdPlayer(item.getQuote().getContent());
                            }
                        });
                        // Video quotes load a bitmap into a SimpleTarget that sets quoteImg
                        // directly; the bitmap is cleared first so a recycled row starts blank.
                        quoteImg.setImageBitmap(null);
                        Glide.with(getContext()).asBitmap().load(item.getQuote().getContent()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                quoteImg.setImageBitmap(resource);
                            }
                        });
                        break;
                }
            }

            if (item.isSelf()) {
                // Both progress views are hidden first, so a row rebinding after a finished or
                // failed send shows neither.
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                RelativeLayout rlRingProgress = helper.getView(R.id.rl_ring_progress);
                rlRingProgress.setVisibility(View.GONE);
                RingProgressBar ringProgressBar = helper.getView(R.id.ring_progress);
                // Progress 0 with isSend set means the send has not started. Once sendMsg raises
                // progress, later rebinds of the same model skip this branch, so scrolling does
                // not send the message again.
                if (item.isSend() && item.getProgress() == 0) {//发送消息
                    // Voice uses the plain indeterminate ProgressBar; text, picture and video use
                    // the ring, which sendMsg moves through 20, 80 and 100.
                    if (item.getType() == 1) {//voice
                        progressBar.setVisibility(View.VISIBLE);
                        sendMsg(item, progressBar, null, null);
                    } else {//其他类型
                        rlRingProgress.setVisibility(View.VISIBLE);
                        ringProgressBar.setProgress(0);
                        sendMsg(item, null, ringProgressBar, rlRingProgress);
                    }
                }
            }
        }
    }

    /**
     * Long-press handler for all bubble types. msgType is passed to MenuViewDialog and anchored on
     * the pressed view.
     */
    void showMenuView(View clickedView, int msgType, PrivateLetterMsgModel msg) {//显示菜单
        // Own messages below 100 are still sending or have failed (progress reset to 0), so no
        // menu is shown for them.
        if (msg.isSelf() && msg.getProgress() < 100) {
            return;
        }
        MenuViewDialog menuViewDialog = (MenuViewDialog) new MenuViewDialog(getContext(), msgType).setClickedView(clickedView);
        menuViewDialog.setClickMenuListener(new MenuViewDialog.OnClickMenuListener() {
            @Override
            public void onClick(String str) {
                // The dialog returns the chosen label as a string: the quote label hands the
                // message to the registered listener if there is one, and the copy label puts the
                // message content on the clipboard as plain text.
                if ("引用".equals(str)) {
                    if (clickMenuItemListener != null) {
                        clickMenuItemListener.quote(msg);
                    }
                } else if ("复制".equals(str)) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("privateLetterTextCopy", msg.getContent().toString());
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
        menuViewDialog.show();
    }

    /**
     * Sends one own message. Exactly one of progressBar or ringProgressBar is passed by convert,
     * and rlRingProgress goes with the ring. The model's progress is set to 10 at once, so convert
     * will not start this send twice.
     */
    void sendMsg(PrivateLetterMsgModel msg, ProgressBar progressBar, RingProgressBar ringProgressBar, RelativeLayout rlRingProgress) {//发送消息
        msg.setProgress(10);
        if (ringProgressBar != null) {
            // Ring sends jump to 20 and, 800 ms later, to 80 to show movement before the reply.
            // The delayed step checks for 20 so that a reply or error that already set 100 or 0 is
            // not overwritten with 80.
            msg.setProgress(20);
            ringProgressBar.setProgress(msg.getProgress());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (msg.getProgress() != 20) {
                        return;
                    }
                    msg.setProgress(80);
                    ringProgressBar.setProgress(msg.getProgress());
                }
            }, 800);
        }
        File file = null;
        // For voice, picture and video, content not starting with "http" is taken as a local path
        // and uploaded as a File; e.g. type 2 with "/sdcard/a.jpg" sends that file with empty
        // content, while an "http..." URL is sent as the content string with no file.
        if (msg.getType() == 1 || msg.getType() == 2 || msg.getType() == 3) {
            if (!msg.getContent().startsWith("http")) {
                file = new File(msg.getContent());
                SimpleUtils.setLog(msg.getContent());
            }
        }
        String content = "";
        if (file == null) {
            content = msg.getContent();
        }
        // The quote is sent as its Gson JSON form, or as an empty string when the message quotes
        // nothing.
        String quJson = "";
        if (msg.getQuote() != null) {
            quJson = new Gson().toJson(msg.getQuote());
        }
        SimpleUtils.setLog(quJson);
        MeRequestServiceFactory.privateLetterSend(
                null,
                content,
                file,
                msg.getMsgtype() + "",
                msg.getZtid(),
                msg.getType() + "",
                msg.getAtUid(),
                quJson,
                new RequestObserver.RequestObserverNext<AllDataState<PrivateLetterMsgModel>>() {
                    @Override
                    public void getDisposable(Disposable d) {
                        SimpleUtils.setLog(d.toString());
                    }

                    @Override
                    public void Next(AllDataState<PrivateLetterMsgModel> data) {
                        // A non-empty content in the reply replaces the local content, so a local
                        // media path becomes whatever the server returned; an empty reply keeps
                        // the local value.
                        if (!TextUtils.isEmpty(data.getData().getContent())) {
                            msg.setContent(data.getData().getContent());
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Progress 100 marks the send as finished, which lets showMenuView open
                        // the menu for this message.
                        msg.setProgress(100);
                        if (ringProgressBar != null) {
                            ringProgressBar.setProgress(90);
                            ringProgressBar.setProgress(msg.getProgress());
                            rlRingProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        // Progress goes back to 0 and both indicators are hidden. With isSend
                        // still true, the next bind of this row calls sendMsg again.
                        msg.setProgress(0);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (rlRingProgress != null) {
                            rlRingProgress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Set by the screen that owns the adapter; when null, choosing quote in the menu does nothing.
     */
    OnClickMenuItemListener clickMenuItemListener;

    public void setClickMenuItemListener(OnClickMenuItemListener clickMenuItemListener) {
        this.clickMenuItemListener = clickMenuItemListener;
    }

    /**
     * Callback for the quote menu item, given the long-pressed message.
     */
    public interface OnClickMenuItemListener {
        void quote(PrivateLetterMsgModel msg);
    }
}
