/*
 * Builds a reply form for a question: a text box, a grid of up to five picked photos, an optional
 * voice recording, a quick-phrase picker and a paper-status picker, all inflated from one layout
 * in the constructors. getQuickPhrases chooses which of the three action buttons show and fetches
 * the phrase and status lists into quickPhrasesModel, which both popups read. Picking a phrase
 * appends it to the text, and picking a status sets paperStatus. The photo grid adapter and the
 * picker and preview callbacks all share the selectList instance. On submit the listener gets the
 * text, the photos as File objects, the recording string and paperStatus; reset clears everything
 * except paperStatus.
 */
package com.lanrozo.z_common.Custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.FullyGridLayoutManager;
import com.lanrozo.z_common.GridImageAdapter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.QuickPhrasesModel;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReplyQuestionView extends RelativeLayout implements View.OnClickListener {
    EditText et_content;
    ImageView iv_voice;
    ImageView iv_voice_delete;
    RecyclerView rv_photo;
    TextView tv_quick;
    TextView tv_voice;
    TextView tv_submit;
    TextView tv_pepaer_status;
    RelativeLayout rl_voice_bg;
    /**
     * Upper bound on photos, passed both to the grid adapter and to the picker so the two limits
     * match.
     */
    int maxSelectNum = 5;
    public GridImageAdapter adapter;
    /**
     * 选择的图片
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 录音数据
     */
    public String RecordString = null;
    /**
     * 试卷状态
     */
    public int paperStatus = 0;
    /**
     * Stays null until the quickPhrases request succeeds; both popups return without showing
     * anything while it is null.
     */
    QuickPhrasesModel quickPhrasesModel;

    public ReplyQuestionView(Context context) {
        super(context);
        initView(context);
    }

    public ReplyQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReplyQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so the layout is inflated and the views are looked up
     * whatever way the view is created.
     */
    void initView(Context context) {
        inflate(context, R.layout.reply_question_view, this);
        et_content = findViewById(R.id.et_reply_content);
        rl_voice_bg = findViewById(R.id.rl_voice_bg);
        iv_voice = findViewById(R.id.iv_voice);
        iv_voice_delete = findViewById(R.id.iv_voice_delete);
        rv_photo = findViewById(R.id.rv_photo);
        tv_pepaer_status = findViewById(R.id.tv_pepaer_status);
        tv_quick = findViewById(R.id.tv_quick);
        tv_voice = findViewById(R.id.tv_voice);
        tv_submit = findViewById(R.id.tv_reply_submit);
        setOnClickListener();
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        iv_voice.setOnClickListener(this);
        iv_voice_delete.setOnClickListener(this);
        tv_pepaer_status.setOnClickListener(this);
        tv_quick.setOnClickListener(this);
        tv_voice.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // Runs inside the constructor after every view lookup, so rv_photo exists and the adapter
        // is ready before any caller can touch it.
        initPhotoAdapter();
    }

    @Override
    public void onClick(View v) {
        // Acts as a play/stop toggle through the shared AudioPlayerHelper instance, and does
        // nothing when no recording exists.
        if (v.getId() == R.id.iv_voice) {
            if (RecordString != null) {
                AudioPlayerHelper audioPlayerHelper
                        = AudioPlayerHelper.getInstance();
                if (audioPlayerHelper.isPlaying()) {
                    audioPlayerHelper
                            .stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    audioPlayerHelper
                            .setSource(RecordString);
                    audioPlayerHelper
                            .start();
                }
            }
        } else if (v.getId() == R.id.iv_voice_delete) {
            // Drops the recording, hides its row and destroys the shared player, so a later play
            // tap finds RecordString null and does nothing.
            RecordString = null;
            rl_voice_bg.setVisibility(GONE);
            AudioPlayerHelper.getInstance().destroy();
        } else if (v.getId() == R.id.tv_pepaer_status) {
            showLwstatePopupView();
        } else if (v.getId() == R.id.tv_quick) {
            showQuickPhrasesPopupView();
        } else if (v.getId() == R.id.tv_voice) {
            // The dialog's result string becomes the recording and its row is shown; recording
            // again replaces the earlier result.
            new VoiceDialog().show(new VoiceDialog.DialogVoiceListener() {
                @Override
                public void onResult(String result) {
                    RecordString = result;
                    rl_voice_bg.setVisibility(VISIBLE);
                }
            }, getContext());
        } else if (v.getId() == R.id.tv_reply_submit) {
            // Nothing is sent without a listener. The File list is rebuilt from each item's
            // available path on every tap, and the voice argument is null when there is no
            // recording.
            if (onSubmitListener != null) {
                List<File> files = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    files.add(new File(localMedia.getAvailablePath()));
                }
                onSubmitListener.onSubmit(et_content.getText().toString(),
                        files,
                        RecordString,
                        paperStatus);
            }
        }
    }

    /**
     * Only one listener is held; a later call to setOnSubmitListener replaces the earlier one.
     */
    OnSubmitListener onSubmitListener;

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public interface OnSubmitListener {
        void onSubmit(String value, List<File> photoList, String voice, int pepaer_status);
    }

    /**
     * Clears photos, text and recording and stops audio; paperStatus and the status label keep
     * their last values.
     */
    public void reset() {
        selectList.clear();
        adapter.notifyDataSetChanged();
        et_content.setText("");
        RecordString = null;
        rl_voice_bg.setVisibility(GONE);
        AudioPlayerHelper.getInstance().destroy();
    }

    /**
     * type 0 shows only the voice button, 1 shows quick phrases and voice, 2 shows status and
     * quick phrases; any other value leaves visibility unchanged. ans is passed only to the
     * request.
     */
    public void getQuickPhrases(int ans, int type) {
        switch (type) {
            case 0:
                tv_pepaer_status.setVisibility(GONE);
                tv_quick.setVisibility(GONE);
                tv_voice.setVisibility(VISIBLE);
                break;
            case 1:
                tv_pepaer_status.setVisibility(GONE);
                tv_quick.setVisibility(VISIBLE);
                tv_voice.setVisibility(VISIBLE);
                break;
            case 2:
                tv_pepaer_status.setVisibility(VISIBLE);
                tv_quick.setVisibility(VISIBLE);
                tv_voice.setVisibility(GONE);
                break;
        }

        // The result arrives in a callback, so quickPhrasesModel and paperStatus change only after
        // this method has returned.
        RetrofitServiceManager.quickPhrases(new RequestObserver.RequestObserverNext<AllDataState<QuickPhrasesModel>>() {
            @Override
            public void Next(AllDataState<QuickPhrasesModel> tAllDataState) {
                quickPhrasesModel = tAllDataState.getData();
                // For types 1 and 2 the server flag decides voice visibility and overrides the
                // switch, so type 2 can still show the voice button.
                if (type != 0) {
                    tv_voice.setVisibility(quickPhrasesModel.isLwvoice() ? VISIBLE : GONE);
                }
                // The first status id becomes the default, e.g. ids [3, 7] give paperStatus 3;
                // only the id is stored and the label text changes only when a status is picked in
                // the popup.
                if (tAllDataState.getData().getLwstate() != null && tAllDataState.getData().getLwstate().size() > 0) {
                    paperStatus = tAllDataState.getData().getLwstate().get(0).getId();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }

            // Errors are swallowed, so quickPhrasesModel keeps its old value (null on first load)
            // and the popups stay inert.
            @Override
            public void onError() {
            }
        }, getContext(), ans);
    }

    /**
     * 初始化图片适配器
     */
    private void initPhotoAdapter() {
        // Three columns in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rv_photo.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        // The adapter gets the same list object, so the in-place changes in getPic and
        // onPreviewDelete reach it before notifyDataSetChanged.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_photo.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview needs the host context to be an Activity; the ArrayList cast holds
                // because selectList starts as an ArrayList.
                if (selectList.size() > 0) {
                    PictureSelectorManage.externalPreview((Activity) getContext(), position, (ArrayList<LocalMedia>) selectList, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            // A delete inside the preview removes that index from the shared list
                            // and redraws the grid.
                            selectList.remove(position);
                            adapter.setList(selectList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initPhotoAdapter passes it to the adapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            getPic();
        }
    };

    /**
     * 获取图片
     */
    private void getPic() {
        // The current selection and the limit of five go to the picker, so it opens with the
        // existing photos already selected.
        PictureSelectorManage.create((Activity) getContext(), selectList, maxSelectNum, 0, 0, new OnResultCallbackListener() {
            @Override
            public void onResult(ArrayList result) {
                // The result replaces the contents rather than the list object, keeping the
                // reference the adapter holds; cancelling leaves the selection as it was.
                selectList.clear();
                selectList.addAll(result);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 选择快捷回复内容
     */
    @SuppressLint("SetTextI18n")
    public void showQuickPhrasesPopupView() {
        // Returns with no popup when the model has not loaded or has no phrases.
        if (quickPhrasesModel == null || quickPhrasesModel.getQuickPhrases().size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.change_exam_popup_layout, null);
        // The popup fills the screen and is anchored at the bottom of this view; ll_top and
        // iv_close are its two ways to close.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View view = ReplyQuestionView.this;
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        contentView.findViewById(R.id.ll_top).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
        List<String> datas = quickPhrasesModel.getQuickPhrases();
        // Each row shows the phrase string in tv_left.
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter<String>(R.layout.change_exam_recycler_item, getContext(), datas, (holder, model) -> {
            holder.setText(R.id.tv_left, model);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            String selectModel = datas.get(position);
            // Appends rather than replaces, e.g. text "OK" plus phrase "Good" gives "OKGood".
            et_content.setText(et_content.getText().toString() + selectModel);
            popupWindow.dismiss();
        });
    }

    /**
     * 显示做题状态
     */
    @SuppressLint("SetTextI18n")
    public void showLwstatePopupView() {
        // Same guard as the phrase popup, but it also checks that the status list is not null.
        if (quickPhrasesModel == null || quickPhrasesModel.getLwstate() == null || quickPhrasesModel.getLwstate().size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.change_exam_popup_layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View view = ReplyQuestionView.this;
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        contentView.findViewById(R.id.ll_top).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
        List<QuickPhrasesModel.LwstateBean> datas = quickPhrasesModel.getLwstate();
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter<QuickPhrasesModel.LwstateBean>(R.layout.change_exam_recycler_item, getContext(), datas, (holder, model) -> {
            holder.setText(R.id.tv_left, model.getText());
            // The tv_right mark shows only on the row whose id equals the current paperStatus.
            if (model.getId() == paperStatus) {
                holder.getView(R.id.tv_right).setVisibility(VISIBLE);
            } else {
                holder.getView(R.id.tv_right).setVisibility(GONE);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            QuickPhrasesModel.LwstateBean bean = datas.get(position);
            tv_pepaer_status.setText(bean.getText());
            // Updates the label and the value that the next submit sends.
            paperStatus = (bean.getId());
            popupWindow.dismiss();
        });
    }
}
