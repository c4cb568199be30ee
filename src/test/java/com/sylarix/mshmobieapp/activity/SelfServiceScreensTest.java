/*
 * Checks the self-service leave and query menus and the leave-record list against the queue
 * backend set up by QueueTestSupport. The menu tests tap each entry and read the intent it starts
 * through started, checking the target WebViewActivity, its title, URL and share flag. The record
 * test waits for the list to load, then opens and uses the title menu.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sylarix.mshmobieapp.activity.QueueTestSupport.await;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Self-service leave and query menus, and the leave-record list. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceScreensTest {
    private QueueTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new QueueTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void leaveMenuOpensItsThreeWebPages() {
        QjActivity a = Robolectric.buildActivity(QjActivity.class).setup().get();
        // The three arrays are index-aligned: entry i is tapped and must open the page whose URL
        // contains keys[i], with title titles[i].
        int[] rows = {R.id.ll_qj_apply, R.id.ll_qj_sp, R.id.ll_qj_query};
        String[] keys = {"agentLeaveInput", "agentApprovalList", "agentLeaveList"};
        String[] titles = {"请假申请", "请假审批", "请假查询"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Intent web = started(a);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            String url = web.getStringExtra("url");
            // Every leave page URL must also carry a userId parameter.
            assertTrue(url, url.contains(keys[i]) && url.contains("userId="));
        }
    }

    @Test
    public void queryMenuOpensRiskAmountAndSharablePensionPages() {
        QueryActivity a = Robolectric.buildActivity(QueryActivity.class).setup().get();
        a.findViewById(R.id.layout_fxbe).performClick();
        Intent risk = started(a);
        assertTrue(risk.getStringExtra("url").contains("riskMountQuery"));
        // The risk-amount page opens with sharing off ("0"), while the pension page below has it
        // on ("1").
        assertEquals("0", risk.getStringExtra("isShare"));

        a.findViewById(R.id.layout_ylj).performClick();
        Intent pension = started(a);
        String url = pension.getStringExtra("url");
        // The pension URL must end with the htmlType=2 parameter, so nothing may be appended after
        // it.
        assertTrue(url, url.contains("pensionForm") && url.endsWith("&htmlType=2"));
        assertEquals("1", pension.getStringExtra("isShare"));
        assertEquals("绑定个人养老金资金账户", pension.getStringExtra("title"));
    }

    @Test
    public void leaveRecordsListAndTheirMenu() {
        QjQueryActivity a = Robolectric.buildActivity(QjQueryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The leave-record list loads seven rows from the test resources before the menu is
        // tested.
        await(() -> rows(list) == 7);
        a.ivTitleRight.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.layout_record).performClick();
        // Choosing the record item closes the menu popup.
        assertFalse(menu.isShowing());
    }
}
