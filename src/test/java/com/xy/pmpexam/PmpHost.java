package com.xy.pmpexam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.xy.pmpexam.fragment.ChoiceContentF;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the PMP engine tests share: the chooser as callers open it, pages, options and the answer card. */
public final class PmpHost {

    private PmpHost() {
    }

    /** The chooser (SimpleUtils.answer_middle) as a caller screen opens it; null when it showed none. */
    public static Dialog chooser(int menu, int eid, int sid, int categoryId, String day, int max) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleUtils.answer_middle(caller, menu, eid, sid, categoryId, day, max, 0);
        Host.idleUntil(() -> chooserShowing() != null, 5000);
        return chooserShowing();
    }

    /** The chooser when one is showing, else null. */
    public static Dialog chooserShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_sure) != null ? d : null;
    }

    /** Picks the mode in row, confirms, and opens the paper the app starts, once its questions are in. */
    public static Activity start(Dialog chooser, int row) throws Exception {
        RecyclerView modes = chooser.findViewById(R.id.rv_exam_model);
        Host.idle();
        modes.findViewHolderForAdapterPosition(row).itemView.performClick();
        chooser.findViewById(R.id.tv_sure).performClick();
        Activity a = Host.next();
        assertNotNull("the paper screen", a);
        loaded(a);
        return a;
    }

    /** Waits until the screen's pager holds its questions. */
    public static void loaded(Activity a) {
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        assertTrue("questions loaded", Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 5000));
        Host.idle();
    }

    public static int pages(Activity a) {
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The question on page i (the page is made current so that its view exists). */
    public static ChoiceContentF page(ViewPager pager, int i) {
        if (pager.getCurrentItem() != i) {
            pager.setCurrentItem(i, false);
        }
        Host.idle();
        ChoiceContentF f = (ChoiceContentF) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        assertNotNull("page " + i, f.getView());
        return f;
    }

    /** Option row k of the first option group of a question, laid out. */
    public static View option(ChoiceContentF f, int k) {
        RecyclerView options = f.getView().findViewById(R.id.rv_options);
        Host.idle();
        RecyclerView.ViewHolder h = options.findViewHolderForAdapterPosition(k + 1);
        assertNotNull("option " + k, h);
        return h.itemView;
    }

    /** The content of the popup (answer card) showing last, or null. */
    public static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /** The texts of a list's rows (the adapter's data). */
    public static java.util.List<String> cells(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (list.getAdapter() != null) {
            for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    /** The sid of the paper a PmpExamActivity has open (its presenter keeps it for saving and submitting). */
    public static int paperSid(Activity exam) throws Exception {
        java.lang.reflect.Field f = com.lanrozo.z_base.MvpActivity.class.getDeclaredField("mvpPresenter");
        f.setAccessible(true);
        Object presenter = f.get(exam);
        java.lang.reflect.Field sid = presenter.getClass().getDeclaredField("newSid");
        sid.setAccessible(true);
        return sid.getInt(presenter);
    }

    /**
     * A paper the signed-in user took and submitted through the engine's own calls (CreatExam, InsertExamMAM),
     * with one answer per option group: {sid, sttype, aid}.
     */
    public static int[] submitted(int paper, String... answers) {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        int[] out = new int[3];
        com.xy.pmpexam.net.PmpExamRequestServiceFactory.CreatExam(context, 0, 0, paper, 0, "", 0, 0, new Next<Integer>() {
            @Override
            public void Next(com.lanrozo.z_common.Model.AllDataState<Integer> created) {
                out[0] = created.getData();
            }
        });
        assertTrue("created", Host.idleUntil(() -> out[0] > 0, 5000));
        String json = new com.google.gson.Gson().toJson(java.util.Arrays.asList(answers));
        com.xy.pmpexam.net.PmpExamRequestServiceFactory.InsertExamMAM(context, out[0], json, "1", "[]", "[]", 0, false, "", "[]",
                new Next<com.xy.pmpexam.bean.SubmitB>() {
                    @Override
                    public void Next(com.lanrozo.z_common.Model.AllDataState<com.xy.pmpexam.bean.SubmitB> done) {
                        out[1] = done.getData().getSttype();
                        out[2] = done.getData().getAid();
                    }
                });
        assertTrue("submitted", Host.idleUntil(() -> out[1] > 0, 5000));
        return out;
    }

    private abstract static class Next<T> implements com.lanrozo.z_common.NET.RequestObserver.RequestObserverNext<com.lanrozo.z_common.Model.AllDataState<T>> {
        @Override
        public void onError() {
        }

        @Override
        public void getDisposable(io.reactivex.disposables.Disposable d) {
        }
    }

    /** Confirms the dialog showing last (DialogUtil's prompt) with its sure button. */
    public static void confirm() {
        Host.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a prompt", d);
        d.findViewById(R.id.btnSure).performClick();
    }
}
