/*
 * A composer bar for private-letter chats, with a text box that supports @-mentions, an emoji
 * grid, a plus grid of voice, photo and video actions, and an optional quoted-message strip.
 * setSendAreaBean must run before the face, add or teacher icons are used, because onClick and the
 * popups read sendAreaBean without a null check. The emoji and plus grids share one RecyclerView,
 * one adapter and the items list, and the type field decides which list fills it and how cells
 * draw and react. Each send path builds a PrivateLetterMsgModel from the stored user, ztid and
 * msgtype and passes it to the registered listener.
 */
package com.lanrozo.z_me.PrivateLetterDetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrozo.z_common.Custom.AtEdittext.AtEdittext;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.PrivateLetterDetailModel;
import com.lanrozo.z_me.Model.PrivateLetterMsgModel;
import com.lanrozo.z_me.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that the single onClick method serves the four icons wired up in
 * initView, branching on view id.
 */
public class PrivateLetterSendView extends LinearLayout implements View.OnClickListener{
    ImageView iv_letter_teacher,iv_letter_face,iv_letter_add,iv_quote_delete;
    AtEdittext et_letter_send_text;
    RecyclerView rv_letter_item;
    TextView tv_quote_content;
    LinearLayout ll_quote_bg;
    /**
     * Backing list for itemAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter created once in initaItemAdapter always sees the current emoji or plus entries.
     */
    private List<PrivateLetterDetailModel.SendAreaBean.TypeBean> items=new ArrayList<>();
    SimpleRecyclerViewAdapter itemAdapter;
    /**
     * Besides picking the list, this value sets the grid to 5 columns for 0 or 4 columns for 1,
     * and decides how each cell is drawn and what a click does.
     */
    private int type=0;//0切换到底部加号，1切换到表情
    private PrivateLetterDetailModel.SendAreaBean sendAreaBean;//用来保存@和表情数据
    /**
     * Null means there is no pending quote. It is set by setQuoteMsgModel and cleared by the
     * delete icon or after a text message is sent.
     */
    PrivateLetterMsgModel quoteMsgModel;
    /**
     * May be null, in which case send methods build a message and drop it.
     */
    PrivateLetterSendViewListener letterSendViewListener;
    private String ztid;
    //消息类型
    private int msgtype;

    /**
     * Each of the four constructors ends in initView, so the layout is inflated whether the view
     * is created in code or from XML.
     */
    public PrivateLetterSendView(Context context) {
        super(context);
        initView(context);
    }

    public PrivateLetterSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PrivateLetterSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PrivateLetterSendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    void initView(Context context){
        // Inflates straight into this LinearLayout; the findViewById calls below only work after
        // this step.
        inflate(context, R.layout.private_letter_send_view,this);
        iv_letter_teacher=findViewById(R.id.iv_letter_teacher);
        iv_letter_face=findViewById(R.id.iv_letter_face);
        iv_letter_add=findViewById(R.id.iv_letter_add);
        et_letter_send_text=findViewById(R.id.et_letter_send_text);
        rv_letter_item=findViewById(R.id.rv_letter_item);
        ll_quote_bg=findViewById(R.id.ll_quote_bg);
        tv_quote_content=findViewById(R.id.tv_quote_content);
        iv_quote_delete=findViewById(R.id.iv_quote_delete);
        iv_letter_teacher.setOnClickListener(this);
        iv_letter_face.setOnClickListener(this);
        iv_letter_add.setOnClickListener(this);
        iv_quote_delete.setOnClickListener(this);
        setEtText();
    }

    /**
     * 设置数据
     * @param sendAreaBean
     */
    public void setSendAreaBean(PrivateLetterDetailModel.SendAreaBean sendAreaBean,String ztid,int msgtype) {
        this.sendAreaBean = sendAreaBean;
        this.ztid=ztid;
        this.msgtype=msgtype;
        // One isDisable flag turns off all four inputs together; sendAreaBean must be non-null
        // here.
        iv_letter_teacher.setEnabled(!sendAreaBean.isDisable());
        et_letter_send_text.setEnabled(!sendAreaBean.isDisable());
        iv_letter_face.setEnabled(!sendAreaBean.isDisable());
        iv_letter_add.setEnabled(!sendAreaBean.isDisable());
        et_letter_send_text.setHint(sendAreaBean.getTextBox_Text());
        // A disabled box centres its hint text; an enabled one keeps input left-aligned.
        et_letter_send_text.setGravity(sendAreaBean.isDisable() ? Gravity.CENTER : Gravity.LEFT);
        //如果@是null或者没有数据的话直接隐藏图标
        if (sendAreaBean.getAt()==null||sendAreaBean.getAt().size()==0){
            iv_letter_teacher.setVisibility(GONE);
        }else {
            iv_letter_teacher.setVisibility(VISIBLE);
        }
        //如果表情是null或者没有数据的话直接隐藏图标
        if (sendAreaBean.getEmoji()==null||sendAreaBean.getEmoji().size()==0){
            iv_letter_face.setVisibility(GONE);
        }else {
            iv_letter_face.setVisibility(VISIBLE);
        }
        // The add icon and grid depend on the type list; an empty or null list hides the icon, so
        // onClick can never refill items from an empty list.
        if (sendAreaBean.getType()==null||sendAreaBean.getType().size()==0){
            iv_letter_add.setVisibility(GONE);
        }else{
            iv_letter_add.setVisibility(View.VISIBLE);
            //当底部加号有数据的时候直接初始化底部列表
            items.clear();
            items.addAll(sendAreaBean.getType());
            // Builds the grid right away so the first tap on the add icon only has to toggle
            // visibility; type starts at 0, so these entries draw as titled icons.
            initaItemAdapter();
        }
        //设置是否支持@
        et_letter_send_text.setAt(iv_letter_teacher.getVisibility()==VISIBLE);
    }

    /**
     * 设置输入框的功能
     */
    void setEtText(){
         // Turning off horizontal scrolling makes text wrap, and together with the 10-line maximum
         // the box grows until ten lines before it scrolls.
         et_letter_send_text.setHorizontallyScrolling(false);
        et_letter_send_text.setMaxLines(10);
        et_letter_send_text.setAtEdittextClickListener(new AtEdittext.OnAtEdittextClickListener() {
            @Override
            public void onClickAt() {
                //主动调用点击@
                if (iv_letter_teacher.getVisibility()==VISIBLE){
                    // Sends a typed @ through onClick, so it opens the same popup as the icon, but
                    // only when there is an @ list to show.
                    iv_letter_teacher.callOnClick();
                }
            }

            @Override
            public void onClickSend(String value, String atUid) {
                // sendTextMsg shows a toast and returns on empty text, yet the box is still
                // cleared and the keyboard hidden afterwards.
                sendTextMsg(value,atUid);
                et_letter_send_text.setText("");
                //隐藏键盘
                SimpleUtils.hideKeyboard(getRootView());

            }
        });
        // Tapping the text box closes any open grid so the grid and the keyboard are not both
        // open.
        et_letter_send_text.setOnClickListener(v -> {
            hideBottomItem();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_letter_teacher){
            //收起键盘
            SimpleUtils.hideKeyboard(this);
            //展示@老师弹框
            showTeacherPopupView();
        }else if (v.getId()==R.id.iv_letter_face){
            //收起键盘
            SimpleUtils.hideKeyboard(this);
            //表情
            if (type==1){
                // Tapping the icon of the mode already shown toggles the grid. Tapping the other
                // mode switches lists and forces the grid open. Example: plus grid open, tap face,
                // type becomes 1, items holds emojis in 4 columns, grid visible; tap face again,
                // grid hidden.
                if (rv_letter_item.getVisibility()==VISIBLE) {
                    rv_letter_item.setVisibility(GONE);
                }else {
                    rv_letter_item.setVisibility(VISIBLE);
                }
            }else {
                // type must change before initaItemAdapter, because the column count and the cell
                // binder both read it.
                type=1;
                items.clear();
                items.addAll(sendAreaBean.getEmoji());
                initaItemAdapter();
                if (rv_letter_item.getVisibility()==GONE){
                    rv_letter_item.setVisibility(VISIBLE);
                }
            }
        }else if (v.getId()==R.id.iv_letter_add){
            //收起键盘
            SimpleUtils.hideKeyboard(this);
            //添加
            if (type==0){
                if (rv_letter_item.getVisibility()==VISIBLE) {
                    rv_letter_item.setVisibility(GONE);
                }else {
                    rv_letter_item.setVisibility(VISIBLE);
                }
            }else {
                // Same switch as the emoji branch, back to the plus list and 5 columns.
                type=0;
                items.clear();
                items.addAll(sendAreaBean.getType());
                initaItemAdapter();
                if (rv_letter_item.getVisibility()==GONE){
                    rv_letter_item.setVisibility(VISIBLE);
                }
            }
        }else if (v.getId()==R.id.iv_quote_delete){
            //删除引用内容
            ll_quote_bg.setVisibility(GONE);
            // Clears the pending quote so the next text message goes out without it.
            quoteMsgModel=null;
            tv_quote_content.setText("");
        }
    }
    /**
     * 隐藏底部功能性模块
     */
    public void hideBottomItem(){
        // Public so the host screen can close the grid, for example when the keyboard is needed.
        if (rv_letter_item.getVisibility()==VISIBLE){
            rv_letter_item.setVisibility(GONE);
        }
    }
    /**
     * The first call creates the adapter over items and attaches the click handler. Later calls
     * reuse it, set a new layout manager because the column count may have changed, and rebind
     * every cell.
     */
    void initaItemAdapter(){
        if (itemAdapter==null){
            itemAdapter=new SimpleRecyclerViewAdapter(R.layout.private_letter_send_item, getContext(), items, (viewHolder, m) -> {
                PrivateLetterDetailModel.SendAreaBean.TypeBean bean= (PrivateLetterDetailModel.SendAreaBean.TypeBean) m;
                TextView tv_title=viewHolder.getView(R.id.tv_title);
                ImageView iv_top_icon=viewHolder.getView(R.id.iv_top_icon);
                ImageView iv_letter_face=viewHolder.getView(R.id.iv_letter_face);
                // type is read at bind time, not captured, so notifyDataSetChanged after a mode
                // switch redraws all cells in the new style.
                if (type==0){
                    tv_title.setVisibility(VISIBLE);
                    tv_title.setText(bean.getName());
                    iv_top_icon.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(bean.getIcon()).placeholder(R.mipmap.moren).into(iv_top_icon);
                    iv_letter_face.setVisibility(GONE);
                }else {
                    tv_title.setVisibility(GONE);
                    iv_top_icon.setVisibility(GONE);
                    iv_letter_face.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(bean.getIcon()).into(iv_letter_face);
                }
            });
            setLetterLayoutManager();
            rv_letter_item.setAdapter(itemAdapter);
            itemAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Plus-grid entries dispatch on their own type code: 1 records voice, 2 opens the
                // picker as (1,0), 3 opens it as (0,1); any other code does nothing.
                PrivateLetterDetailModel.SendAreaBean.TypeBean bean=items.get(position);
                if (type==0){
                    if (bean.getType()==1){
                        showVoiceDialog();
                    }else if (bean.getType()==2){
                        showPhotoSelector(1,0);
                    }else if (bean.getType()==3){
                        showPhotoSelector(0,1);
                    }
                }else {
                    // An emoji tap sends the emoji's icon URL as an image message, type 2.
                    sendFileMsg(bean.getIcon(),2);
                }
            });
        }else {
            setLetterLayoutManager();
            rv_letter_item.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        }
    }

    void setLetterLayoutManager(){
        // Columns come from type: 5 for the plus grid, 4 for emojis. Every cell spans one column.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),type==0 ? 5 : 4){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv_letter_item.setLayoutManager(gridLayoutManager);
    }

    /**
     * 展示老师列表view
     */
    public void showTeacherPopupView(){
        View view= LayoutInflater.from(getContext()).inflate(R.layout.private_letter_tearch_popup,null);
        // The popup wraps its content and is built fresh on each call, along with a new adapter.
        PopupWindow popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Outside taps are allowed so the popup can be dismissed without picking a
                        // name.
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
         // Shown with bottom gravity, offset left by half this view's width and by this view's
         // height.
         popupWindow.showAtLocation(LayoutInflater.from(getContext()).inflate(R.layout.private_letter_detail_layout,null), Gravity.BOTTOM,-getWidth()/2,getHeight());
        RecyclerView rv_teacher=view.findViewById(R.id.rv_teacher);
        // The adapter reads sendAreaBean.getAt() directly, so clicked positions index that same
        // list.
        SimpleRecyclerViewAdapter adapter=new SimpleRecyclerViewAdapter(R.layout.private_letter_tearch_popup_rv_item, getContext(), sendAreaBean.getAt(), (viewHolder, m) -> {
            PrivateLetterDetailModel.SendAreaBean.AtBean atBean= (PrivateLetterDetailModel.SendAreaBean.AtBean) m;
            viewHolder.setText(R.id.tv_title,atBean.getName());
        });
        rv_teacher.setAdapter(adapter);
        rv_teacher.setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true,0));
        //点击老师列表
        adapter.setOnItemClickListener((itemAdapter1, itemView, position) -> {
            //添加到输入框中
            et_letter_send_text.addAtSpan("",sendAreaBean.getAt().get(position).getName(),sendAreaBean.getAt().get(position).getUid()+"");
            popupWindow.dismiss();
        });
    }
    /**
     * 语音
     */
    void showVoiceDialog(){
        // An empty or null result URL sends nothing; anything else goes out as a voice message,
        // type 1.
        new VoiceDialog().show(new VoiceDialog.DialogVoiceListener() {
            @Override
            public void onResult(String url) {
                if (!TextUtils.isEmpty(url)){
                    sendFileMsg(url,1);
                }
            }

        },getContext());
    }

    /**
     * 拍照/图片选择
     * @param maxSelectNum
     */
    void showPhotoSelector(int maxSelectNum,int selectionMode){
        // Casts the context to Activity, so this view must live in an Activity context. The first
        // argument also serves as the image or video switch in the callback below.
        PictureSelectorManage.createWithUI((Activity) getContext(), null, "发送", maxSelectNum, selectionMode,10, new OnResultCallbackListener() {
            @Override
            public void onResult(ArrayList result) {
                // Only the first picked item is used, and an empty result sends nothing. With
                // maxSelectNum 1 it is sent as an image via getAvailablePath, type 2; otherwise as
                // a video via getRealPath, type 3.
                if (result.size()>0){
                    LocalMedia file = (LocalMedia) result.get(0);
                    if (maxSelectNum==1){
                        //图片
                        sendFileMsg(file.getAvailablePath(),2);
                    }else {
                        //视频
                        sendFileMsg(file.getRealPath(),3);
                    }
                }
            }

            // Cancelling the picker sends nothing and leaves the view unchanged.
            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 设置引用数据
     * @param quoteMsgModel
     */
    public void setQuoteMsgModel(PrivateLetterMsgModel quoteMsgModel) {
        this.quoteMsgModel = quoteMsgModel;
        if (quoteMsgModel==null)
            return;
        ll_quote_bg.setVisibility(VISIBLE);
        String showStr=quoteMsgModel.getName();
        // Preview text is the sender name plus a suffix. Type 0 appends the message content, types
        // 1 to 3 append a voice, image or video label, and any other type shows only the name.
        switch (quoteMsgModel.getType()){
            case 0:
                showStr+="："+quoteMsgModel.getContent();
                break;
            case 1:
                showStr+="：[语音]";
                break;
            case 2:
                showStr+="：[图片]";
                break;
            case 3:
                showStr+="：[视频]";
                break;
        }
        tv_quote_content.setText(showStr);
    }

    /**
     * 通知
     */
    public interface PrivateLetterSendViewListener{
        //发送消息回调
        void privateLetterSend(PrivateLetterMsgModel msgModel);
    }

    public void setLetterSendViewListener(PrivateLetterSendViewListener letterSendViewListener) {
        this.letterSendViewListener = letterSendViewListener;
    }

    /**
     * 发送文本数据
     * @param value
     */
    void sendTextMsg(String value,String atUid){
        // Empty text is rejected with a toast and no message is built.
        if (TextUtils.isEmpty(value)){
            SimpleUtils.setToast("请输入发送内容");
            return;
        }
        // Without a stored user, nothing is sent and no message is shown.
        UserMessage userMessage= UserFule.GetUser(getContext());
        if (userMessage==null)
            return;
        PrivateLetterMsgModel sendModel=new PrivateLetterMsgModel();
        sendModel.setName(userMessage.getUsername());
        sendModel.setSelf(true);
        sendModel.setUserpic(userMessage.getUserimg());
        sendModel.setType(0);
        sendModel.setContent(value);
        sendModel.setSend(true);
        sendModel.setProgress(0);
        sendModel.setAtUid(atUid);
        sendModel.setZtid(ztid);
        sendModel.setMsgtype(msgtype);
        //判断是否有引用消息，有的话直接赋值
        if (quoteMsgModel!=null){
            // Copies only name, content, type and id from the quoted message into a new QuoteBean.
            PrivateLetterMsgModel.QuoteBean quoteBean=new PrivateLetterMsgModel.QuoteBean();
            quoteBean.setName(quoteMsgModel.getName());
            quoteBean.setContent(quoteMsgModel.getContent());
            quoteBean.setType(quoteMsgModel.getType());
            quoteBean.setId(quoteMsgModel.getId());
            sendModel.setQuote(quoteBean);
            //发送之后直接清空
            quoteMsgModel=null;
            ll_quote_bg.setVisibility(GONE);
            tv_quote_content.setText("");
        }
        if (letterSendViewListener !=null)
            letterSendViewListener.privateLetterSend(sendModel);
    }

    /**
     * 发送文件数据，包含语音等
     * @param url
     */
    void sendFileMsg(String url,int type){
        // Type follows the same codes as the quote preview (1 voice, 2 image or emoji, 3 video),
        // and content holds the URL or local path. No atUid or quote is attached, so a pending
        // quote stays for the next text message.
        UserMessage userMessage= UserFule.GetUser(getContext());
        if (userMessage==null)
            return;
        PrivateLetterMsgModel sendModel=new PrivateLetterMsgModel();
        sendModel.setName(userMessage.getUsername());
        sendModel.setSelf(true);
        sendModel.setUserpic(userMessage.getUserimg());
        sendModel.setType(type);
        sendModel.setContent(url);
        sendModel.setSend(true);
        sendModel.setProgress(0);
        sendModel.setZtid(ztid);
        sendModel.setMsgtype(msgtype);
        if (letterSendViewListener !=null)
            letterSendViewListener.privateLetterSend(sendModel);
    }
}
