/*
 * Checks the score report of a multiple-choice paper and its two analysis screens against the test
 * backend. A paper is created, answered with one right, one wrong and one blank answer, and
 * graded, and the report opens with that result as JSON. The error-analysis button lists only the
 * wrong questions, and a row reveals its analysis on tap. The all-analysis button lists every
 * question, with a tick or a cross beside the user's answer.
 */
package com.lanrozo.z_seedo.ChooseResultParsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.DoChooseSubmitModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.ChooseResult.ChooseResultActivity;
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
public class ChooseResultParsingActivityTest {

    @Before
    public void setUp() throws Exception {
        SeeDoHost.freshProcess();
        Host.backend();
        StartConfig.save();
        Host.signIn("1101");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Counts the items the quick adapter holds, not the views laid out on screen.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void theReportExplainsAllOrOnlyTheWrongAnswers() throws Exception {
        // a handed-in paper: 1 right, 2 wrong, 3 left open
        SeeDoHost.Answer<DoModel> paper = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamAM(paper, null, "8102", "0", "4", "0", "");
        SeeDoHost.Answer<DoChooseSubmitModel> report = new SeeDoHost.Answer<>();
        // Answers are comma-separated per question, and an empty slot is a question left open.
        // Traced: question 1 with A is right, question 2 with B is wrong against reference D, and
        // question 3 is blank and so wrong. That gives a score of 1, two rows in the wrong list
        // and three in the full list.
        SeeDoRequestServiceFactory.ExamMAMResult(report, null, paper.get().getData().getNewid(), "A,B,,", "1");
        RouteActivity.getChooseResultActivity("模拟卷（二）", ZwGson.GsonString(report.get().getData()));
        ChooseResultActivity result = (ChooseResultActivity) Host.next();
        assertEquals("1", SeeDoHost.text(result, R.id.ChooseResult_Points));

        result.findViewById(R.id.ChooseResult_ErrorParsing).performClick();
        ChooseResultParsingActivity wrong = (ChooseResultParsingActivity) Host.next();
        assertEquals("错题解析", SeeDoHost.text(wrong, R.id.Include_Title_Text));
        assertEquals("模拟卷（二）", SeeDoHost.text(wrong, R.id.ChooseResultParsing_Title));
        RecyclerView list = wrong.findViewById(R.id.ChooseResultParsing_Recycler);
        assertEquals(2, rows(list));
        View row = SeeDoHost.row(list, 0);
        // The first wrong row is question 2, since question 1 was right, and the cross marks the
        // user's B.
        assertEquals("第2题", SeeDoHost.text(row, R.id.ChooseResultParsing_Recycler_Item_index));
        assertEquals("参考答案：D", SeeDoHost.text(row, R.id.ChooseResultParsing_Recycler_Item_TrueAnswer));
        assertEquals("我的答案：B ×", SeeDoHost.text(row, R.id.ChooseResultParsing_Recycler_Item_FalseAnswer));
        assertEquals("第3题", SeeDoHost.text(SeeDoHost.row(list, 1), R.id.ChooseResultParsing_Recycler_Item_index));

        row.findViewById(R.id.ChooseResultParsing_Recycler_Item_Parsing).performClick();
        // The panel is the third child of ErrorRecord_Layout and must turn visible on tap. Its
        // analysis text arrives later, hence the wait of up to 5000 ms.
        View panel = ((ViewGroup) row.findViewById(R.id.ErrorRecord_Layout)).getChildAt(2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        TextView analysis = panel.findViewById(com.lanrozo.z_comments.R.id.Comments_Parsing);
        assertTrue(Host.idleUntil(() -> analysis.getText().toString().contains("购买保险把风险的财务后果转给第三方"), 5000));

        // The same report screen is tapped again. This button opens the full list, where question
        // 1 shows a tick.
        result.findViewById(R.id.ChooseResult_AllParsing).performClick();
        ChooseResultParsingActivity all = (ChooseResultParsingActivity) Host.next();
        assertEquals("全部解析", SeeDoHost.text(all, R.id.Include_Title_Text));
        RecyclerView allList = all.findViewById(R.id.ChooseResultParsing_Recycler);
        assertEquals(3, rows(allList));
        assertEquals("我的答案：A √", SeeDoHost.text(SeeDoHost.row(allList, 0), R.id.ChooseResultParsing_Recycler_Item_FalseAnswer));
    }
}
