/*
 * Hosts the comment input component as a routable fragment. It inflates the comments layout, looks
 * up the text, submit, list, voice and image widgets once, and hands them out through the
 * CommentsView getters. CommentsPresenter reads and changes these widgets only through those
 * getters. onViewCreated fixes the call order: the presenter is attached, the widgets are looked
 * up, and then the presenter's init wires listeners to them.
 */
package com.lanrozo.z_comments.Comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Util.AudioPlayerHelper;

/**
 * 评论组件
 */

@Route(path = "/Comments/CommentsFragment")
public class CommentsFragment extends MvpFragment<CommentsPresenter> implements CommentsView {

    /**
     * Widget references are filled once in getViews and stay null until onViewCreated has run, so
     * the getters below must not be called earlier.
     */
    private EditText Comments_EditText;
    private CheckBox Comments_CheckBox;
    private Button Comments_Submit;
    private TextView Comments_More;
    private RecyclerView Comments_RecyclerView;
    private RelativeLayout Comments_Layout;

    // 语音相关控件
    private ImageView Comments_Voice; // 语音按钮
    private ImageView Comments_photograph; // 拍照选择图片按钮
    private LinearLayout Comments_Recording_layout; // 语音总控件
    private ImageView Comments_recording; // 语音文件
    private ImageView Comments_recording_delete; // 语音文件删除按钮
    private TextView Comments_recording_text; // 录音文件地址

    /**
     * The image row mirrors the recording row: a preview, a delete button and a text view whose
     * text holds the selected file's path.
     */
    private LinearLayout Comments_Content_layout; // 图片总控件
    private ImageView Comments_content;
    private ImageView Comments_content_delete; // 图片文件删除按钮
    private TextView Comments_content_text; // 图片文件地址

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's own layout_ attributes are
        // not resolved against the container.
        return inflater.inflate(R.layout.comments_layout, null, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Attaching first lets init reach this view. getViews must run before init, because init
        // registers click listeners on the widgets the getters return, and those would otherwise
        // still be null.
        mvpPresenter.attachView(this);
        getViews(root);
        mvpPresenter.init();
    }

    @Override
    public Context getActivityContext() {
        // Both context getters return the activity reference held by the base fragment. The
        // presenter uses it for dialogs, toasts, image loading and preview.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected CommentsPresenter createPresenter() {
        // A new presenter is created per fragment. It keeps its working state, the attachment file
        // paths, in this fragment's text views.
        return new CommentsPresenter();
    }

    @Override
    public void getViews(View root) {
        Comments_EditText = root.findViewById(R.id.Comments_EditText);
        Comments_CheckBox = root.findViewById(R.id.Comments_CheckBox);
        Comments_Submit = root.findViewById(R.id.Comments_Submit);
        Comments_More = root.findViewById(R.id.Comments_More);
        Comments_RecyclerView = root.findViewById(R.id.Comments_RecyclerView);
        Comments_Layout = root.findViewById(R.id.Comments_Layout);
        // The expandable panel starts hidden, and getVisibilityLayout flips it from here.
        Comments_Layout.setVisibility(View.GONE);

        Comments_Voice = root.findViewById(R.id.Comments_Voice);
        Comments_photograph = root.findViewById(R.id.Comments_photograph);
        Comments_Recording_layout = root.findViewById(R.id.Comments_Recording_layout);
        Comments_recording = root.findViewById(R.id.Comments_recording);
        Comments_recording_delete = root.findViewById(R.id.Comments_recording_delete);
        Comments_recording_text = root.findViewById(R.id.Comments_recording_text);

        Comments_Content_layout = root.findViewById(R.id.Comments_Content_layout);
        Comments_content = root.findViewById(R.id.Comments_content);
        Comments_content_delete = root.findViewById(R.id.Comments_content_delete);
        Comments_content_text = root.findViewById(R.id.Comments_content_text);
    }

    @Override
    public EditText getComments_EditText() {
        return Comments_EditText;
    }

    @Override
    public CheckBox getComments_CheckBox() {
        return Comments_CheckBox;
    }

    @Override
    public Button getComments_Submit() {
        return Comments_Submit;
    }

    @Override
    public TextView getComments_More() {
        return Comments_More;
    }

    @Override
    public RecyclerView getComments_RecyclerView() {
        return Comments_RecyclerView;
    }

    @Override
    public RelativeLayout getComments_Layout() {
        return Comments_Layout;
    }

    /**
     * From here on the getters carry the widget's own name without a get prefix, matching the
     * names CommentsView declares.
     */
    @Override
    public ImageView Comments_Voice() {
        return Comments_Voice;
    }

    @Override
    public ImageView Comments_photograph() {
        return Comments_photograph;
    }

    @Override
    public LinearLayout Comments_Recording_layout() {
        return Comments_Recording_layout;
    }

    @Override
    public ImageView Comments_recording() {
        return Comments_recording;
    }

    @Override
    public ImageView Comments_recording_delete() {
        return Comments_recording_delete;
    }

    @Override
    public TextView Comments_recording_text() {
        return Comments_recording_text;
    }

    @Override
    public LinearLayout Comments_Content_layout() {
        return Comments_Content_layout;
    }

    @Override
    public ImageView Comments_content() {
        return Comments_content;
    }

    @Override
    public ImageView Comments_content_delete() {
        return Comments_content_delete;
    }

    @Override
    public TextView Comments_content_text() {
        return Comments_content_text;
    }

    @Override
    public void getVisibilityLayout() {
        // Any state other than GONE, including INVISIBLE, counts as shown. Starting from GONE, one
        // call shows the panel and the next hides it again.
        if (getComments_Layout().getVisibility() == View.GONE) {
            getComments_Layout().setVisibility(View.VISIBLE);
        } else {
            getComments_Layout().setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared audio player, so a voice clip started from the recording row does
        // not keep playing after the fragment stops.
        AudioPlayerHelper.getInstance().destroy();
    }

    @Override
    public Fragment getThisFragment() {
        // Passed to the image picker as its host fragment.
        return CommentsFragment.this;
    }
}
