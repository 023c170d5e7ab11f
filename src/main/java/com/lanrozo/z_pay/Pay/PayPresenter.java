/*
 * Drives the payment screen. It loads the plan list through pay_inform, fills the spinner and
 * writes the chosen plan's type back into the view. On confirm it starts Alipay or WeChat payment
 * through PayRequestServiceFactory. iszw records the chosen method and is true for Alipay until a
 * WeChat control is tapped. Typelist and Strlist are parallel to the server's data list: index i
 * of each describes the same plan. init needs an attached view with its widgets already found.
 */
package com.lanrozo.z_pay.Pay;

import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_pay.Mode.PayInformModel;
import com.lanrozo.z_pay.Net.PayRequestServiceFactory;
import com.lanrozo.z_pay.R;
import com.lanrozo.z_pay.wxapi.WX_Pay;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter extends BasePresenter<PayView> implements View.OnClickListener {

    /**
     * Set only after pay_inform returns state 0; setSpinner and the spinner listener read plan
     * details from it by position.
     */
    private PayInformModel payInformModel;
    private boolean iszw = true;
    /**
     * Both lists only grow; each run of setView appends the loaded plans again.
     */
    private List<PayType> Typelist = new ArrayList<>();
    private List<String> Strlist = new ArrayList<>();

    @Override
    public void init() {
        setView();
        Click();
    }

    @Override
    public void setView() {
        // The user name is prefilled only when a non-empty token exists and a stored user is
        // found; otherwise the field stays as laid out.
        if(SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("") && UserFule.GetUser(mvpView.getActivityContext()) != null){
            mvpView.getPay_UserName().setText(UserFule.GetUser(mvpView.getActivityContext()).getUsername());
        }
        mvpView.getInclude_Title_Close().setOnClickListener((view) -> {
            mvpView.getThisActivity().finish();
        });
        mvpView.getInclude_Title_Text().setText("在线付款");
        // Asynchronous: the spinner is filled only when Next receives the response on the main
        // thread.
        PayRequestServiceFactory.pay_inform(mvpView.getActivityContext(),
                mvpView.getType(),
                mvpView.getPay(),
                mvpView.getYh(),
                mvpView.getGoods(),
                new RequestObserver.RequestObserverNext<AllDataState<PayInformModel>>() {
            @Override
            public void Next(AllDataState<PayInformModel> data) {
                // State 0 stores the model, renders its pay explanation as HTML, and builds one
                // PayType and one spinner label per plan before calling setSpinner. Any other
                // state just shows the message.
                if(data.getState() == 0){
                    payInformModel = data.getData();
                    SimpleUtils.LookHtmlText(payInformModel.getPayExplain(),mvpView.getPay_paytext(),mvpView.getActivityContext());
                    for(int i = 0 ; i < data.getData().getDataList().size(); i++){
                        Typelist.add(new PayType(i,data.getData().getDataList().get(i).getType()));
                        Strlist.add(data.getData().getDataList().get(i).getPayname());
                    }
                    setSpinner();
                }else{
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            // Errors and the subscription handle are ignored here, so a failed load leaves the
            // spinner empty.
            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }

    private void setSpinner(){
        mvpView.getPay_Spinner().setItems(Strlist);
        // Picking a plan shows its services and its price in red, and writes its type into the
        // view so the next order uses it.
        mvpView.getPay_Spinner().setOnItemSelectedListener((view, position, id, item) -> {
            mvpView.getPay_services().setText(payInformModel.getDataList().get(position).getServices());
            SimpleUtils.LookHtmlText("共计：<font color='#ff0000'>" + payInformModel.getDataList().get(position).getPrice() + "</font>元",mvpView.getPay_Price(),mvpView.getActivityContext());
            mvpView.setType(payInformModel.getDataList().get(position).getType());
        });
        // A routed type preselects the plan with the same type. If none matches, the first plan
        // is used as with type -1.
        boolean matched = false;
        // A routed type of -1 skips the search. The loop has no break, so if two plans share the
        // type, the later index is selected. Example: Typelist [(0,5),(1,7)] with type 7 selects
        // index 1 and shows plan 1's price.
        if(mvpView.getType() != -1){
            for(PayType data : Typelist){
                if(data.getType() == mvpView.getType()){
                    mvpView.getPay_Spinner().setSelectedIndex(data.getIndex());
                    mvpView.getPay_services().setText(payInformModel.getDataList().get(data.getIndex()).getServices());
                    SimpleUtils.LookHtmlText("共计：<font color='#ff0000'>" + payInformModel.getDataList().get(data.getIndex()).getPrice() + "</font>元",mvpView.getPay_Price(),mvpView.getActivityContext());
                    matched = true;
                }
            }
        }
        // Fallback when no plan matched: the first plan is shown. Example: type 9 with Typelist
        // [(0,5),(1,7)] matches nothing, so the type becomes 5 and index 0 is selected.
        if(!matched && (mvpView.getType() == -1 || !Typelist.isEmpty())){
            // The routed type is replaced here because it matched no plan, and the order calls
            // must carry a real plan's type.
            mvpView.setType(payInformModel.getDataList().get(0).getType());
            mvpView.getPay_Spinner().setSelectedIndex(0);
            mvpView.getPay_services().setText(payInformModel.getDataList().get(0).getServices());
            SimpleUtils.LookHtmlText("共计：<font color='#ff0000'>" + payInformModel.getDataList().get(0).getPrice() + "</font>元",mvpView.getPay_Price(),mvpView.getActivityContext());
        }
    }

    //点击事件
    private void Click(){
        // Each radio button and its surrounding row share this one handler, so tapping either
        // selects the same method.
        mvpView.getPay_weixin().setOnClickListener(this);
        mvpView.getPay_zhifubao().setOnClickListener(this);
        mvpView.getPay_weixins().setOnClickListener(this);
        mvpView.getPay_zhifubaos().setOnClickListener(this);
        mvpView.getPay_Determine().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Row and button branches behave identically: check one method, uncheck the other, and set
        // iszw to match.
        if (id == R.id.Pay_weixin) {
            mvpView.getPay_zhifubao().setChecked(false);
            mvpView.getPay_weixin().setChecked(true);
            iszw = false;
        } else if (id == R.id.Pay_zhifubao) {
            mvpView.getPay_zhifubao().setChecked(true);
            mvpView.getPay_weixin().setChecked(false);
            iszw = true;
        } else if (id == R.id.Pay_weixins) {
            mvpView.getPay_zhifubao().setChecked(false);
            mvpView.getPay_weixin().setChecked(true);
            iszw = false;
        } else if (id == R.id.Pay_zhifubaos) {
            mvpView.getPay_zhifubao().setChecked(true);
            mvpView.getPay_weixin().setChecked(false);
            iszw = true;
        } else if (id == R.id.Pay_Determine) {
            // Sends the current view type, which setSpinner or a selection may have changed from
            // the routed one, and the trimmed user name.
            if(iszw){
                PayRequestServiceFactory.alipay(mvpView.getType(),
                        mvpView.getPay_UserName().getText().toString().trim(),
                        mvpView.getToken(),
                        mvpView.getPay(),
                        mvpView.getYh(),
                        mvpView.getGoods(),
                        mvpView.getActivityContext());
            }else{
                // WeChat is checked first; without the app installed, only a message is shown and
                // no order is requested.
                if(new WX_Pay(mvpView.getActivityContext()).isWeChatAppInstalled(mvpView.getActivityContext())){
                    PayRequestServiceFactory.WxPay(mvpView.getType(),
                            mvpView.getPay_UserName().getText().toString().trim(),
                            mvpView.getToken(),
                            mvpView.getPay(),
                            mvpView.getYh(),
                            mvpView.getGoods(),
                            mvpView.getActivityContext());
                }else{
                    SimpleUtils.setToast("未安装微信客户端无法支付");
                }
            }
        }
    }

    /**
     * Pairs a spinner position with its plan type, so setSpinner can find the index to select for
     * a routed type.
     */
    public static class PayType{
        int index;
        int type;

        public PayType(int index, int type) {
            this.index = index;
            this.type = type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
