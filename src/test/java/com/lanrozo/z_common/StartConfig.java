package com.lanrozo.z_common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * What the start screen leaves behind for the screens after it: the public configuration from publicClass.ashx,
 * saved as WelcomePresenter saves it ("PUBMODEL"/"KEY"). Views hosted on their own need it.
 */
public final class StartConfig {

    private StartConfig() {
    }

    public static void save() throws IOException {
        Request request = new Request.Builder()
                .url(Host.backend().baseUrl() + "appcode/publicClass.ashx")
                .post(new FormBody.Builder().build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            AllDataState<PublicModel> state = new Gson().fromJson(response.body().string(),
                    new TypeToken<AllDataState<PublicModel>>() { }.getType());
            new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "PUBMODEL").putBase64("KEY", state.getData());
        }
    }
}
