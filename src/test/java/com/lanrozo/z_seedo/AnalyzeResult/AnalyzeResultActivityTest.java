/*
 * Drives the case-analysis flow end to end against the test backend: it creates a paper, hands in
 * two answers through the request factory, fetches the graded result and opens the result screen
 * with that result as JSON. Each request's Answer waits on the main looper, so the calls must run
 * in the order shown, because each one needs ids from the one before. The screen is then checked
 * for its titles, one row per answer, the photo shown inside the first answer and the analysis a
 * row reveals.
 */
package com.lanrozo.z_seedo.AnalyzeResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.lanrozo.z_seedo.Model.AnlyzePresenterReslut;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;
import com.lanrozo.z_seedo.SeeDoHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyzeResultActivityTest {

    @Before
    public void setUp() throws Exception {
        // Statics outlive each Robolectric application, so they are reset before the backend and
        // the signed-in user are set up.
        SeeDoHost.freshProcess();
        Host.backend();
        StartConfig.save();
        Host.signIn("1102");
    }

    @After
    public void tearDown() {
        // Glide and ARouter keep singletons across tests, and ARouter's destroy only acts in debug
        // mode, hence openDebug first.
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void theResultShowsTheHandedInAnswersWithTheirPhotoAndAnalysis() throws Exception {
        // a case paper handed in the way AnalyzePresenter hands it in: one answer per question, the last one ends it
        SeeDoHost.Answer<DoModel> paper = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamAM(paper, null, "8302", "0", "7", "0", null);
        DoModel p = paper.get().getData();
        SeeDoHost.Answer<Object> first = new SeeDoHost.Answer<>();
        // The first answer carries a photo path and typed text with the end flag false, so the
        // paper stays open.
        SeeDoRequestServiceFactory.InsertExamMAL(SeeDoHost.photo("table.png", 0xFF22AA66).getAbsolutePath(), "1", p.getNewid(),
                p.getDataList().get(0).getTid(), null, "PV=3000，EV=2500，AC=2800。", false, p.getSjtype(), p.getExamTitle(), first);
        assertEquals(0, first.get().getState());
        SeeDoHost.Answer<AnlyzePresenterReslut> last = new SeeDoHost.Answer<>();
        // An empty photo path and the end flag true: this answer closes the paper, and its reply
        // carries the aid the result request needs.
        SeeDoRequestServiceFactory.InsertExamMAL("", "1", p.getNewid(), p.getDataList().get(1).getTid(), null, "赶工并控制成本。",
                true, p.getSjtype(), p.getExamTitle(), last);
        SeeDoHost.Answer<AnalyzeModel> result = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamMALResult(p.getNewid(), null, last.get().getData().getAid(), result);

        RouteActivity.getAnalyzeResultActivity(ZwGson.GsonString(result.get().getData()));
        AnalyzeResultActivity a = (AnalyzeResultActivity) Host.next();
        assertEquals("答题结果", SeeDoHost.text(a, R.id.Include_Title_Text));
        assertEquals("系统集成项目管理工程师案例分析模拟卷（二）", SeeDoHost.text(a, R.id.AnalyzeResult_Title));
        RecyclerView list = a.findViewById(R.id.AnalyzeResult_Recycler);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View row = SeeDoHost.row(list, 0);
        assertTrue(SeeDoHost.text(row, R.id.AnalyzeResult_Recycler_Item_Content).contains("第4周末"));
        TextView mine = row.findViewById(R.id.AnalyzeResult_Recycler_Item_MyAS);
        assertTrue(mine.getText().toString().startsWith("PV=3000，EV=2500，AC=2800。"));
        // The photo sent with the first answer shows up as exactly one ImageSpan after the typed
        // text. The second answer sent no photo, so its text matches exactly.
        Spanned shown = (Spanned) mine.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals("赶工并控制成本。", SeeDoHost.text(SeeDoHost.row(list, 1), R.id.AnalyzeResult_Recycler_Item_MyAS));

        // row(list, 1) scrolled the list, so row 0 is looked up again instead of reusing a view
        // that may have been recycled.
        row = SeeDoHost.row(list, 0);
        row.findViewById(R.id.AnalyzeResult_Recycler_Item_Parsing).performClick();
        // The analysis panel is the third child of the row layout. Its text arrives after the tap,
        // so the check waits up to 5000 ms.
        View panel = ((ViewGroup) row.findViewById(R.id.AnalyzeResult_Layout)).getChildAt(2);
        TextView analysis = panel.findViewById(com.lanrozo.z_comments.R.id.Comments_Parsing);
        assertTrue(Host.idleUntil(() -> analysis.getText().toString().contains("SV=EV-PV"), 5000));
    }
}
