/*
 * Drives the message screens under Robolectric against a CoreTestSupport backend rebuilt for each
 * test. setUp also stores a logged-in agent and org code in preferences, and the screens' requests
 * are expected to carry them. Tests inspect outgoing requests either as one combined string from
 * requests() or through sent and count. They read rows through RecyclerView view holders and
 * follow started intents instead of launching the next screen. Further tests cover the reminder
 * switch when the hub is destroyed, push-click routing, and the keep-alive service's foreground
 * notification.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.demandutils.MsgRemindUtil;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.service.BackGroundService;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.PushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import static com.sylarix.mshmobieapp.CoreTestSupport.await;
import static com.sylarix.mshmobieapp.CoreTestSupport.findText;
import static com.sylarix.mshmobieapp.CoreTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message hub and its category screens, message center, bulletins, a message's target page
 * (also from a push) and the keep-alive service, against the stand-in answering from src/test/resources/msg.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    /**
     * MSG is joined with an endpoint number, and the result is matched against the recorded
     * request text.
     */
    private static final String MSG = "/marketingcenter/message/";
    private final Application app = RuntimeEnvironment.getApplication();
    private CoreTestSupport backend;

    @Before
    public void setUp() throws IOException {
        // Rebuilding the backend for each test keeps one test's replies from changing another's.
        backend = new CoreTestSupport("msg");
        // The preferences are written before any screen is built, so first-load requests already
        // carry agentCode A001.
        PrefUtils.putString2(app, "user_agent_code", "A001");
        PrefUtils.putString2(app, "user_org_code", "8601");
        PrefUtils.putBoolean2(app, "is_login", true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers wait for the rows first.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns -1 while no adapter is set, which tells "not loaded yet" apart from an empty list,
     * where the count is 0.
     */
    private static int rows(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Category screens read their menu from the serializable "menu" extra. Only the code and title
     * are filled in.
     */
    private static Intent menuIntent(Class<?> screen, String code, String title) {
        MsgMenuBean.ResponseBodyBean.MenuItem item = new MsgMenuBean.ResponseBodyBean.MenuItem();
        item.menuCode = code;
        item.menuTitle = title;
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("menu", item);
    }

    /**
     * No waiting happens here, so it must be called only after a tap that shows the dialog
     * synchronously.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void hubShowsCategoriesAndMessagesAndMarksThemRead() {
        MsgListActivity hub = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        // The hub is ready only when the message rows and the menu grid have both filled, so the
        // test waits for both.
        await(() -> rows(hub, R.id.recycler_view) == 2 && findText(hub.getWindow().getDecorView(), "我的访客") != null);
        View root = hub.getWindow().getDecorView();
        assertNotNull(findText(root, "系统消息"));
        assertNotNull(findText(root, "用户服务"));
        // a sub-menu (menuPrevious 020000) stays out of the top grid
        assertEquals(null, findText(root, "理赔助手"));
        assertTrue(backend.requests().contains(MSG + "01003101"));
        // This shows the agent code from setUp reached the request body.
        assertTrue(backend.requests().contains("\"agentCode\":\"A001\""));
        assertNotNull(findText(row(hub, R.id.recycler_view, 0), "系统升级通知"));

        // a system message opens the claims-assistant page and is marked read
        row(hub, R.id.recycler_view, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started screen.
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("#/messageCenter/claimsAssistant?"));
        // The message code is appended last to the target URL.
        assertTrue(web.getStringExtra("url").endsWith("&messageCode=M001"));
        await(() -> backend.requests().contains(MSG + "01003104"));
        assertTrue(backend.requests().contains("\"messageCode\":\"M001\""));
        // The unread dot is hidden only after the read request, so the test polls for it.
        await(() -> row(hub, R.id.recycler_view, 0).findViewById(R.id.iv_dot).getVisibility() == View.GONE);

        // Clear-all on the hub sends the 01003105 request.
        hub.findViewById(R.id.ll_msg_clear).performClick();
        await(() -> backend.requests().contains(MSG + "01003105"));

        ((View) findText(root, "系统消息").getParent()).performClick();
        // The menu label's parent is the grid cell that holds the click listener.
        Intent system = shadowOf(hub).getNextStartedActivity();
        assertEquals(MsgSystemListActivity.class.getName(), system.getComponent().getClassName());
        // The category screen gets the tapped menu item, identified by its code 010000.
        assertEquals("010000", ((MsgMenuBean.ResponseBodyBean.MenuItem) system.getSerializableExtra("menu")).menuCode);
        ((View) findText(root, "我的访客").getParent()).performClick();
        assertEquals(MyVisitorMainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheHubSwitchesRemindersBackOn() {
        // Turning reminders off first means the assertion proves that destroying the hub turned
        // them back on.
        MsgRemindUtil.INSTANCE.setRemindEnabled(false);
        Robolectric.buildActivity(MsgListActivity.class).setup().destroy();
        assertTrue(MsgRemindUtil.INSTANCE.getRemindEnabled());
    }

    @Test
    public void hubShowsTheServersMessageOnA02Reply() throws IOException {
        // A status code 02 reply carries a statusMessage, and the hub is expected to show it as a
        // toast.
        backend.reply(MSG + "01003103", "{\"responseBody\":{\"status\":{\"statusCode\":\"02\",\"statusMessage\":\"消息服务维护中\"}}}");
        Robolectric.buildActivity(MsgListActivity.class).setup();
        await(() -> "消息服务维护中".equals(toast()));
    }

    @Test
    public void systemMessagesPageByPageCountAndClear() throws IOException {
        // 15 messages on one page: there is no page 2 to load
        backend.reply(MSG + "01003103", "{\"pagingInfo\":{\"pages\":1,\"totalSize\":15},\"messageInfos\":["
                + "{\"messageType\":\"010000\",\"messageCode\":\"M001\",\"messageTitle\":\"系统升级通知\",\"readingState\":\"02\"}]}");
        MsgSystemListActivity screen = Robolectric.buildActivity(MsgSystemListActivity.class,
                menuIntent(MsgSystemListActivity.class, "010000", "系统消息")).setup().get();
        await(() -> rows(screen, R.id.recycler_view) == 1);
        assertTrue(backend.requests().contains("\"messageType\":\"010000\""));
        // mFooterNoMoreData is a private SmartRefreshLayout field read by reflection. With pages 1
        // it must be true, so no page 2 request can be made.
        Boolean noMoreData = ReflectionHelpers.getField(screen.findViewById(R.id.refreshLayout), "mFooterNoMoreData");
        assertTrue(noMoreData);

        // This screen's clear button also sends the 01003105 request.
        screen.findViewById(R.id.ll_msg_clear).performClick();
        await(() -> backend.requests().contains(MSG + "01003105"));
    }

    @Test
    public void systemMessagesShowTheEmptyViewForAnEmptyFirstPage() throws IOException {
        // pages 0 with an empty list must switch the screen to its no-data view.
        backend.reply(MSG + "01003103", "{\"pagingInfo\":{\"pages\":0},\"messageInfos\":[]}");
        MsgSystemListActivity screen = Robolectric.buildActivity(MsgSystemListActivity.class,
                menuIntent(MsgSystemListActivity.class, "010000", "系统消息")).setup().get();
        await(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void underwritingSubMenuOpensTheClaimList() {
        MsgInsureActivity screen = Robolectric.buildActivity(MsgInsureActivity.class,
                menuIntent(MsgInsureActivity.class, "020000", "核保消息")).setup().get();
        // The submenu list fills from the 01003102 request, which carries the parent menu code.
        await(() -> rows(screen, R.id.rv_menu) == 1);
        assertTrue(backend.requests().contains(MSG + "01003102"));
        assertTrue(backend.requests().contains("\"menuCode\":\"020000\""));
        row(screen, R.id.rv_menu, 0).performClick();
        Intent claims = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgClaimListActivity.class.getName(), claims.getComponent().getClassName());
        // The claim list receives the submenu item, code 020100, as its menu extra.
        assertEquals("020100", ((MsgMenuBean.ResponseBodyBean.MenuItem) claims.getSerializableExtra("menu")).menuCode);
    }

    @Test
    public void claimMessagesSelectAllDeleteAndMarkAllRead() {
        MsgClaimListActivity screen = Robolectric.buildActivity(MsgClaimListActivity.class,
                menuIntent(MsgClaimListActivity.class, "020100", "理赔助手")).setup().get();
        await(() -> rows(screen, R.id.recycler_view) == 2);
        // The right title button enters edit mode, which shows the action bar.
        screen.findViewById(R.id.tv_base_title_right).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_action).getVisibility());
        // the first tap on 全选 checks every message
        screen.findViewById(R.id.tv_all_check).performClick();
        // Delete asks for confirmation, and the next line clicks the dialog's confirm button.
        screen.findViewById(R.id.tv_del).performClick();
        confirmDialog();
        // The rows are gone as soon as the confirm button is tapped, checked before waiting for
        // the delete request.
        assertEquals(0, rows(screen, R.id.recycler_view));
        await(() -> backend.requests().contains(MSG + "01003106"));
        // The deleted ids are sent as one array in list order.
        assertTrue(backend.requests().contains("\"messages\":[\"M001\",\"M002\"]"));

        // mark all read names the same category as the list: the menu code
        screen.findViewById(R.id.tv_clear).performClick();
        confirmDialog();
        await(() -> backend.requests().contains(MSG + "01003105"));
        // Cutting the text from the 01003105 request onward keeps the list request's earlier
        // messageType from satisfying the check.
        String readAll = backend.requests().substring(backend.requests().indexOf(MSG + "01003105"));
        assertTrue(readAll.contains("\"messageType\":\"020100\""));
    }

    @Test
    public void userServiceMessageOpensItsTargetPage() {
        MsgUserServerActivity screen = Robolectric.buildActivity(MsgUserServerActivity.class,
                menuIntent(MsgUserServerActivity.class, "040000", "用户服务")).setup().get();
        await(() -> rows(screen, R.id.recycler_view) == 2);
        // Row 1 shows its detail area, and tapping it opens that message's page.
        assertEquals(View.VISIBLE, row(screen, R.id.recycler_view, 1).findViewById(R.id.rl_detail).getVisibility());
        row(screen, R.id.recycler_view, 1).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        String url = web.getStringExtra("url");
        assertTrue(url, url.contains("#/clientDetail?"));
        // The URL ends with the message fields in a fixed order: messageCode, msgType, activityId
        // and serviceApplyNo.
        assertTrue(url, url.endsWith("&messageCode=M002&msgType=01&activityId=A1&serviceApplyNo=S9"));
        await(() -> backend.requests().contains(MSG + "01003104"));
    }

    @Test
    public void messageCenterListsMessagesAndOpensTheDetail() {
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        // The message center lists products from the goods endpoint and not from the message
        // paths.
        await(() -> rows(screen, R.id.recyclerView_msg) == 1);
        assertTrue(backend.requests().contains("/product/goods/01004002"));
        row(screen, R.id.recyclerView_msg, 0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").contains("#/messageCenter/messageDetail"));
        // The static flag stays set after the detail screen is opened from the message center.
        assertTrue(WebViewActivity.isFromMsgCenter);
    }

    @Test
    public void messageCenterAsksAgainForAPageThatFailed() throws IOException {
        String goods = "product/goods/01004002";
        // pages 3 means pages 2 and 3 exist, so a failed page 2 can be retried.
        String threePages = "{\"pagingInfo\":{\"pages\":3},\"productInfos\":[{\"productId\":\"P1\",\"productName\":\"安心意外险\"}]}";
        backend.reply(goods, threePages);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        await(() -> rows(screen, R.id.recyclerView_msg) == 1);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // autoLoadMore only starts from the None state, so the first load must settle before it is
        // called.
        await(() -> refresh.getState() == RefreshState.None);
        // page 2 fails (no answer on the path), then the user loads more again
        new File(backend.data, goods + ".json").delete();
        refresh.autoLoadMore();
        // The test waits for both the failed page 2 request and the layout returning to None
        // before retrying.
        await(() -> backend.sent(goods, "\"page\":\"2\"") && refresh.getState() == RefreshState.None);
        backend.reply(goods, threePages);
        refresh.autoLoadMore();
        // Page 2 is asked for twice, and page 3 never, so a failed page does not advance the page
        // counter.
        await(() -> backend.count(goods, "\"page\":\"2\"") == 2);
        assertFalse(backend.sent(goods, "\"page\":\"3\""));
    }

    @Test
    public void bulletinsAreListed() {
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> rows(screen, R.id.recyclerView_notice) == 1);
        assertNotNull(findText(row(screen, R.id.recyclerView_notice, 0), "远帆快讯第一期"));
        assertNotNull(findText(row(screen, R.id.recyclerView_notice, 0), "作者：市场部"));
        // The bulletin request carries a pagingInfo object.
        assertTrue(backend.requests().contains("\"pagingInfo\":{"));
    }

    @Test
    public void tappedPushOpensTheMessagesTargetPage() {
        // initPush installs the notification click handler used below.
        PushHelper.initPush(app);
        UMessage msg = new UMessage();
        msg.title = "服务申请";
        // go_custom sends the click to the app's custom handler, which reads templateCode and
        // messageCode from the extras.
        msg.after_open = "go_custom";
        msg.extra.put("templateCode", "0301006");
        msg.extra.put("messageCode", "M9");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.contains("#/kfRequestDetails?"));
        // activityId and serviceApplyNo are missing from the extras, so they end the URL empty.
        assertTrue(url, url.endsWith("&messageCode=M9&activityId=&serviceApplyNo="));
    }

    @Test
    public void pushRegistrationKeepsTheTokenAndStartsTheKeepAliveService() {
        PushHelper.initPush(app);
        // After registration the token must be stored in APPApplication.tag.
        assertFalse(APPApplication.tag == null || APPApplication.tag.isEmpty());
        // Registration is also expected to start the keep-alive service, whose intent is captured
        // here.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackGroundService.class.getName(), service.getComponent().getClassName());

        // the silent track the service loops, as the device's player knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.silent),
                new ShadowMediaPlayer.MediaInfo());
        // startCommand(0, 1) delivers the captured intent with no flags and start id 1. The
        // service posts its running notification and is then expected to stop foreground mode,
        // which the test awaits.
        ServiceController<BackGroundService> controller = Robolectric.buildService(BackGroundService.class, service).create().startCommand(0, 1);
        assertEquals("正在运行...", shadowOf(shadowOf(controller.get()).getLastForegroundNotification()).getContentText());
        await(() -> shadowOf(controller.get()).isForegroundStopped());
    }
}
