package com.lanrozo.z_seedo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.host.Host;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.util.ReflectionHelpers;

/** What the z_seedo tests share: the pages of an exam pager, the rows of a list, and the answers of the app's requests. */
public final class SeeDoHost {

    private SeeDoHost() {
    }

    /**
     * As after a fresh start of the process: no screen is current yet. Robolectric gives every test a new application
     * but keeps statics, and BaseActivity.getInstance() (the context the answer screens are started from) would still
     * name a screen of an earlier test, whose starts no longer reach this test's application.
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(BaseActivity.class, "instance", null);
    }

    /** The view of page i of an exam pager, once the pager has built it. */
    public static View page(ViewPager pager, int i) {
        assertTrue("page " + i, Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > i
                && item(pager, i).getView() != null, 5000));
        return item(pager, i).getView();
    }

    private static Fragment item(ViewPager pager, int i) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The item view at position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A callback that keeps the answer an app request delivers. */
    public static final class Answer<T> implements RequestObserver.RequestObserverNext<AllDataState<T>> {
        private final AtomicReference<AllDataState<T>> value = new AtomicReference<>();

        @Override
        public void Next(AllDataState<T> state) {
            value.set(state);
        }

        @Override
        public void getDisposable(Disposable d) {
        }

        @Override
        public void onError() {
        }

        /** The answer, waiting for it on the main looper. */
        public AllDataState<T> get() {
            assertTrue("no answer", Host.idleUntil(() -> value.get() != null, 5000));
            return value.get();
        }
    }
}
