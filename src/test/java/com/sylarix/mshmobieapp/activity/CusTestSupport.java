/*
 * Sets up customer-screen tests: opens the "customers" resource set, stores a logged-in agent with
 * code A1001 and branch 4, and lets a test swap one path's reply for a status reply.
 */
package com.sylarix.mshmobieapp.activity;

import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Customers and visitors: the backend stand-in answering from a temp copy of src/test/resources/customers,
 * and a logged-in agent's prefs.
 */
class CusTestSupport extends CoreTestSupport {

    CusTestSupport() throws IOException {
        super("customers");
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
        pref("user_agent_code", "A1001");
        // Branch 4 leaves the hub's management row visible; the hub test writes branch 1 to hide
        // it.
        pref("user_branch_code", "4");
    }

    /** Replaces what the stand-in answers on path with a reply of another status than "01". */
    void status(String path, String code, String message) throws IOException {
        reply(path, status(code, message));
    }
}
