/*
 * Tests the commission screens against the QueueTestSupport backend, where every commission reply
 * comes from WAGE and backend.reply swaps that reply before a screen is built.
 * ChargesQueryActivity asks by default for the month two before the current one, with a request
 * type that depends on the branch pref. It turns the reply into a title, an amount and a breakdown
 * table, and a click on a table row starts ChargesDetailedActivity with a type extra.
 * ChargesQuery2Activity takes its requestType and wageNo from its Intent instead. Rows are
 * compared as the pipe-joined strings that texts builds, e.g. "label|amount|".
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.sylarix.mshmobieapp.activity.QueueTestSupport.await;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.idle;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.pref;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.row;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.started;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.status;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.text;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My monthly commission and its breakdown; one item's policies with filter and total. */
@RunWith(RobolectricTestRunner.class)
public class ChargesScreensTest {
    /**
     * The one path all commission screens call.
     */
    private static final String WAGE = "usercenter/agent/01002202";
    /**
     * Rebuilt for every test in setUp.
     */
    private QueueTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new QueueTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String twoMonthsBack() {
        // The default month as yyyyMM, two months before now; in February Calendar.add rolls it
        // back into December of the year before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void commissionShowsItsBreakdownAndOpensTheFirstYearPolicies() {
        ChargesQueryActivity a = Robolectric.buildActivity(ChargesQueryActivity.class).setup().get();
        // The amount is shown with two decimals, and waiting for it means the WAGE reply has been
        // shown.
        await(() -> "12345.60".equals(text(a, R.id.tv_charge_amount)));
        assertTrue(backend.sent(WAGE, "\"requestType\":\"CMSTOP01_Wage\"", "\"agentCode\":\"A1001\"",
                "\"wageNo\":\"" + twoMonthsBack() + "\""));
        assertEquals("本月实发佣金", text(a, R.id.tv_charges_title));
        // a "U" grade shows the org and sub-branch names, not their codes
        assertEquals("北京分公司", text(a, R.id.tv_manage_name));
        assertEquals(View.GONE, a.findViewById(R.id.rl_manage_code).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_fen_position_name).getVisibility());

        RecyclerView table = a.findViewById(R.id.recyclerView_charges_detail_table);
        // The table is expected to hold more than 20 rows.
        assertTrue(rows(table) > 20);
        assertEquals("初年度佣金|800.00|", texts(row(table, 0)));
        // the incentive row has no policies behind it
        row(table, 1).performClick();
        assertEquals("暂无数据!", toast());

        row(table, 0).performClick();
        // The type extra is the request type without its _Wage suffix: CMSTOP01 here, and
        // CMSSZTOP01 on branch 4.
        Intent detail = started(a);
        assertEquals(ChargesDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CMSTOP01", detail.getStringExtra("type"));

        // The policies of 初年度佣金, then filtered by the search box
        ChargesDetailedActivity d = Robolectric.buildActivity(ChargesDetailedActivity.class, detail).setup().get();
        // Two policies whose amounts add up to 800.50.
        assertEquals("共2单", text(d, R.id.tv_total_num));
        assertEquals("800.50", text(d, R.id.tv_total_amount));
        RecyclerView policies = d.findViewById(R.id.recyclerView_charges_detailed);
        assertTrue(texts(row(policies, 0)).contains("P001"));
        EditText search = d.findViewById(R.id.et_search_charges_detailed);
        search.setText("康宁");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Checked straight after the key, with no await, so the filter works on rows already
        // loaded and recomputes the count and total from them: one match, P002, for 300.50.
        assertEquals("共1单", text(d, R.id.tv_total_num));
        assertEquals("300.50", text(d, R.id.tv_total_amount));
        assertTrue(texts(row(policies, 0)).contains("P002"));

        // another month from the year-month picker, once the last refresh has settled
        idle(1000);
        a.findViewById(R.id.layout_filter).performClick();
        // The picker dialog holds two NumberPickers, year first and month second.
        ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.timepicker);
        assertEquals(2, wheels.getChildCount());
        ((NumberPicker) wheels.getChildAt(0)).setValue(2023);
        ((NumberPicker) wheels.getChildAt(1)).setValue(6);
        ((ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(0)).getChildAt(2).performClick();
        // The label shows the month without padding, while the WAGE request pads it to 202306.
        assertEquals("2023年6月", text(a, R.id.tv_selected_date));
        await(() -> backend.sent(WAGE, "\"wageNo\":\"202306\""));
    }

    @Test
    public void wage2021ShowsTheNewcomerQualityAwardOfItsOwn() throws Exception {
        // The reply sets RequestType to the 2021 variant in baseinfo; the amount must read 100.00
        // and the newcomer award row 150.
        backend.reply(WAGE, "{\"body\":{\"code\":\"200\",\"data\":{\"trandata\":{\"baseinfo\":{\"RequestType\":\"CMSTOP01_Wage_2021\"},"
                + "\"Request\":{\"LaWage\":{\"Name\":\"张三\",\"R000000083\":\"100\",\"R000000222\":\"150\",\"MDRTEliteSpecialAward\":\"999\"}}}}}}");
        ChargesQueryActivity a = Robolectric.buildActivity(ChargesQueryActivity.class).setup().get();
        await(() -> "100.00".equals(text(a, R.id.tv_charge_amount)));
        // Built with the plain request type, yet this screen must also follow the 2021 RequestType
        // of the reply.
        ChargesQuery2Activity web = Robolectric.buildActivity(ChargesQuery2Activity.class, new Intent()
                .putExtra("requestType", "CMSTOP01_Wage").putExtra("wageNo", "202403")).setup().get();
        await(() -> "100.00".equals(text(web, R.id.tv_charge_amount)));
        for (RecyclerView table : new RecyclerView[]{a.findViewById(R.id.recyclerView_charges_detail_table),
                web.findViewById(R.id.recyclerView_charges_detail_table)}) {
            int i = 0;
            // The loop has no upper bound, so it relies on the award row being present.
            while (!texts(row(table, i)).startsWith("新人质量优胜奖|")) {
                i++;
            }
            assertTrue(texts(row(table, i)), texts(row(table, i)).startsWith("新人质量优胜奖|150"));
        }
    }

    @Test
    public void commissionRulesAndErrors() throws Exception {
        // only branches 1 and 4 have commission data: no request for another branch
        pref("user_branch_code", "3");
        // With branch 3 the screen shows the toast and the no-data layout without sending WAGE.
        ChargesQueryActivity other = Robolectric.buildActivity(ChargesQueryActivity.class).setup().get();
        await(() -> "未查询到对应类型的佣金信息！".equals(toast()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.layout_no_data).getVisibility());
        assertFalse(backend.sent(WAGE));

        pref("user_branch_code", "1");
        // Branch 1 does send; a status 02 reply shows its message as the toast.
        backend.reply(WAGE, status("02", "工号不存在"));
        Robolectric.buildActivity(ChargesQueryActivity.class).setup();
        await(() -> "工号不存在".equals(toast()));

        // the wage system's own code must be 200 too
        backend.reply(WAGE, "{\"body\":{\"code\":\"500\",\"message\":\"薪资系统繁忙\"}}");
        ChargesQueryActivity busy = Robolectric.buildActivity(ChargesQueryActivity.class).setup().get();
        await(() -> "薪资系统繁忙".equals(toast()));
        // After a failed reply the rl_zy_code section stays hidden.
        assertEquals(View.GONE, busy.findViewById(R.id.rl_zy_code).getVisibility());
    }

    @Test
    public void branchFourShowsItsWageTypeAndTheLongServicePolicies() throws Exception {
        pref("user_branch_code", "4");
        // Branch 4 replies use upper-case keys such as NAME and SUMMONEY, and the amount shows
        // SUMMONEY, 900, as 900.00.
        backend.reply(WAGE, "{\"body\":{\"code\":\"200\",\"data\":{\"trandata\":{\"Request\":{"
                + "\"LaWage\":{\"NAME\":\"赵六\",\"AGENTCODE\":\"S2002\",\"SUMMONEY\":\"900\",\"K13\":\"120\",\"F03\":\"60\"},"
                + "\"LongServiceAwardsDetail\":[{\"POLNO\":\"L9\",\"RISKNAME\":\"长险\",\"P11\":\"钱七\",\"FYC\":\"120\",\"TRANSMONEY\":\"1\"}]}}}}}");
        ChargesQueryActivity a = Robolectric.buildActivity(ChargesQueryActivity.class).setup().get();
        await(() -> "900.00".equals(text(a, R.id.tv_charge_amount)));
        // Branch 4 sends CMSSZTOP01_Wage, and the title text changes with it.
        assertTrue(backend.sent(WAGE, "\"requestType\":\"CMSSZTOP01_Wage\""));
        assertEquals("实发薪资", text(a, R.id.tv_charges_title));
        assertEquals("赵六", text(a, R.id.tv_charge_name));

        RecyclerView table = a.findViewById(R.id.recyclerView_charges_detail_table);
        // Keeps the last row with that label; it stays at -1 if none matches.
        int longService = -1;
        for (int i = 0; i < rows(table); i++) {
            if (texts(row(table, i)).startsWith("长期服务奖金|")) {
                longService = i;
            }
        }
        row(table, longService).performClick();
        Intent detail = started(a);
        assertEquals("CMSSZTOP01", detail.getStringExtra("type"));
        ChargesDetailedActivity d = Robolectric.buildActivity(ChargesDetailedActivity.class, detail).setup().get();
        assertEquals("共1单", text(d, R.id.tv_total_num));
        // The long-service policies come from LongServiceAwardsDetail in the same reply: one
        // policy, whose FYC of 120 becomes the 120.00 total.
        assertEquals("120.00", text(d, R.id.tv_total_amount));
    }

    @Test
    public void webPageCommissionQueriesTheMonthItWasGiven() {
        ChargesQuery2Activity a = Robolectric.buildActivity(ChargesQuery2Activity.class, new Intent()
                .putExtra("requestType", "CMSTOP01_Wage").putExtra("wageNo", "202403")).setup().get();
        // wageNo 202403 is shown with the month zero-padded, unlike the unpadded label the picker
        // writes on the other screen.
        assertEquals("2024年03月", text(a, R.id.tv_selected_date));
        await(() -> "12345.60".equals(text(a, R.id.tv_charge_amount)));
        assertTrue(backend.sent(WAGE, "\"wageNo\":\"202403\"", "\"requestType\":\"CMSTOP01_Wage\""));
        RecyclerView table = a.findViewById(R.id.recyclerView_charges_detail_table);
        row(table, 0).performClick();
        // A table row on this screen starts the same detail screen.
        assertEquals(ChargesDetailedActivity.class.getName(), started(a).getComponent().getClassName());
    }
}
