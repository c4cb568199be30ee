/*
 * Prepares the queue screens' tests: the base class serves the queues fixtures, and this
 * constructor stores a logged-in agent whose code and name the screens send and show.
 */
package com.sylarix.mshmobieapp.activity;

import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Commission, quality and after-sales queues: the backend stand-in answering from a temp copy of
 * src/test/resources/queues, a logged-in agent's prefs, and helpers to read screens.
 */
class QueueTestSupport extends CoreTestSupport {

    QueueTestSupport() throws IOException {
        super("queues");
        pref("user_agent_code", "A1001");
        pref("user_agent_name", "张三");
        pref("user_branch_code", "1");
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
    }

}
