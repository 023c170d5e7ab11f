package com.lanrozo.z_home;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.lanrozo.WangKao.Net.MainRequestService;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** What the z_home tests share: the start's public configuration, opening routed screens, finding text on them. */
public final class HomeHost {

    private HomeHost() {
    }

    /** The stand-in, with the public configuration kept as the start screen keeps it. */
    public static void start() throws Exception {
        Host.backend();
        Response<AllDataState<PublicModel>> res = new Retrofit.Builder().baseUrl(RetrofitServiceManager.PROVIDER)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(MainRequestService.class).publicClass1().execute();
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "PUBMODEL").putBase64("KEY", res.body().getData());
    }

    /** Opens the screen a route names, as the app does (ARouter, then the started activity). */
    public static Activity open(Postcard postcard) throws Exception {
        postcard.navigation();
        return Host.next();
    }

    /** The visible view showing text (a substring) in the view tree, or null. */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    public static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Idles until the activity shows text. */
    public static boolean shows(Activity a, String text) {
        return Host.idleUntil(() -> find(a, text) != null, 5000);
    }

    /** Taps the view showing text: its row when it sits in a list, else the view itself. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text, v);
        View row = v;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                v = row;
                break;
            }
            row = (View) p;
        }
        v.performClick();
        Host.idle();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }
}
