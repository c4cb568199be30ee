/*
 * Runs the card-related activities under Robolectric against an AreaBTestSupport backend that is
 * created before each test and stopped after it. Tests change a path's answer with reply, drive
 * the screens through their views, and check requests with sent and count, which match a path and
 * the JSON fragments a request body must contain. Results are read from row texts, toasts and the
 * next started intent, without launching that screen unless the test builds it from the captured
 * intent. Two helpers cover tapping share in the latest dialog and checking that a one-page list
 * never asks for page 2.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.await;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.idle;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.list;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.page;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.row;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.status;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Self-service cards (and the Big and older variants); exchange cards; value-added cards;
 * appointment products, queries and intro; free gift insurance and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {
    /**
     * These are the endpoint paths as the backend records them, and requests are matched against
     * these exact strings.
     */
    private static final String CARDS = "product/card/01004101";
    private static final String FLAG = "product/card/01004102";
    private static final String TICKETS = "product/card/01004103";
    private static final String TICKET_CHANGE = "product/card/01004104";
    private static final String INCREMENTS = "product/card/01004105";
    private static final String INCREMENT_CHANGE = "product/card/01004106";
    private static final String BAO_COUNT = "product/card/01004107";
    private static final String BAO_QUERY = "product/card/01004108";
    private static final String FREE_SEARCH = "product/card/01004109";
    private static final String FREE_PAGE_0 = "product/card/01004110";
    private static final String SHARE_ID = "product/goods/01004005";
    private static final String TIMESTAMP = "common/common/01001005";
    /**
     * A fresh backend for each test keeps replies and recorded requests from leaking between
     * tests.
     */
    private AreaBTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // The backend must exist before any activity is built, since the screens send their first
        // requests during setup.
        backend = new AreaBTestSupport();
    }

    @After
    public void tearDown() {
        // Stopping the backend here also runs when a test fails.
        backend.stop();
    }

    /**
     * The share dialog can appear after an asynchronous step, so the test polls until the latest
     * dialog holds the share icon before clicking it.
     */
    private static void clickShareInLatestDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx).performClick();
    }

    /** A list whose reply says one page (of twelve items) asks for no second page. */
    private void assertNoSecondPage(View page, String path) {
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        // One second of idling gives any load-more request time to go out, so its absence below is
        // meaningful.
        idle(1000);
        // Page numbers travel as JSON strings, so "2" is matched in quotes.
        assertFalse(backend.sent(path, "\"page\":\"2\""));
    }

    @Test
    public void cardsListManageSearchAndShare() {
        // setup starts both tabs' first loads. list(a, index, id) returns that tab's RecyclerView
        // once it has rows.
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        RecyclerView cards = list(a, 0, R.id.recycler_view);
        // The first tab asks for cards with supportFlag 04 and personType 1.
        assertTrue(backend.sent(CARDS, "\"supportFlag\":\"04\"", "\"personType\":\"1\""));
        assertTrue(texts(row(cards, 0)).contains("安心意外卡"));
        // The second tab uses the same CARDS path and is told apart by cardFlag Y together with
        // the agent's org and code.
        RecyclerView managed = list(a, 1, R.id.recycler_view);
        assertTrue(backend.sent(CARDS, "\"cardFlag\":\"Y\"", "\"managecom\":\"86\"", "\"agentCode\":\"A1001\""));
        assertTrue(texts(row(managed, 0)).contains("李四"));

        View listPage = page(a, 0).getView();
        ((EditText) listPage.findViewById(R.id.et_search_free_insure)).setText("意外");
        // The search keeps the tab's supportFlag and adds the box text as goodsName.
        listPage.findViewById(R.id.tv_search).performClick();
        await(() -> backend.sent(CARDS, "\"supportFlag\":\"04\"", "\"goodsName\":\"意外\""));

        // Share is tapped only after the FLAG request has gone out and the looper has idled for
        // 500 ms.
        await(() -> backend.sent(FLAG));
        idle(500);
        row(cards, 0).findViewById(R.id.iv_share).performClick();
        clickShareInLatestDialog();
        // Sharing asks SHARE_ID with the row's goodsId G1 and obtainFlag Y, and then requests a
        // timestamp.
        await(() -> backend.sent(SHARE_ID, "\"goodsId\":\"G1\"", "\"agentCode\":\"A1001\"", "\"obtainFlag\":\"Y\""));
        await(() -> backend.sent(TIMESTAMP));
    }

    @Test
    public void managedCardsOfTwoPagesLoadTheSecond() throws Exception {
        // totalSize 12 with pageSize 10 gives 12 / 10 rounded up, which is 2 pages, matching
        // "pages":2. Loading more must therefore ask for page 2.
        backend.reply(CARDS, "{\"pagingInfo\":{\"page\":1,\"pageSize\":10,\"totalSize\":12,\"pages\":2},\"cardList\":[{\"appntName\":\"李四\",\"appntNo\":\"C9\"}]}");
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        // Waiting for the second tab's first page avoids triggering load-more on an empty list.
        list(a, 1, R.id.recycler_view);
        ((SmartRefreshLayout) page(a, 1).getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> backend.sent(CARDS, "\"cardFlag\":\"Y\"", "\"page\":\"2\""));
    }

    @Test
    public void cardsListSearchesFromTheKeyboardsSearchKey() {
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        list(a, 0, R.id.recycler_view);
        EditText box = page(a, 0).getView().findViewById(R.id.et_search_free_insure);
        box.setText("意外");
        // The keyboard's search action must send the same request as the search button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.sent(CARDS, "\"supportFlag\":\"04\"", "\"goodsName\":\"意外\""));
    }

    @Test
    public void bigCardScreenSendsItsSearchToTheShownTab() {
        // This variant has one search box for the whole activity, and its search goes to whichever
        // tab is showing.
        CardNewListBigActivity a = Robolectric.buildActivity(CardNewListBigActivity.class).setup().get();
        list(a, 0, R.id.recycler_view);
        list(a, 1, R.id.recycler_view);
        EditText box = a.findViewById(R.id.et_search_free_insure);
        box.setText("意外");
        a.findViewById(R.id.tv_search).performClick();
        await(() -> backend.sent(CARDS, "\"supportFlag\":\"04\"", "\"goodsName\":\"意外\""));

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // After switching to tab 1, the same box must search the managed list, with cardFlag Y and
        // the new text.
        box.setText("李");
        a.findViewById(R.id.tv_search).performClick();
        await(() -> backend.sent(CARDS, "\"cardFlag\":\"Y\"", "\"goodsName\":\"李\""));
    }

    @Test
    public void olderCardScreenListsCardsAndOpensExchange() {
        CardListActivity a = Robolectric.buildActivity(CardListActivity.class).setup().get();
        RecyclerView cards = a.findViewById(R.id.recycler_view);
        // This screen has no tabs, so it polls for its adapter to hold the single card.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertTrue(backend.sent(CARDS, "\"supportFlag\":\"04\"", "\"page\":\"1\""));
        assertTrue(texts(row(cards, 0)).contains("一年期意外保障"));
        // The right title text leads to the exchange-card screen, and only the intent is checked.
        a.rightTextView.performClick();
        assertEquals(TicketListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderCardScreenSearchesFromTheKeyboard() {
        CardListActivity a = Robolectric.buildActivity(CardListActivity.class).setup().get();
        EditText box = a.findViewById(R.id.et_search_free_insure);
        box.setText("意外");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.sent(CARDS, "\"supportFlag\":\"04\"", "\"goodsName\":\"意外\""));
    }

    @Test
    public void exchangeCardsActivateAndHandOut() throws Exception {
        TicketListActivity a = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        RecyclerView tickets = list(a, 0, R.id.recyclerView_free_insure);
        // Exchange cards are fetched with statusCode 01, productId 1 and the agent code.
        assertTrue(backend.sent(TICKETS, "\"statusCode\":\"01\"", "\"productId\":\"1\"", "\"agentCode\":\"A1001\""));
        assertTrue(texts(row(tickets, 0)).contains("激活码：K100"));
        assertNoSecondPage(page(a, 0).getView(), TICKETS);

        a.findViewById(R.id.activeBtn).performClick();
        // With an empty code the toast appears at once. No TICKET_CHANGE request is sent, so
        // validation happens before any network call.
        assertEquals("请输入激活码", toast());
        assertFalse(backend.sent(TICKET_CHANGE));

        ((EditText) a.findViewById(R.id.et_code)).setText("K200");
        // Activation sends operation type A with the entered code. The key is spelled
        // opertaionType, exactly as the request carries it.
        a.findViewById(R.id.activeBtn).performClick();
        await(() -> "领取链接已生成".equals(toast()));
        assertTrue(backend.sent(TICKET_CHANGE, "\"opertaionType\":\"A\"", "\"insuranceCode\":\"K200\""));
        // A second TICKETS request shows the list reloads after a successful activation.
        await(() -> backend.count(TICKETS, "\"statusCode\":\"01\"") >= 2);

        // Sharing a ticket sends operation type B with that row's code K100 and then a timestamp.
        // Without the share app installed, the flow ends in the not-installed toast.
        row(tickets, 0).findViewById(R.id.iv_share).performClick();
        clickShareInLatestDialog();
        await(() -> backend.sent(TICKET_CHANGE, "\"opertaionType\":\"B\"", "\"insuranceCode\":\"K100\""));
        await(() -> backend.sent(TIMESTAMP));
        await(() -> "手机未安装微信应用".equals(toast()));

        // A reply with status 02 makes the screen toast the server's message instead of the
        // success text.
        backend.reply(TICKET_CHANGE, status("02", "激活码无效"));
        ((EditText) a.findViewById(R.id.et_code)).setText("BAD");
        a.findViewById(R.id.activeBtn).performClick();
        await(() -> "激活码无效".equals(toast()));
    }

    @Test
    public void valueAddedCardsActivateAndList() throws Exception {
        // Value-added cards follow the same activate-and-list flow as exchange cards, with their
        // own paths and fields.
        IncrementActivity a = Robolectric.buildActivity(IncrementActivity.class).setup().get();
        RecyclerView cards = list(a, 0, R.id.recyclerView_free_insure);
        // The list is fetched with cardState 01 and the agent code.
        assertTrue(backend.sent(INCREMENTS, "\"cardState\":\"01\"", "\"agentCode\":\"A1001\""));
        assertTrue(texts(row(cards, 0)).contains("卡号：NO.Z200"));
        assertNoSecondPage(page(a, 0).getView(), INCREMENTS);

        a.findViewById(R.id.activeBtn).performClick();
        // An empty card number is rejected with a toast before any request.
        assertEquals("请输入卡号", toast());

        ((EditText) a.findViewById(R.id.et_code)).setText("Z201");
        a.findViewById(R.id.activeBtn).performClick();
        await(() -> "激活成功".equals(toast()));
        // The activation carries the card code along with the agent's name and org code.
        assertTrue(backend.sent(INCREMENT_CHANGE, "\"cardCode\":\"Z201\"", "\"agentName\":\"张三\"", "\"orgCode\":\"8611\""));
        // The input box is cleared after a successful activation.
        assertEquals("", ((EditText) a.findViewById(R.id.et_code)).getText().toString());
        // A second INCREMENTS request shows the list reloads after activation.
        await(() -> backend.count(INCREMENTS, "\"cardState\":\"01\"") >= 2);

        backend.reply(INCREMENT_CHANGE, status("02", "卡号不存在"));
        ((EditText) a.findViewById(R.id.et_code)).setText("X");
        a.findViewById(R.id.activeBtn).performClick();
        await(() -> "卡号不存在".equals(toast()));
    }

    @Test
    public void appointmentProductsQueriesAndIntroShare() {
        BaoActivity a = Robolectric.buildActivity(BaoActivity.class).setup().get();
        // The count in the title comes from the BAO_COUNT reply, so the test polls until it reads
        // 5.
        await(() -> "5".equals(((TextView) a.findViewById(R.id.tv_title_num)).getText().toString()));
        assertTrue(backend.sent(BAO_COUNT, "\"distributionFlag\":\"2\""));
        RecyclerView goods = list(a, 0, R.id.recyclerView_free_insure);
        // Appointment goods reuse the CARDS path, with supportFlag 05 instead of 04.
        assertTrue(backend.sent(CARDS, "\"supportFlag\":\"05\""));
        assertTrue(texts(row(goods, 0)).contains("安心意外卡"));
        assertNoSecondPage(page(a, 0).getView(), CARDS);
        // The second tab lists appointment queries from BAO_QUERY.
        RecyclerView queries = list(a, 1, R.id.recyclerView_free_insure);
        assertTrue(backend.sent(BAO_QUERY, "\"agentCode\":\"A1001\""));
        assertTrue(texts(row(queries, 0)).contains("赵六"));

        // Tapping a product opens the detail screen with an intro URL that carries an encrypt
        // parameter.
        row(goods, 0).performClick();
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(BaoDetailActivity.class.getName(), intro.getComponent().getClassName());
        String url = intro.getStringExtra("url");
        assertTrue(url, url.contains("yue-bao/introduct") && url.contains("&encrypt="));

        // Building the detail screen from the captured intent gives it the same url extra.
        BaoDetailActivity detail = Robolectric.buildActivity(BaoDetailActivity.class, intro).setup().get();
        detail.findViewById(R.id.iv_base_title_right).performClick();
        clickShareInLatestDialog();
        await(() -> backend.sent(TIMESTAMP));
    }

    @Test
    public void freeGiftInsuranceListShareAndSearch() {
        FreeInsureListActivity a = Robolectric.buildActivity(FreeInsureListActivity.class).setup().get();
        RecyclerView gifts = list(a, 0, R.id.recyclerView_free_insure);
        // The first page is requested as page "1".
        assertTrue(backend.sent(FREE_PAGE_0, "\"agentCode\":\"A1001\"", "\"page\":\"1\""));
        String shown = texts(row(gifts, 0));
        assertTrue(shown, shown.contains("无忧保意外险") && shown.contains("小明"));
        // Each gift row has its own share button, which leads into the same dialog flow.
        row(gifts, 0).findViewById(R.id.tv_ifin_share).performClick();
        clickShareInLatestDialog();
        await(() -> backend.sent(TIMESTAMP));

        // The right title icon opens the search screen, which is then built from that intent.
        a.findViewById(R.id.iv_base_title_right).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(FreeInsureListSearchActivity.class.getName(), open.getComponent().getClassName());
        FreeInsureListSearchActivity search = Robolectric.buildActivity(FreeInsureListSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search_free_insure)).setText("钱");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerView_free_insure);
        // Search results arrive asynchronously, so the test waits for exactly one row.
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertTrue(backend.sent(FREE_SEARCH, "\"searchContent\":\"钱\"", "\"agentCode\":\"A1001\""));
        assertTrue(texts(row(found, 0)).contains("投保人：钱七"));
        // Tapping a result opens an order-detail URL carrying that policy's contNo.
        row(found, 0).performClick();
        String url = shadowOf(search).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("wuyoubao/orderDetail") && url.contains("contNo=P600"));
    }
}
