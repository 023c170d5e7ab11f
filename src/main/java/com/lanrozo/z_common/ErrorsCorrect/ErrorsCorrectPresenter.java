/*
 * Drives the error-correction screen. init sets the title and close button, wires the submit
 * button, then loads the screen's texts and its error-type names for the current qtype. The names
 * fill a list, and a parallel list of picked flags holds each name's state; a tap flips a flag and
 * redraws every item in its picked or unpicked style. Submit joins the picked names with commas
 * and posts them with the tid, the typed text and qtype. The reply's message is always shown as a
 * toast, and state 0 closes the screen.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import android.graphics.Color;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ErrorsCorrectPresenter extends BasePresenter<ErrorsCorrectView> {
    /**
     * Picked flag for each entry of names at the same index, reset to all false whenever a new
     * type list arrives.
     */
    private List<Boolean> booleans = new ArrayList<>();
    /**
     * Type names from the server, in the order they are shown and sent.
     */
    private List<String> names = new ArrayList<>();
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;


    @Override
    public void init() {
        // Placeholder title until a successful load replaces it.
        mvpView.Include_Title_Text().setText("纠错");
        mvpView.Include_Title_Close().setOnClickListener(v->mvpView.getThisActivity().finish());
        setView();
        getData();
    }

    @Override
    public void setView() {
        mvpView.getErrorsCorrect_Submit().setOnClickListener(v->{
            // Counts the picked items so that the first name goes in without a leading comma.
            int click=0;
            StringBuffer stringBuffer=new StringBuffer();
            // The type value sent is the shown name at the same index. Example: with three types
            // and items 0 and 2 picked, names 0 and 2 are joined as "n0,n2".
            for (int i=0;i< booleans.size();i++){
                if (booleans.get(i)){
                    if (click==0){
                        stringBuffer.append(names.get(i)+"");
                    }else {
                        stringBuffer.append(","+names.get(i));
                    }
                    click++;
                }
            }
            // With nothing picked the user is warned and no request is sent.
            if (click==0){
                SimpleUtils.setToast("请选择纠错类型");
                return;
            }
            // The typed text may be empty; only a type selection is required.
            ErrorsCorrectServiceFactory.jiucuo(mvpView.getTid(), mvpView.getErrorsCorrect_EditText().getText().toString(),
                    stringBuffer.toString(), mvpView.getQtype(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                        @Override
                        public void Next(AllDataState<String> model) {
                            SimpleUtils.setToast(model.getMessage());
                            // Any state other than 0 leaves the screen open, so the user can
                            // change the input and submit again.
                            if (model.getState()==0) {
                                mvpView.getThisActivity().finish();
                            }
                        }

                        @Override
                        public void getDisposable(Disposable disposable) {
                        }

                        @Override
                        public void onError() {
                        }
                    });
        });
    }

    private void getData() {
        ErrorsCorrectServiceFactory.jiucuoView(mvpView.getQtype(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<ErrorsCorrectModel>>() {
            @Override
            public void Next(AllDataState<ErrorsCorrectModel> model) {
                // On any state other than 0 only the message is shown, and the list and texts are
                // left as they were.
                if (model.getState()==0){
                    mvpView.Include_Title_Text().setText(model.getData().getTitle());
                    mvpView.getTvTips().setText(model.getData().getTips());
                    mvpView.getTvTipTitle().setText(model.getData().getTypeArr().getTitle());
                    mvpView.getErrorsCorrect_EditText().setHint(model.getData().getPlaceholder());
                    // Both lists are cleared so that a repeated load leaves no old names or flags;
                    // setRecycler refills booleans to the new size.
                    names.clear();
                    booleans.clear();
                    names.addAll(model.getData().getTypeArr().getName());
                    setRecycler();
                }else {
                    SimpleUtils.setToast(model.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setRecycler() {
        // One false flag per name keeps the two lists the same length, which the bind and click
        // code index into.
        for (String str:names){
            booleans.add(false);
        }
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.errorscorrect_recycler_item,
                mvpView.getActivityContext(), names, (helper, item) -> {
            // Picked items get the choose2 image and background with white text; the rest get
            // choose1 with grey text.
            if (booleans.get(helper.getAdapterPosition())){
                GlideUtil.displayImage(mvpView.getThisActivity(),R.mipmap.choose2,helper.getView(R.id.ErrorsCorrect_Item_Image));
                ((TextView)helper.getView(R.id.ErrorsCorrect_Item_TextView)).setTextColor(Color.parseColor("#ffffff"));
                helper.getView(R.id.ErrorsCorrect_Item_layout).setBackgroundResource(R.drawable.choose2);
            }else {
                helper.getView(R.id.ErrorsCorrect_Item_layout).setBackgroundResource(R.drawable.choose1);
                GlideUtil.displayImage(mvpView.getThisActivity(),R.mipmap.choose1,helper.getView(R.id.ErrorsCorrect_Item_Image));
                ((TextView)helper.getView(R.id.ErrorsCorrect_Item_TextView)).setTextColor(Color.parseColor("#999999"));
            }
            helper.setText(R.id.ErrorsCorrect_Item_TextView,(String) item);

        });
        mvpView.getErrorsCorrect_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getErrorsCorrect_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 3));
        // The tap flips only that item's flag, and the whole list is redrawn so that every item
        // shows its current state.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (booleans.get(position)){
                booleans.set(position,false);
            }else {
                booleans.set(position,true);
            }
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        });
    }

}
