/*
 * Drives the post composer behind SubmitBBSView. init sets the header label, title field and image
 * limit from the launch values, builds the image grid, and wires every click plus the
 * hold-to-record touch. Picked images live in selectList, and the voice path lives in
 * RecordString, where null means no voice. Submitting compresses the images first, then sends
 * either a forum post or reply, or a question or homework upload, chosen by activityType. setView
 * must run after the view has bound its widgets, because every step reads them through mvpView.
 */
package com.lanrozo.WangKao.SubmitBBS;

import android.content.Context;
import android.media.AudioFormat;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrozo.WangKao.Net.MainRequestServiceFactory;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.AudioRecorder.RecordManager;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordHelper;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordStateListener;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.FullyGridLayoutManager;
import com.lanrozo.z_common.GridImageAdapter;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//发布帖子（发布提问或者回复）
public class SubmitBBSPresenter extends BasePresenter<SubmitBBSView> implements View.OnClickListener {

    /**
     * The image cap for both the picker and the grid: 5 when type is 1, otherwise 1. setView fills
     * it before initAdapter reads it.
     */
    int maxSelectNum;
    /**
     * getPic and the preview delete change this same instance in place. Each change is then handed
     * to the adapter again with setList followed by notifyDataSetChanged.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    public GridImageAdapter adapter;
    /**
     * Set either by the voice dialog result or by the recorder result listener, and cleared by the
     * delete button. Whatever it holds at submit time is sent as the voice.
     */
    public String RecordString = null;

    @Override
    public void init() {
        //调用首次加载数据
        setView();
    }

    @Override
    public void setView() {
        // Example: activityType 0 with type 2 gets the reply label; activityType 2 gets the
        // question label.
        if(mvpView.getActivityType()==0){
            mvpView.getTvTitle().setText(mvpView.getType()==1?"发布提问":"回复");
        }else{
            mvpView.getTvTitle().setText(mvpView.getActivityType()==1?"交作业":"我要提问");
        }

        // Only a new post (type 1) keeps the title editable. A reply instead fills the title with
        // a fixed reply prefix followed by the launch title.
        mvpView.getEtTitle().setEnabled(mvpView.getType() == 1);
        if (mvpView.getType() != 1) {
            maxSelectNum=1;//图片最多几张
            //回复
            mvpView.getEtTitle().setText("回复：" + mvpView.getContentTitle());
        } else {
            maxSelectNum=5;//图片最多几张
        }
        // Order matters: maxSelectNum has to be set above before initAdapter hands it to the
        // adapter.
        initAdapter();
        onClick();

        //按住录音，抬起结束
        mvpView.getExplainPublish_Transcribe_Image().setOnTouchListener((view, event) -> {
            ViewGroup.LayoutParams layoutParams = mvpView.getExplainPublish_Transcribe_Image().getLayoutParams();
            // Runs on every touch event, moves included, so the recorder config is re-applied and
            // its listeners replaced on each event.
            LUYING();//录音
            // A press shrinks the button to 65dp, resets the label to the full minute, starts
            // recording and starts the 60-second countdown.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layoutParams.width = SimpleUtils.dip2px(65);
                    layoutParams.height = SimpleUtils.dip2px(65);
                    mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(layoutParams);
                    mvpView.getExplainPublish_Transcribe_Time().setText("1:00");
                    RecordManager.getInstance().start();
                    //倒计时
                    CountDownTimerStart();
            }else if (event.getAction() == MotionEvent.ACTION_UP){
                // A release restores the 80dp size and the hint text, stops recording, and cancels
                // the countdown so that onFinish does not fire later.
                layoutParams.width = SimpleUtils.dip2px(80);
                layoutParams.height = SimpleUtils.dip2px(80);
                mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(layoutParams);
                mvpView.getExplainPublish_Transcribe_Time().setText("按下开始，抬起结束");
                RecordManager.getInstance().stop();
                countDownTimer.cancel();
            }
            // Consuming the event keeps the later MOVE and UP events of this gesture coming to the
            // listener.
            return true;
        });
    }

    /**
     * Routes seven widgets to this presenter's onClick, which tells them apart by view id.
     */
    private void onClick() {

        mvpView.getIvCamera().setOnClickListener(this);
        mvpView.getIvAudio().setOnClickListener(this);
        mvpView.getExplainPublish_Transcribe_Layout().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_DeleteImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_ContentImage().setOnClickListener(this);
        mvpView.getTvSubmit().setOnClickListener(this);
        mvpView.getIvBack().setOnClickListener(this);

    }
    //初始化图片选择工具
    private void initAdapter() {
        //创建RecyclerAdapter适配器
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mvpView.getActivityContext(), 4, GridLayoutManager.VERTICAL, false);
        // Four columns, laid out vertically.
        mvpView.getRvAddImg().setLayoutManager(manager);
        // The add tile calls onAddPicClickListener, which opens the picker through getPic.
        adapter = new GridImageAdapter(mvpView.getActivityContext(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mvpView.getRvAddImg().setAdapter(adapter);
        //item点击事件
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens a full-screen preview of every picked image, starting at the tapped
                // position. Deleting inside the preview removes that index from selectList and
                // redraws the grid.
                if (selectList.size() > 0) {
                    PictureSelectorManage.externalPreview(mvpView.getThisActivity(), position, (ArrayList<LocalMedia>) selectList, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            //预览时删除图片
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
     * Field initializers run when the presenter is constructed, so this is already set when
     * initAdapter passes it in.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            getPic();//选择图片
        }
    };

    /******************************************************************************************
     *			创建计时器需要的数据
     ********************************************************************************************/

    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 45300 ms becomes 45 and displays as 0:45.
            String longToInt = String.valueOf((int) (millisUntilFinished / 1000));
            mvpView.getExplainPublish_Transcribe_Time().setText("0:"+longToInt);
        }
        @Override
        public void onFinish() {
            // Reached only if the finger is still down after the full 60 seconds. It restores the
            // 80dp button and stops recording itself.
            ViewGroup.LayoutParams layoutParams = mvpView.getExplainPublish_Transcribe_Image().getLayoutParams();
            layoutParams.width = SimpleUtils.dip2px(80);
            layoutParams.height = SimpleUtils.dip2px(80);
            mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(layoutParams);
            mvpView.getExplainPublish_Transcribe_Time().setText("按下开始，抬起结束11");
            RecordManager.getInstance().stop();
        }
    };
    /**
     * One timer instance serves every press.
     */
    public void CountDownTimerStart(){
        countDownTimer.start();
    }
    //启动相册选择图片：上下文对象、已经选择过的图片、最多选择数量
    private void getPic() {
        PictureSelectorManage.create(mvpView.getThisActivity(), selectList, maxSelectNum, new OnResultCallbackListener() {
            @Override
            public void onResult(ArrayList result) {
                // The picker result replaces the whole selection instead of appending to it.
                selectList.clear();
                selectList.addAll(result);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
            // Cancelling leaves the previous selection untouched.
            @Override
            public void onCancel() {
            }
        });
    }

    /******************************************************************************************
     *													点击事件
     ********************************************************************************************/
    @Override
    public void onClick(View view) {
        //添加照片
        if (view.getId() == R.id.iv_camera) {
            getPic();
        //添加语音
        } else if (view.getId() == R.id.iv_audio) {
            // Opens the voice dialog; its result shows the voice bar and becomes RecordString.
            getRecordingPermission();
        //退出录音
        } else if (view.getId() == R.id.ExplainPublish_Transcribe_Layout) {
            mvpView.getExplainPublish_Transcribe_Layout().setVisibility(View.GONE);
        //播放语音
        } else if (view.getId() == R.id.ExplainPublish_layout2_ContentImage) {
            // Does nothing until a voice exists; otherwise the same tap toggles between stopping
            // and playing.
            String recordString = RecordString;
            if(recordString!=null) {
                AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                //播放中则停止，否则开始播放
                if (audioPlayerHelper.isPlaying()) {
                    audioPlayerHelper.stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    audioPlayerHelper.setSource(recordString);
                    audioPlayerHelper.start();
                }
            }
        // 取消语音
        } else if (view.getId() == R.id.ExplainPublish_layout2_DeleteImage) {
            // Clearing RecordString drops the voice from the next submit. The shared player is
            // torn down as well, in case it is still playing.
            RecordString = null;
            mvpView.getExplainPublish_layout2().setVisibility(View.GONE);
            AudioPlayerHelper.getInstance().destroy();//播放结束
        //提交帖子
        } else if (view.getId() == R.id.tv_submit) {
            submitBBS();
        //退出
        } else if (view.getId() == R.id.Include_Title_Close) {
            mvpView.getThisActivity().finish();
        }
    }
    /******************************************************************************************
     *														提交帖子
     ********************************************************************************************/
    private boolean isComPress=false;
    /**
     * isComPress drops repeat taps while compression runs, and it is reset only inside onSuccess.
     */
    private void submitBBS(){
        //是否进入压缩
        if (isComPress) {
            return;
        }
        isComPress = true;
        //压缩图片
        PictureSelectorManage.compressBitmap(mvpView.getActivityContext(), selectList, new PictureSelectorManage.OnCompressListener() {
            @Override
            public void onSuccess(List<File> list) {
                isComPress = false;

                // The value is 12 only when activityType is 1; for example, activityType 2 sends
                // an empty string.
                String testPap = "";
                if(mvpView.getActivityType()==0){
                    testPap ="";
                }else{
                    testPap =mvpView.getActivityType()==1?"12":"";
                }
                // The forum path sends ForumID, Bid and uId as strings, along with the trimmed
                // title and content, the voice, the compressed files and type. The other path
                // passes activityType != 3, so 2 gives true and 3 gives false.
                if(mvpView.getActivityType()==0){
                    //向服务器传入数据
                    MainRequestServiceFactory.submitBBS(mvpView.getThisActivity(),
                            mvpView.getForumID()+"",
                            mvpView.getEtTitle().getText().toString().trim(),
                            mvpView.getEtContent().getText().toString().trim(),
                            RecordString,//voice
                            list,
                            mvpView.getType(),
                            mvpView.getBId()+"",
                            mvpView.getUId()+"");
                }else{
                    //向服务器传入数据
                    MainRequestServiceFactory.submitQuestionOrWork(mvpView.getThisActivity(),
                            testPap,
                            mvpView.getActivityType()!=3,
                            mvpView.getEtTitle().getText().toString().trim(),
                            mvpView.getEtContent().getText().toString().trim(),
                            RecordString,//voice
                            list);
                }

            }
        });
    }


    /******************************************************************************************
     *														录音
     ********************************************************************************************/
    private void getRecordingPermission() {
        // On a result, the voice bar appears and the returned string becomes RecordString.
        new VoiceDialog().show(new VoiceDialog.DialogVoiceListener() {
            @Override
            public void onResult(String data) {
                mvpView.getExplainPublish_layout2().setVisibility(View.VISIBLE);
                RecordString = data;
            }
        },mvpView.getActivityContext());
    }


    //录音配置与回调
    private void LUYING(){
        //设置录音配置：采样率、编码
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(
                AudioFormat.ENCODING_PCM_8BIT));
        //注册录音回调
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // On FINISH, the recording panel is hidden and the voice bar is shown in its
                // place.
                if(state== RecordHelper.RecordState.FINISH){
                    mvpView.getExplainPublish_layout2().setVisibility(View.VISIBLE);
                    mvpView.getExplainPublish_Transcribe_Layout().setVisibility(View.GONE);
                    Toast.makeText(mvpView.getThisActivity(), "录音完成", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mvpView.getThisActivity(), "录音失败", Toast.LENGTH_SHORT).show();
            }
        });
        //录音结果回调，保存录音文件路径
        RecordManager.getInstance().setRecordResultListener(result -> RecordString = result.getAbsolutePath());
    }


}
