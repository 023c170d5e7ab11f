/*
 * Shows a full-width dialog at the bottom of the screen with a press-and-hold record button.
 * Pressing shrinks the button, starts RecordManager recording and a one-minute countdown.
 * Releasing restores the button, stops recording, cancels the countdown and dismisses the dialog.
 * The dialog and its views are built only on the first setDialogWindow call and reused afterwards.
 * The countdown writes to those views, so it must not tick before that first build.
 */
package com.lanrozo.z_comments.Comments;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.zlw.main.recorderlib.RecordManager;

public class CommentsDialog {

    private WindowManager.LayoutParams lp;

    private Dialog dialog;

    private Window dialogWindow;

    private View view;

    private ImageView Comments_RecordingLayout_Image;

    private TextView Comments_RecordingLayout_Time;

    public interface CommentsDialogListener {
        void LUYING();
    }


    /**
     * After the first build this only cancels and re-shows the same dialog, so the touch handler
     * keeps the listener from the first call. A null context on the first call builds nothing.
     */
    public void setDialogWindow(Context context, CommentsDialogListener listener) {

        if (dialog != null) {

            dialog.cancel();

            dialog.show();

        } else {

            if (context != null) {
                //使用自定义的style
                dialog = new Dialog(context, R.style.NormalDialogStyle);

                dialogWindow = dialog.getWindow();

                dialog.getWindow().getDecorView().setPadding(SimpleUtils.dip2px(10.0F), SimpleUtils.dip2px(10.0F), SimpleUtils.dip2px(10.0F), SimpleUtils.dip2px(10.0F));

                lp = dialogWindow.getAttributes();

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                view = View.inflate(BaseActivity.getInstance(), R.layout.comments_dialog, null);

                Comments_RecordingLayout_Image = view.findViewById(R.id.Comments_RecordingLayout_Image);
                Comments_RecordingLayout_Time = view.findViewById(R.id.Comments_RecordingLayout_Time);
                Comments_RecordingLayout_Image.setOnTouchListener((view, event) -> {
                    ViewGroup.LayoutParams layoutParams = Comments_RecordingLayout_Image.getLayoutParams();
                    // The listener fires for every touch event, including moves, before the action
                    // type is checked.
                    listener.LUYING();
                    // On press the button shrinks from 80dp to 65dp. It shows "1:00" until the
                    // countdown's first tick replaces it.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        layoutParams.width = SimpleUtils.dip2px(65.0F);
                        layoutParams.height = SimpleUtils.dip2px(65.0F);
                        Comments_RecordingLayout_Image.setLayoutParams(layoutParams);
                        Comments_RecordingLayout_Time.setText("1:00");
                        //录音开始
                        RecordManager.getInstance().start();
                        CountDownTimerStart();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        layoutParams.width = SimpleUtils.dip2px(80.0F);
                        layoutParams.height = SimpleUtils.dip2px(80.0F);
                        Comments_RecordingLayout_Image.setLayoutParams(layoutParams);
                        Comments_RecordingLayout_Time.setText("按下开始，抬起结束");
                        //录音结束
                        RecordManager.getInstance().stop();
                        // Cancelling keeps onFinish from stopping the recorder a second time.
                        // Dismissing ends the dialog after each hold.
                        countDownTimer.cancel();
                        stopDialog();
                    }
                    // Consuming the event, ACTION_DOWN included, lets the view keep receiving the
                    // gesture through ACTION_UP.
                    return true;
                });

                dialog.setContentView(view);

                dialog.setCanceledOnTouchOutside(true);

                lp.gravity = Gravity.BOTTOM;

                dialogWindow.setAttributes(lp);

                dialog.show();

            }
        }
    }

    /**
     * Runs for 60 seconds with 1-second ticks. It is created with the object, before any view
     * exists, and touches the views only from its callbacks.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 9000 ms left gives 9 seconds, padded to "09", shown as "0:09". With
            // 45000 ms left it shows "0:45".
            int seconds = (int) (millisUntilFinished / 1000);
            String str = (seconds < 10 ? "0" : "") + seconds;
            Comments_RecordingLayout_Time.setText("0:" + str);
        }

        // Reached only if the button is held the full minute. It resets the button and stops
        // recording but leaves the dialog open.
        @Override
        public void onFinish() {
            ViewGroup.LayoutParams layoutParams = Comments_RecordingLayout_Image.getLayoutParams();
            layoutParams.width = SimpleUtils.dip2px(80.0F);
            layoutParams.height = SimpleUtils.dip2px(80.0F);
            Comments_RecordingLayout_Image.setLayoutParams(layoutParams);
            Comments_RecordingLayout_Time.setText("按下开始，抬起结束");
            //录音结束
            RecordManager.getInstance().stop();
        }
    };

    /**
     * Does nothing if the dialog was never built.
     */
    public void stopDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Starts the 60-second countdown from its full duration.
     */
    public void CountDownTimerStart() {

        countDownTimer.start();

    }

}
