/*
 * Exercises the pre-underwriting home, its product lists and search, and its order list under
 * Robolectric against a backend that answers each request path and records what was sent. Screens
 * are chained as in the app: the intent one screen starts is used to build the next, so extras
 * travel as they would on a device. sent() checks the recorded requests for a path against one or
 * more body fragments, and count() tallies them. Failure cases swap a path's reply before the
 * screen asks, or delete its answer file so the request fails outright.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.sylarix.mshmobieapp.activity.AreaBTestSupport.await;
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
 * Pre-underwriting home, products by type and search; pre-underwriting orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PreUnderwritingScreensTest {
    /**
     * Request paths the backend answers; tests look up what was sent to each by this key.
     */
    private static final String ENTRIES = "product/goods/01004008";
    private static final String TYPES = "product/goods/01004001";
    private static final String PRODUCTS = "product/goods/01004003";
    private static final String NAME_MATCH = "product/goods/01004012";
    private static final String ORDERS = "order/insure/order/01006110";
    private AreaBTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new AreaBTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeOpensProductsByTypeAndSearch() {
        UnderWritingActivity home = Robolectric.buildActivity(UnderWritingActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // The entry list is requested with the logged-in user's id.
        assertTrue(backend.sent(ENTRIES, "\"userId\":\"U1\""));
        assertTrue(texts(row(grid, 1)).contains("预核保订单"));
        // The second grid entry opens the order list; the intent is taken off the queue so the
        // next check sees the apply launch.
        row(grid, 1).performClick();
        assertEquals(UnderWritingOrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layout_yu_apply).performClick();
        Intent apply = shadowOf(home).getNextStartedActivity();
        assertEquals(UnderWritingListActivity.class.getName(), apply.getComponent().getClassName());

        // Built from the intent the home screen started, so the product list receives the same
        // extras as on a device.
        UnderWritingListActivity a = Robolectric.buildActivity(UnderWritingListActivity.class, apply).setup().get();
        RecyclerView products = list(a, 0, R.id.recyclerView_make_money);
        // The type request carries the fore flag and the person type 1 from prefs; the product
        // request then uses the first type's code, T1.
        assertTrue(backend.sent(TYPES, "\"foreFlag\":\"Y\"", "\"personType\":\"1\""));
        assertTrue(backend.sent(PRODUCTS, "\"goodsTypeCode\":\"T1\""));
        assertTrue(texts(row(products, 0)).contains("安康医疗"));
        row(products, 0).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("preUnderwriting/preInsuranceInput") && url.contains("goodsId=P1"));

        // Focusing the search box starts the search screen instead of searching in place.
        a.etSearch.requestFocus();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(PreProdSearchActivity.class.getName(), search.getComponent().getClassName());
        PreProdSearchActivity s = Robolectric.buildActivity(PreProdSearchActivity.class, search).setup().get();
        // Typing alone fires the name-match request; the title-right tap then runs the full
        // product query with the same name.
        s.etSearch.setText("安康");
        await(() -> backend.sent(NAME_MATCH, "安康"));
        s.tvTitleRight.performClick();
        await(() -> backend.sent(PRODUCTS, "\"goodsName\":\"安康\""));
    }

    @Test
    public void productTypesThatFailShowTheRetryView() throws Exception {
        backend.reply(TYPES, status("02", "产品类别查询失败"));
        UnderWritingListActivity a = Robolectric.buildActivity(UnderWritingListActivity.class).setup().get();
        // A refused type query toasts its message, then hides the content and shows the retry
        // view.
        await(() -> "产品类别查询失败".equals(toast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_refresh).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_content_root).getVisibility());
    }

    @Test
    public void retryAfterFailedProductTypesShowsTheTabs() throws Exception {
        backend.reply(TYPES, status("03", "系统繁忙"));
        UnderWritingListActivity a = Robolectric.buildActivity(UnderWritingListActivity.class).setup().get();
        await(() -> "系统繁忙".equals(toast()));
        // The next type query succeeds with one type, so tapping retry must restore the content
        // and hide the retry view.
        backend.reply(TYPES, "[{\"productTypeCode\":\"T1\",\"productTypeName\":\"医疗险\"}]");
        a.findViewById(R.id.tv_refresh).performClick();
        await(() -> a.findViewById(R.id.layout_content_root).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.layout_refresh).getVisibility());
    }

    @Test
    public void ordersListFilterAndOpen() {
        UnderWritingOrderListActivity a = Robolectric.buildActivity(UnderWritingOrderListActivity.class).setup().get();
        RecyclerView orders = list(a, 0, R.id.recyclerView_order_manager);
        // Page 0 of the pager asks for order state 1; page 1 asks for state 4.
        assertTrue(backend.sent(ORDERS, "\"orderState\":\"1\"", "\"agentCode\":\"A1001\""));
        String shown = texts(row(orders, 0));
        assertTrue(shown, shown.contains("安康医疗预核保") && shown.contains("孙八"));
        list(a, 1, R.id.recyclerView_order_manager);
        assertTrue(backend.sent(ORDERS, "\"orderState\":\"4\""));

        row(orders, 0).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("preUnderwriting/preOrderListInfo") && url.contains("orderId=PO1"));

        // The filter belongs to page 0, so its keyword search keeps that page's order state.
        page(a, 0).getView().findViewById(R.id.layout_filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filter = popup.getContentView();
        ((EditText) filter.findViewById(R.id.et_search)).setText("孙八");
        filter.findViewById(R.id.tv_filter_confirm).performClick();
        await(() -> backend.sent(ORDERS, "\"keyword\":\"孙八\"", "\"orderState\":\"1\""));
    }

    @Test
    public void ordersPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Announces two pages, so loading more is allowed to ask for page 2.
        String twoPages = "{\"pagingInfo\":{\"pages\":2},\"list\":[{\"orderId\":\"O1\",\"preOrderId\":\"PO1\",\"goodsId\":\"P1\",\"orderName\":\"安康医疗预核保\",\"insureCusName\":\"孙八\",\"preOrderState\":\"2\"}]}";
        backend.reply(ORDERS, twoPages);
        UnderWritingOrderListActivity a = Robolectric.buildActivity(UnderWritingOrderListActivity.class).setup().get();
        list(a, 0, R.id.recyclerView_order_manager);
        SmartRefreshLayout refresh = page(a, 0).getView().findViewById(R.id.refreshLayout);
        // Waits until the first load has finished before asking for more.
        await(() -> refresh.getState() == RefreshState.None);
        // the next page fails (no answer on the path), then the user loads more again
        new File(backend.data, ORDERS + ".json").delete();
        refresh.autoLoadMore();
        // The failed attempt must still end the load-more state, or a second attempt could not
        // start.
        await(() -> backend.sent(ORDERS, "\"page\":\"2\"") && refresh.getState() == RefreshState.None);
        backend.reply(ORDERS, twoPages);
        refresh.autoLoadMore();
        // A second request for page 2, and none for page 3, shows that the failed load did not
        // advance the page number.
        await(() -> backend.count(ORDERS, "\"page\":\"2\"") == 2);
        assertFalse(backend.sent(ORDERS, "\"page\":\"3\""));
    }
}
