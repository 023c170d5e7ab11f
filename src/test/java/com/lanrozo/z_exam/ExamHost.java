package com.lanrozo.z_exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.lanrozo.WangKao.Net.MainRequestService;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** What the z_exam tests share: the start's public configuration, and where the app's routes led. */
public final class ExamHost {

    private ExamHost() {
    }

    /** The public configuration from the stand-in's provider, kept as the start screen keeps it. */
    public static void publicConfig() throws Exception {
        Response<AllDataState<PublicModel>> res = new Retrofit.Builder().baseUrl(RetrofitServiceManager.PROVIDER)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(MainRequestService.class).publicClass1().execute();
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "PUBMODEL").putBase64("KEY", res.body().getData());
    }

    /** ARouter's reports of paths no screen in this build answers. */
    private static final List<String> lost = new CopyOnWriteArrayList<>();

    public static void watchRoutes() {
        lost.clear();
        ARouter.setLogger(new DefaultLogger() {
            @Override
            public void warning(String tag, String message) {
                lost.add(String.valueOf(message));
                super.warning(tag, message);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static void unwatchRoutes() {
        ARouter.setLogger(new DefaultLogger());
    }

    /**
     * The app navigated to path: the started intent when that screen is in the build, else null once ARouter
     * reported it was asked for path (the screen belongs to a part that has not joined this build).
     */
    public static Intent routed(String path) {
        Class<?> destination = destination(path);
        if (destination == null) {
            assertTrue("asked for " + path + ": " + lost, lost.stream().anyMatch(m -> m.contains("[" + path + "]")));
            return null;
        }
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("started " + path, intent);
        assertEquals(destination.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Class<?> destination(String path) {
        try {
            IRouteGroup group = (IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + path.split("/")[1])
                    .getDeclaredConstructor().newInstance();
            Map<String, RouteMeta> routes = new HashMap<>();
            group.loadInto(routes);
            return routes.containsKey(path) ? routes.get(path).getDestination() : null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen a route names, as the app does (ARouter, then the started activity). */
    public static android.app.Activity open(com.alibaba.android.arouter.facade.Postcard postcard) throws Exception {
        postcard.navigation();
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        return Host.next();
    }

    /** The rows a list's adapter holds (not counting a load-more footer); 0 before it has an adapter. */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The item view at position of a list, laid out. */
    public static View item(RecyclerView list, int position) {
        Host.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }
}
