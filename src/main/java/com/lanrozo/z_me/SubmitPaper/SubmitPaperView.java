/*
 * Defines what the presenter needs from the screen: its widgets, the mode from getIsAgain (SUBMIT,
 * UPDATE or SUBMIT_AGAIN), the paper id from getNum used by the last two modes, and the
 * PaperUpdateB with the directions and explanation.
 */
package com.lanrozo.z_me.SubmitPaper;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.jaredrummler.materialspinner.MaterialSpinner;

public interface SubmitPaperView extends BaseView {

    //标题
    TextView Include_Title_Text();

    //左边关闭
    ImageView Include_Title_Close();

    //图片列表
    RecyclerView rvAddImg();

    //标题
    EditText etTitle();

    //内容
    EditText etContent();

    //提交
    TextView tvSubmit();

    //论文说明
    TextView tvExplain();

    //方向
    MaterialSpinner getPaperSpinner();
    /**
     * Text view for the selected direction's description.
     */
    TextView getTvPperExplain();

    //用于区分是提交、修改还是重新提交
    int getIsAgain();
    //修改或重新提交需要论文Id
    int getNum();

    //传过来的论文所有信息，有方向，可以取说明
    PaperUpdateB getPaperUpdateB();

}
