/*
 * Bottom-sheet dialog for choosing an answering mode and, optionally, a question count. Each show
 * overload builds the dialog, binds the confirm button, loads the mode list and attaches the list
 * adapter. The first overload reports a mode through DialogButtonListener, and the second reports
 * the mode type and count through DialogButtonAmountListener. The mode list, selected mode, count
 * and its limits are instance fields shared by the adapter callback, the click listeners and the
 * count helpers. The chosen count is saved to shared preferences under "QuestionAmount"/"Amount"
 * after every change and is read back as the starting value next time.
 */
package com.lanrozo.z_common.Custom.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_common.Model.AnswerMiddleModel;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题模式选择
 */
public class DLDialogUtil {
    private RecyclerView rvExamModel;
    private TextView tvSelectTag;

    private LinearLayout llAmount;
    private TextView tvQuestionCount;
    private TextView tvMinus;
    private TextView tvAdd;
    private TextView tvSure;

    private Context context;
    private AlertDialog dlg;
    /**
     * Question count currently shown. It is 0 when the count row is hidden or unused.
     */
    private int amount = 0;
    /**
     * Extra upper limit passed by the caller. A value of 0 or less means no extra limit is
     * applied.
     */
    private int maxAmount = 0;//当前最大
    /**
     * Set in showAmountView to maxAmount modulo the step. The plus button adds it so the count can
     * reach maxAmount exactly.
     */
    private int remainder=0;//余数
    private List<AnswerMiddleModel.ModelBean> modelList = new ArrayList<>();
    private SimpleRecyclerViewAdapter adapter;
    /**
     * When rows are drawn, the selection is matched by type, not by object.
     */
    private AnswerMiddleModel.ModelBean selectModel;//选中的模式
    private AnswerMiddleModel answerMiddle;

    /**
     * Mode-only entry. On a fresh instance answerMiddle stays null, so the two default modes are
     * used and no count row is shown.
     */
    public void show(DialogButtonListener listener, Context ctx) {
        this.listener = listener;
        context = ctx;
        createDialog();
        setValue();
        getExamModel();
        setExamModel();
    }


    private DLDialogUtil.DialogButtonListener listener;

    public interface DialogButtonListener {
        void do_text();//答题

        void look_text();//看题
    }

    /**
     * Entry with counts: answerMiddle supplies the modes and count limits, and maxAmount may lower
     * the max. setClickListener runs before getExamModel, so the count row is set up before the
     * modes are known.
     */
    public void show(AnswerMiddleModel answerMiddle,int maxAmount, DialogButtonAmountListener amountListener, Context ctx) {
        this.answerMiddle = answerMiddle;
        this.maxAmount=maxAmount;
        this.amountListener = amountListener;
        context = ctx;
        createDialog();
        setClickListener();
        getExamModel();
        setExamModel();
    }

    private DLDialogUtil.DialogButtonAmountListener amountListener;

    public interface DialogButtonAmountListener {
        void examAnswerAndLook(int type, int sum);//答题
    }


    /**
     * Shows the dialog first, then gives its window the layout, full screen width and bottom
     * gravity. It also looks up the views every other method uses, so it must run before any of
     * them.
     */
    private void createDialog() {
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();

        window.setContentView(R.layout.z_dialog_dl);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = SimpleUtils.getWindowSize(true);
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
        rvExamModel = window.findViewById(R.id.rv_exam_model);
        tvSelectTag = window.findViewById(R.id.tv_select_tag);
        llAmount = window.findViewById(R.id.ll_amount);
        tvQuestionCount = window.findViewById(R.id.tv_count);
        tvMinus = window.findViewById(R.id.tv_minus);
        tvAdd = window.findViewById(R.id.tv_add);
        tvSure = window.findViewById(R.id.tv_sure);
    }

    /**
     * 获取考试模式
     */
    private void getExamModel() {
        // With no model data, a fixed list of two modes (types 0 and 1, both with the count row)
        // is parsed, and the first one is preselected.
        if (answerMiddle == null || answerMiddle.getModel() == null) {
            //若没有考试模式,就用默认的模式
            modelList.addAll(ZwGson.jsonToList("[{\"name\":\"考试模式\",\"des\":\"考试模式：提交后显示成绩与答案解析\",\"type\":0,\"enabled\":false,\"amount\":true},{\"name\":\"看题模式\",\"des\":\"看题模式：直接显示答案解析\",\"type\":1,\"enabled\":false,\"amount\":true}]", AnswerMiddleModel.ModelBean.class));
            selectModel = modelList.get(0);
        } else {
            //有数据就显示数据
            modelList.addAll(answerMiddle.getModel());
            //取第一个为初始值
            if (modelList.size() > 0) selectModel = modelList.get(0);
        }
    }

    /**
     * 设置考试模式
     */
    private void setExamModel() {
        // Nothing is drawn when no mode was loaded. selectModel then stays null, and confirm only
        // dismisses.
        if (modelList.size() == 0) return;
        // The first call creates the adapter, layout manager, spacing and click handler; later
        // calls only redraw.
        if (adapter == null) {
            // Icons are picked by row position: rows 0 to 2 get their own icon, and later rows
            // reuse the first.
            final int[] imgs = new int[]{R.mipmap.exam_do, R.mipmap.exam_look, R.mipmap.exam_pk};
            final int[] selectImgs = new int[]{R.mipmap.exam_do_select, R.mipmap.exam_look_select, R.mipmap.exam_pk_select};
            adapter = new SimpleRecyclerViewAdapter(R.layout.item_exam_model_rv, context, modelList, new SimpleRecyclerViewAdapterCallback() {
                @Override
                public void convert(final BaseViewHolder holder, Object o) {
                    AnswerMiddleModel.ModelBean model = (AnswerMiddleModel.ModelBean) o;
                    holder.setText(R.id.tv_exam_model, model.getName());

                    ImageView ivModel = holder.getView(R.id.iv_exam_model);
                    LinearLayout llModel = holder.getView(R.id.ll_exam_model);
                    llModel.setBackgroundResource(R.drawable.view_round_radius5_bg);
                    //设置默认图片
                    if (holder.getLayoutPosition() < imgs.length)
                        ivModel.setImageResource(imgs[holder.getLayoutPosition()]);
                    else
                        ivModel.setImageResource(imgs[0]);
                    //设置选中
                    if (selectModel != null &&
                            model.getType() == selectModel.getType()) {

                        if (holder.getLayoutPosition() < selectImgs.length)
                            ivModel.setImageResource(selectImgs[holder.getLayoutPosition()]);
                        else
                            ivModel.setImageResource(selectImgs[0]);
                        llModel.setBackgroundResource(R.drawable.view_blue_select_round5_bg);
                        tvSelectTag.setText(model.getDes());
                        if (model.isAmount()) {
                            if (llAmount.getVisibility() == View.GONE) {
                                // Because of the visibility check, the saved count is reloaded
                                // only when the row goes from hidden to shown, not on every
                                // redraw.
                                showAmountView();
                            }
                        } else {
                            if (llAmount.getVisibility() == View.VISIBLE) {
                                llAmount.setVisibility(View.GONE);
                                amount = 0;
                            }
                        }
                    }
                    // An enabled flag greys the row out. It is applied last so it overrides the
                    // highlight, and the click handler ignores such rows.
                    if (model.isEnabled())
                        llModel.setBackgroundResource(R.drawable.view_no_select_round5_bg);
                }
            });
            rvExamModel.setAdapter(adapter);
            rvExamModel.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, modelList.size()));
            rvExamModel.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 40 px to the left of each row.
                    outRect.left = 40;
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    AnswerMiddleModel.ModelBean model = modelList.get(position);
                    // Only rows whose enabled flag is false can be selected, and the full redraw
                    // moves the highlight to the new row.
                    if (!model.isEnabled()) {
                        selectModel = model;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * 绑定
     */
    private void setValue() {
        // Type 1 calls look_text and any other type calls do_text. The dialog closes even when
        // there is no selection or listener.
        tvSure.setOnClickListener(v -> {
            if (selectModel != null && listener != null) {
                if (selectModel.getType() == 1) {
                    listener.look_text();
                } else
                    listener.do_text();
            }
            dlg.dismiss();
        });
    }
    /**
     * 绑定控件点击事件
     */
    private void setClickListener() {
        // Shows the count row and loads the starting value before the step buttons are bound.
        showAmountView();
        if (answerMiddle!=null && answerMiddle.getAmount() != null && answerMiddle.getAmount().isShow()) {
            tvMinus.setOnClickListener(v -> {
                //如果对于当前的新增减数不是整除,就按比例下减一个值
                if (amount%answerMiddle.getAmount().getAdd()>0)
                    amount-=amount%answerMiddle.getAmount().getAdd();
                else
                    amount -= answerMiddle.getAmount().getAdd();
                if (amount < answerMiddle.getAmount().getMin())
                    amount = answerMiddle.getAmount().getMin();
                setQuestionCount();
            });
            tvAdd.setOnClickListener(v -> {
                // Plus adds one step, and a result over max becomes max + remainder. With
                // maxAmount 33, step 5 and max lowered to 30, 30 + 5 = 35 becomes 30 + 3 = 33.
                amount += answerMiddle.getAmount().getAdd();
                if (amount > answerMiddle.getAmount().getMax())
                    //如果在原有的最大值上还有假如现在最大值是33 ,而原有数量是40,则可以加到:40再多于7
                    //所以如果是整除可以满足,不是整除需要按余数再加一个值
                    amount = answerMiddle.getAmount().getMax() + remainder;
                setQuestionCount();
            });
        }
        // Reports the selected type with the current count, which is 0 when the count row is
        // hidden, then dismisses.
        tvSure.setOnClickListener(v -> {
            if (amountListener!=null && selectModel!=null)
                amountListener.examAnswerAndLook(selectModel.getType(), amount);
            dlg.dismiss();
        });
    }

    /**
     * Does nothing unless amount settings exist and are flagged to show. Otherwise it starts from
     * the saved count or min, whichever is larger, rounds down to the step, caps the result at
     * max, then applies maxAmount.
     */
    void showAmountView() {
        if (answerMiddle!=null &&answerMiddle.getAmount() != null && answerMiddle.getAmount().isShow()) {
            llAmount.setVisibility(View.VISIBLE);
            //默认显示上一次选中的数量,如果上次的数量小于现在数量的最小值,则显示最小值
            //本地存储
            SharedPreferencesHelper sph = new SharedPreferencesHelper(context, "QuestionAmount");
            int savaAmount = (int) sph.getSharedPreference("Amount", 0);
            // Example: with saved 23, min 10 and step 5, 23 is kept, the remainder 3 is dropped to
            // give 20, and a max of 40 leaves 20.
            amount = savaAmount > answerMiddle.getAmount().getMin() ? savaAmount :  answerMiddle.getAmount().getMin();
            // This local remainder is separate from the field of the same name, which only the
            // maxAmount branch below sets.
            int remainder=amount % answerMiddle.getAmount().getAdd();
            //如果大于才进行除余
            if (remainder>0)
                amount-=remainder;
            if (amount > answerMiddle.getAmount().getMax())
                amount = answerMiddle.getAmount().getMax();
            //如果比原最大还要小就更新
            if (maxAmount>0) {
                // maxAmount can only lower the limit. With maxAmount 33, max 40 and step 5, the
                // remainder is 3 and the new max is 30, and a count above 33 drops to 30. The new
                // max is written back into answerMiddle, so it stays lowered for that object. If
                // maxAmount is below one step, max falls back to min.
                if (maxAmount<answerMiddle.getAmount().getMax()) {
                    this.remainder=maxAmount % answerMiddle.getAmount().getAdd();
                    int max=maxAmount-this.remainder;
                    max=max<=0?answerMiddle.getAmount().getMin():max;

                    if (amount>maxAmount) {
                        amount=max;
                    }
                    answerMiddle.getAmount().setMax(max);
                }
            }
            setQuestionCount();
        }
    }

    void setQuestionCount() {
        // Shows the number followed by a grey question-count label, rendered from HTML.
        tvQuestionCount.setText(Html.fromHtml(amount + "<font color='#999999'> 题</font>"));
        //本地存储
        SharedPreferencesHelper sph = new SharedPreferencesHelper(context, "QuestionAmount");
        // Every change is saved, so the next dialog starts from this count.
        sph.put("Amount", amount);
    }
}
