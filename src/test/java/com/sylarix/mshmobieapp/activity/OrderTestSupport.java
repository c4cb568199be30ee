/*
 * Builds the order tests' backend on the orders resources through CoreTestSupport and writes the
 * preferences of a logged-in agent, so every order screen built afterwards behaves as signed in.
 * settle lets a test wait out a running pull-to-refresh before applying a filter.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Policies, orders and renewals: the backend stand-in answering from a temp copy of
 * src/test/resources/orders, and the prefs of a logged-in agent.
 */
class OrderTestSupport extends CoreTestSupport {

    OrderTestSupport() throws IOException {
        super("orders");
        // The login flag goes through PrefUtils.putBoolean2, while the agent fields use the
        // inherited pref helper; the agent code A1001 matches the AGENT reply used in the order
        // tests.
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
        pref("user_agent_code", "A1001");
        pref("user_agent_name", "张三");
        pref("user_branch_code", "1");
        pref("PERSON_TYPE", "1");
    }

    /** Waits until the list's pull-to-refresh under root has ended: a refresh asked for while one runs is dropped. */
    static void settle(View root) {
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        await(() -> refresh.getState() == RefreshState.None);
    }
}
