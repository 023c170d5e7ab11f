/*
 * Robolectric tests of case review, each starting a backend with Host.backend(), signing a user
 * in, routing to a screen with RouteActivity and taking the started screen with MeScreens.next().
 * The first test runs the whole round: list, answer screen, detail of the answer, then the list
 * again. The other tests open a reviewed case, the answer screen for an empty answer and the
 * answer screen for a case already handed in. Every opened screen is kept in a field so tearDown
 * can unregister it and its fragments from EventBus and reset Glide and ARouter. The answer text
 * box sits in a CaseTitleFragment that appears late, so page() waits for it before any lookup.
 */
package com.lanrozo.z_me.CaseReadOver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_me.CaseReadOverDetail.CaseReadOverDetailActivity;
import com.lanrozo.z_me.CaseTitle.CaseTitleActivity;
import com.lanrozo.z_me.CaseTitleFragment.CaseTitleFragment;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Case review, the list, answering a case, the reviewed case with the teacher's comment. */
@RunWith(RobolectricTestRunner.class)
public class CaseReviewTest {

    /**
     * A screen stays null when a test never reaches it; MeScreens.tearDown skips nulls, so every
     * test can pass all four.
     */
    private Activity list, answer, detail, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(list, answer, detail, again);
    }

    @Test
    public void anAnsweredCaseWaitsForTheTeacher() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getCaseReadOverActivity();
        list = MeScreens.next();
        assertTrue(list instanceof CaseReadOverActivity);
        assertTrue(MeScreens.shows(list, "项目成本管理案例"));
        MeScreens.tap(list, "项目成本管理案例");
        answer = MeScreens.next();
        assertTrue(answer instanceof CaseTitleActivity);
        // The answer field belongs to the fragment's view, not the activity's layout, so it is
        // looked up through page() once the fragment exists.
        View page = page(answer);
        ((EditText) page.findViewById(R.id.AnalyzePage_Exam_EditText)).setText("CV=-10万，SV=-20万，超支且落后。");
        // The submit button is on the activity itself, so it is found there and not in the
        // fragment's page.
        answer.findViewById(R.id.Analyze_Exam_Submit).performClick();

        detail = MeScreens.next();
        assertTrue(detail instanceof CaseReadOverDetailActivity);
        assertTrue(MeScreens.shows(detail, "CV=-10万，SV=-20万，超支且落后。"));
        assertTrue(MeScreens.shows(detail, "老师尚未批阅，请耐心等待"));
        // Handing in both opens the detail and finishes the answer screen, so a back press would
        // not return to the filled-in form.
        assertTrue(answer.isFinishing());

        // The list is opened a second time because the first one still shows the case as it was
        // before the answer.
        RouteActivity.getCaseReadOverActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "待批阅"));
    }

    @Test
    public void aReviewedCaseOpensWithTheTeachersComment() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getCaseReadOverActivity();
        list = MeScreens.next();
        assertTrue(MeScreens.shows(list, "已批阅"));
        MeScreens.tap(list, "质量管理案例");
        detail = MeScreens.next();
        assertTrue(detail instanceof CaseReadOverDetailActivity);
        assertTrue(MeScreens.shows(detail, "回答正确，可结合工具展开。"));
    }

    @Test
    public void anEmptyAnswerIsAskedAboutThenRefused() throws Exception {
        Host.backend();
        Host.signIn("1002");
        // The answer screen is routed to directly, with case 7001 and "a1", skipping the list.
        RouteActivity.getCaseTitleActivity(7001, "a1");
        answer = MeScreens.next();
        assertTrue(MeScreens.shows(page(answer), "关键路径上的活动A延期3天"));
        // With the field left empty, submitting first asks for confirmation; confirming only gets
        // a toast asking for an answer or a photo.
        answer.findViewById(R.id.Analyze_Exam_Submit).performClick();
        Dialog ask = MeScreens.dialog("还未全部答完，是否提交试卷？");
        assertNotNull(ask);
        ask.findViewById(R.id.btnSure).performClick();
        assertTrue(MeScreens.toast("请填写答案或上传答题图片"));
    }

    @Test
    public void aCaseAlreadyHandedInStillTakesAFontSize() throws Exception {
        Host.backend();
        Host.signIn("1001");
        // User 1001 has already handed in case 7003, so the screen opens with a toast, yet its
        // controls still respond.
        RouteActivity.getCaseTitleActivity(7003, "b1");
        answer = MeScreens.next();
        assertTrue(MeScreens.toast("该案例已提交，请等待老师批阅"));
        answer.findViewById(R.id.small).performClick();
        // The default of 14f is returned only when nothing is stored, so reading 12f shows that
        // the tap on the small button wrote the size.
        assertEquals(12f, new SharedPreferencesHelper(answer, "examstyle").getSharedPreference("fontsize", 14f));
    }

    /**
     * Waits up to 5000 ms for the CaseTitleFragment's view. fragmentView throws an AssertionError
     * while no such fragment is attached, and the lambda counts that as not yet. If the fragment
     * never comes, the final call throws and the test fails there.
     */
    private static View page(Activity answer) {
        Host.idleUntil(() -> {
            try {
                return MeScreens.fragmentView(answer, CaseTitleFragment.class) != null;
            } catch (AssertionError e) {
                return false;
            }
        }, 5000);
        return MeScreens.fragmentView(answer, CaseTitleFragment.class);
    }
}
