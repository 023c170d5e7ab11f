/*
 * Shows the comments for one forum item and lets the user post a new one made of text, one picked
 * image and one voice recording. Each constructor runs initView to bind widgets and clicks. The
 * host then calls initData, which loads page 1 of comments into the list. onClick routes taps: the
 * image and voice buttons store a local file path as the text of Comments_content_text or
 * Comments_recording_text and show its layout. Submit builds multipart parts in getAddComment,
 * posts them, and on success clears the attachments and reloads the list. An attachment is
 * uploaded only while its layout is VISIBLE and its path text is non-empty.
 */
package com.lanrozo.z_comments.Comments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrozo.z_comments.Net.CommentsRequestServiceFactory;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 评论
 */
public class CommentsRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private EditText editText;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private RecyclerView Comments_RecyclerView;
    private TextView Comments_Submit;
    private ImageView Comments_photograph;
    private ImageView Comments_Voice;
    private LinearLayout Comments_Recording_layout;
    /**
     * Holds the local path of the recorded voice file; submit reads it back as the upload source,
     * and an empty text means there is no recording.
     */
    private TextView Comments_recording_text;
    private ImageView Comments_recording_delete;
    private ImageView Comments_recording;
    private ImageView Comments_content;
    /**
     * Holds the local path of the picked image, which the submit path and the preview both read as
     * text.
     */
    private TextView Comments_content_text;
    private ImageView Comments_content_delete;
    private LinearLayout Comments_Content_layout;
    /**
     * Stays null until initData sets it; it is sent as the forumid form field and passed to the
     * all-comments screen.
     */
    private String forumID;
    /**
     * Used as given until initData replaces it; it is sent with the list request, the post and the
     * all-comments route.
     */
    private String domain = "shiti";

    public CommentsRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public CommentsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by every constructor; inflate attaches comments_layout to this view, so the
     * findViewById calls after it only resolve once it has run.
     */
    void initView() {
        inflate(getContext(), R.layout.comments_layout, this);
        editText = findViewById(R.id.Comments_EditText);
        checkBox1 = findViewById(R.id.Comments_CheckBox);
        checkBox2 = findViewById(R.id.Comments_CheckBox1);
        // Sets an initial visibility from the shared config value, where 0 shows the consult box;
        // getCommentList later overrides it with the server's value.
        if (SimpleUtils.getPUBMODEL().getConsultation_open() == 0) {
            checkBox2.setVisibility(VISIBLE);
        } else {
            checkBox2.setVisibility(GONE);
        }
        Comments_RecyclerView = findViewById(R.id.Comments_RecyclerView);
        Comments_Submit = findViewById(R.id.Comments_Submit);
        Comments_Voice = findViewById(R.id.Comments_Voice);
        Comments_photograph = findViewById(R.id.Comments_photograph);
        Comments_Recording_layout = findViewById(R.id.Comments_Recording_layout);
        Comments_recording = findViewById(R.id.Comments_recording);
        Comments_recording_delete = findViewById(R.id.Comments_recording_delete);
        Comments_recording_text = findViewById(R.id.Comments_recording_text);
        Comments_Content_layout = findViewById(R.id.Comments_Content_layout);
        Comments_content = findViewById(R.id.Comments_content);
        Comments_content_delete = findViewById(R.id.Comments_content_delete);
        Comments_content_text = findViewById(R.id.Comments_content_text);
        Comments_photograph.setOnClickListener(this);
        Comments_Voice.setOnClickListener(this);
        Comments_content_delete.setOnClickListener(this);
        Comments_recording_delete.setOnClickListener(this);
        Comments_recording.setOnClickListener(this);
        Comments_recording.setOnClickListener(this);
        Comments_content.setOnClickListener(this);
        Comments_Submit.setOnClickListener(this);
        TextView Comments_More = findViewById(R.id.Comments_More);
        // forumID and domain are read when the click happens, so a tap before initData passes a
        // null forumID.
        Comments_More.setOnClickListener(v -> {
            RouteActivity.getCommentsAllActivity(forumID, domain);
        });
    }

    /**
     * Must run before a submit, because forumID goes into the posted form. Each call sends a new
     * list request.
     */
    public void initData(String forumID,String domain){
        this.forumID = forumID;
        this.domain = domain;
        getCommentList();
    }

    /**
     * Recolors the panel's static widgets from ThemeManager. The list rows are only rebound, and
     * their colors come from the examstyle preference in initCommentAdapter.
     */
    public void changeTheme() {
        Context mContext = getContext();
        ((TextView) findViewById(R.id.Comments_Parsing)).setTextColor(ThemeManager.getLabelColor(mContext));
        findViewById(R.id.Comments_AllLayout).setBackgroundColor(ThemeManager.getBoxf5Color(mContext));
        checkBox1.setTextColor(ThemeManager.getLabelColor(mContext));
        checkBox2.setTextColor(ThemeManager.getLabelColor(mContext));
        ((TextView) findViewById(R.id.Comments_More_name)).setTextColor(ThemeManager.getLabelColor(mContext));
        editText.setTextColor(ThemeManager.getLabelColor(mContext));
        editText.setBackgroundColor(ThemeManager.getTopColor(mContext));
        editText.setHintTextColor(ThemeManager.getLabel9fColor(mContext));
        findViewById(R.id.Comments_View).setBackgroundColor(ThemeManager.getLineColor(mContext));
        // getAdapter() is null until the first successful list load; the resulting exception is
        // swallowed, so calling this early is harmless.
        try {
            Comments_RecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


    /**
     * With checkBox2 checked, the next post sends Consultation=true and drops the plain
     * comment=true flag.
     */
    public void questionClick() {
        checkBox2.setChecked(true);
    }

    private void getCommentList() {
        // Always asks for page 1. An error changes nothing, so the current list and checkbox
        // states stay as they were.
        CommentsRequestServiceFactory.getCommentList(getContext(), forumID,domain, 1, new RequestObserver.RequestObserverNext<AllDataState<CommentsModel1>>() {
            @Override
            public void onError() {
            }

            @Override
            public void Next(AllDataState<CommentsModel1> data) {
                // State 0 is success; any other state leaves the view untouched. Example:
                // note_open 1 and consultation_open 0 hide the note box and show the consult box.
                if (data.getState() == 0) {
                    if (data.getData().getConsultation_open() == 0) {
                        checkBox2.setVisibility(VISIBLE);
                    } else {
                        checkBox2.setVisibility(GONE);
                    }
                    if (data.getData().getNote_open() == 0) {
                        checkBox1.setVisibility(VISIBLE);
                    } else {
                        checkBox1.setVisibility(GONE);
                    }
                    initCommentAdapter(data.getData().getDataList());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Comments_photograph) {
            // Only the first selected item is used; cancelling leaves any earlier image in place.
            PictureSelectorManage.create((Activity) getContext(), null, 1, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    if (result!=null&&result.size()>0){
                        // The path is kept as TextView text because that text is what
                        // getAddComment later reads as the upload file.
                        String imgPath = ((LocalMedia) result.get(0)).getAvailablePath();
                        Log.i("ImageFile",imgPath);
                        Comments_Content_layout.setVisibility(VISIBLE);
                        Glide.with(getContext()).load(imgPath).into(Comments_content);
                        Comments_content_text.setText(imgPath);
                    }
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (v.getId() == R.id.Comments_content_delete) {
            // Hiding the layout is what excludes the image from the next post. INVISIBLE keeps its
            // space reserved in the layout.
            Comments_content_text.setText(null);
            Comments_Content_layout.setVisibility(INVISIBLE);
        } else if (v.getId() == R.id.Comments_recording_delete) {
            Comments_recording_text.setText(null);
            Comments_Recording_layout.setVisibility(INVISIBLE);
        } else if (v.getId() == R.id.Comments_Voice) {
            // An empty or null path from the dialog leaves the previous recording state unchanged.
            new VoiceDialog().show(new VoiceDialog.DialogVoiceListener() {
                        @Override
                        public void onResult(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                Comments_Recording_layout.setVisibility(VISIBLE);
                                Comments_recording_text.setText(path);
                            }
                        }
                    }
            ,getContext());
        } else if (v.getId() == R.id.Comments_recording) {
            // Toggles playback through the shared AudioPlayerHelper instance. If any audio is
            // playing, including a list row's voice, a tap stops it instead of playing this
            // recording.
            if (Comments_recording_text.getText() != null && !Comments_recording_text.getText().toString().equals("")) {
                AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                if (audioPlayerHelper.isPlaying()) {
                    // 停止播放音频
                    audioPlayerHelper.stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    audioPlayerHelper.setSource(Comments_recording_text.getText().toString());
                    audioPlayerHelper.start();
                }
            }
        } else if (v.getId() == R.id.Comments_content) {
            // The preview opens only when the image view carries a tag, and it shows the single
            // path held in Comments_content_text.
            if (Comments_content.getTag() != null) {
                List<String> urlList = new ArrayList<>();
                urlList.add(Comments_content_text.getText().toString());
                PictureSelectorManage.externalPreviewPaths(getContext(), 0, urlList);
            }
        } else if (v.getId() == R.id.Comments_Submit) {
            submit();
        }
    }

    /**
     * Builds a new adapter on each call, so the reload after a post replaces the whole list. The
     * layout manager is set again each time as well.
     */
    public void initCommentAdapter(List<CommentsModel1.DataListBean> beans) {
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.comments_recycler_item, getContext(), beans, (holder, item) -> {
            CommentsModel1.DataListBean bean = (CommentsModel1.DataListBean) item;
            SimpleUtils.setLog(bean.toString());
            holder.setText(R.id.Comments_Name, bean.getUsername());
            holder.setText(R.id.Comments_Time, bean.getIntime());
            // Content, voice and image paths are compared with equals(""), so they must be
            // non-null, and an empty string means that part is absent. This bind shows each of
            // these views when its part is present and hides it otherwise.
            if (!bean.getBcontent().equals("")) {
                SimpleUtils.LookHtmlText(bean.getBcontent(), (TextView) holder.getView(R.id.Comments_Content), getContext());
                holder.getView(R.id.Comments_Content).setVisibility(VISIBLE);
            } else {
                holder.getView(R.id.Comments_Content).setVisibility(GONE);
            }
            if (!bean.getVoicepath().equals("")) {
                holder.getView(R.id.Comments_Voice).setVisibility(VISIBLE);
                // Every row voice button shares one player, so a tap while something plays only
                // stops it; a second tap starts this row's file.
                holder.getView(R.id.Comments_Voice).setOnClickListener(v -> {
                    //播放录音
                    AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                    if (audioPlayerHelper.isPlaying()) {
                        // 停止播放音频
                        audioPlayerHelper.stop();
                        SimpleUtils.setToast("播放停止");
                    } else {
                        SimpleUtils.setToast("正在播放语音");
                        audioPlayerHelper.setSource(bean.getVoicepath());
                        audioPlayerHelper.start();
                    }
                });
            } else {
                holder.getView(R.id.Comments_Voice).setVisibility(GONE);
                // Rows are recycled, so the listener is cleared explicitly; otherwise a row
                // without voice could keep playing an earlier bean's file.
                holder.getView(R.id.Comments_Voice).setOnClickListener(null);
            }
            if (!bean.getImgpath().equals("")) {
                holder.getView(R.id.Comments_Image).setVisibility(VISIBLE);
                GlideUtil.displayImage((Activity) getContext(), bean.getImgpath(), (ImageView) holder.getView(R.id.Comments_Image));
                holder.getView(R.id.Comments_Image).setOnClickListener(v -> {
                    List<String> urlList = new ArrayList<>();
                    urlList.add(bean.getImgpath());
                    PictureSelectorManage.externalPreviewPaths(getContext(), 0, urlList);
                });
            } else {
                holder.getView(R.id.Comments_Image).setVisibility(GONE);
                holder.getView(R.id.Comments_Image).setOnClickListener(null);
            }
            // The preference is read on each bind with a default of true. True picks the first
            // palette, so rebinding after the preference changes recolors the rows.
            if((boolean)new SharedPreferencesHelper(getContext(),"examstyle").getSharedPreference("exammodel",true)) {
                ((TextView) holder.getView(R.id.Comments_Name)).setTextColor(0xff188EEE);
                ((TextView) holder.getView(R.id.Comments_Time)).setTextColor(0xffcccccc);
                ((TextView) holder.getView(R.id.Comments_Content)).setTextColor(0xff2B2B2B);
            } else {
                ((TextView) holder.getView(R.id.Comments_Name)).setTextColor(0xff2A5C86);
                ((TextView) holder.getView(R.id.Comments_Time)).setTextColor(0xff666666);
                ((TextView) holder.getView(R.id.Comments_Content)).setTextColor(0xffffffff);
            }
        },5);
        Comments_RecyclerView.setAdapter(simpleRecyclerViewAdapter);
        Comments_RecyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
    }
    /**
     * getAddComment returns null when no user token is present, and then nothing is sent. On state
     * 0 the attachments are cleared and their layouts hidden so the next post does not resend
     * them, and the list is reloaded. Any other state shows the server message, and onError does
     * nothing.
     */
    void submit() {
        List<MultipartBody.Part> data = getAddComment(Comments_content_text.getText().toString(), Comments_recording_text.getText().toString());
        if (data != null) {
            CommentsRequestServiceFactory.getAddComment(new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                @Override
                public void onError() {

                }
                @Override
                public void Next(AllDataState<String> data) {
                    if (data.getState() == 0) {
                        Comments_content_text.setText("");
                        Comments_recording_text.setText("");
                        ((EditText) findViewById(R.id.Comments_EditText)).setText("");
                        SimpleUtils.setToast("发布成功");
                        Comments_content_text.setText(null);
                        Comments_Content_layout.setVisibility(INVISIBLE);
                        Comments_recording_text.setText(null);
                        Comments_Recording_layout.setVisibility(INVISIBLE);
                        getCommentList();
                    } else {
                        SimpleUtils.setToast(data.getMessage());
                    }
                }

                @Override
                public void getDisposable(Disposable disposable) {

                }
            }, getContext(), data);
        }
    }
    /**
     * Builds the form in a fixed order: token, forumid, domain and Code, then the type flags, then
     * content, then the optional imgfile and file parts. Example: no box checked, text "hi" and a
     * visible image path produce token, forumid, domain, Code, comment=true, content=hi and
     * imgfile.
     */
    public List<MultipartBody.Part> getAddComment(String ImageNames, String VoiceName) {
        Log.i("ImageFile",ImageNames);
        // A null or empty token shows a toast and returns null, and submit treats null as "do not
        // post".
        if (SimpleUtils.getUserMessageToken() == null || SimpleUtils.getUserMessageToken().equals("")) {
            SimpleUtils.setToast("暂未登录，无法发布");
            return null;
        } else {
            String content = editText.getText().toString();
            List<MultipartBody.Part> parts = new ArrayList<>();
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
            parts.add(MultipartBody.Part.createFormData("forumid", forumID));
            parts.add(MultipartBody.Part.createFormData("domain",domain));
            parts.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
            // Either box or both may add its own flag; comment=true is sent only when neither is
            // checked. Example: both checked sends note=true and Consultation=true with no comment
            // flag.
            if (checkBox1.isChecked() || checkBox2.isChecked()) {
                if (checkBox1.isChecked()) {
                    parts.add(MultipartBody.Part.createFormData("note", "true"));
                }
                if (checkBox2.isChecked()) {
                    parts.add(MultipartBody.Part.createFormData("Consultation", "true"));
                }
            } else {
                parts.add(MultipartBody.Part.createFormData("comment", "true"));
            }
            parts.add(MultipartBody.Part.createFormData("content", content));
            // Both checks are required: a hidden layout skips the image even if a stale path
            // remains in the text.
            if (Comments_Content_layout.getVisibility()==VISIBLE){
                if (ImageNames != null && !ImageNames.equals("")) {
                    File uploadFile = new File(ImageNames);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), uploadFile);
                    MultipartBody.Part imgfile = MultipartBody.Part.createFormData("imgfile", uploadFile.getName(), requestBody);
                    parts.add(imgfile);
                }
            }
            // Same rule as the image: the recording must be both visible and non-empty to be
            // uploaded.
            if (Comments_Recording_layout.getVisibility()==VISIBLE) {
                if (VoiceName != null && !VoiceName.equals("")) {
                    SimpleUtils.setLog(VoiceName);
                    File uploadFile = new File(VoiceName);
                    // The voice file goes under the field name file with a generic binary media
                    // type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
                    MultipartBody.Part file = MultipartBody.Part.createFormData("file", uploadFile.getName(), requestBody);
                    parts.add(file);
                }
            }
            return parts;
        }
    }


}
