/*
 * Builds the wrong-question settings list and acts on its clicks. setView styles the title bar,
 * loads the stored auto-remove preference and binds one row per settings model. Two switch rows
 * share a single boolean, so exactly one of them appears on, and toggling either one saves the new
 * value and rebinds the list. The clear-all row runs a two-step request: a first call whose
 * successful reply opens a confirmation dialog, then a second call, made when the user confirms,
 * whose message is shown as a toast.
 */
package com.lanrozo.z_me.ErrorSettings;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.MeItemModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;
import com.github.iielse.switchbutton.SwitchView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ErrorSettingsPresenter extends BasePresenter<ErrorSettingsView> {

    /**
     * Each item's getActivity value chooses how its row is bound: AutoRemove, NoRemove or
     * AllRemove. Any other value shows a plain switch with no listener.
     */
    private ArrayList<MeItemModel> settings = MeItemModel.getErrorSettings();        // 错题设置项
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * true means wrong questions answered correctly are removed automatically. It is overwritten
     * from ThemeManager in setView before the first bind.
     */
    private boolean isErrorRightRemove = true;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Layout().setBackgroundColor(Color.parseColor("#ffffff"));
        mvpView.getInclude_Title_Text().setText("错题设置");
        mvpView.getInclude_Title_Text().setTextColor(Color.parseColor("#333333"));
        mvpView.getInclude_Title_Close().setImageResource(R.mipmap.me_set_back);
        mvpView.getInclude_Title_Close().setOnClickListener(view2 -> mvpView.getThisActivity().finish());
        // The stored preference must be read before setSettingsAdapter, because the binder uses it
        // to set each switch's initial state.
        isErrorRightRemove = ThemeManager.getErrorRightRemove(mvpView.getActivityContext());
        setSettingsAdapter();
    }

    void setSettingsAdapter()
    {
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.me_settings_recycler_item, mvpView.getActivityContext(), settings,
                (simpleViewHolder,object)->
                {
                    MeItemModel meItem = (MeItemModel) object;
                    simpleViewHolder.setText(R.id.tv_left,meItem.getTitle());
                    ImageView imageView = (ImageView) simpleViewHolder.getView(R.id.iv_left_image);
                    imageView.setVisibility(View.GONE);
                    SwitchView switchView = (SwitchView)simpleViewHolder.getView(R.id.switch_view);
                    switchView.setVisibility(View.VISIBLE);
                    // The two switch rows mirror each other. For example, with the value true,
                    // AutoRemove shows on and NoRemove shows off. Clicking a switch that is
                    // already on sets the same value again, so it stays on rather than turning
                    // off.
                    if(meItem.getActivity().equals("AutoRemove"))
                    {
                        switchView.setOpened(isErrorRightRemove);
                        switchView.setOnClickListener(view -> setErrorRightRemove(true));
                    }
                    else if(meItem.getActivity().equals("NoRemove"))
                    {
                        switchView.setOpened(!isErrorRightRemove);
                        switchView.setOnClickListener(view -> setErrorRightRemove(false));
                    }
                    else if(meItem.getActivity().equals("AllRemove"))
                    {
                        // The clear-all row swaps its switch for the image, and the row's click is
                        // handled by the item listener below.
                        imageView.setVisibility(View.VISIBLE);
                        switchView.setVisibility(View.GONE);
                    }
                });
        mvpView.getRvSettings().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getRvSettings().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
        // Only the AllRemove row reacts to an item click. It starts the first, unconfirmed step of
        // clearing.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter,view,position)->
        {
            if(settings.get(position).getActivity().equals("AllRemove"))
                delAllError(false);
        });

    }

    /**
     * Saves the choice, then rebinds every row so that both switches show the new state together.
     */
    void setErrorRightRemove(boolean isOpen)
    {
        isErrorRightRemove = isOpen;
        ThemeManager.setErrorRightRemove(mvpView.getActivityContext(), isOpen);
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * An empty server message falls back to the built-in prompt asking whether to clear all wrong
     * questions. Cancelling does nothing.
     */
    void clearAllErrorUtil(String str)
    {
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.show( mvpView.getActivityContext(), TextUtils.isEmpty(str) ? "是否清除所有错题？":str, "确定", new DialogUtil.DialogButtonListener() {
            @Override
            public void sure() {
                delAllError(true);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * isSure is false for the first call, from the row click, and true for the call made after the
     * dialog's confirm. With state 0, the first call opens the dialog and the second shows a
     * toast. Any other state shows the message as a toast on either call.
     */
    void delAllError(boolean isSure)
    {
        MeRequestServiceFactory.DelAllExamErrors(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState o) {
                if (o.getState() == 0) {
                    if(isSure)
                        SimpleUtils.setToast(o.getMessage());
                    else
                        clearAllErrorUtil(o.getMessage());
                }
                else
                    SimpleUtils.setToast(o.getMessage());
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        },mvpView.getActivityContext(),isSure,"3");
    }

}
