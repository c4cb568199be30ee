/*
 * Per-test fixture for the card-area screens: building one gives the test its own backend and
 * writes the agent's profile before any screen reads it.
 */
package com.sylarix.mshmobieapp.activity;

import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Pre-underwriting, cards, gifts and appointments: the backend stand-in answering from a temp copy of
 * src/test/resources/cards, and the prefs of a logged-in agent.
 */
class AreaBTestSupport extends CoreTestSupport {

    AreaBTestSupport() throws IOException {
        super("cards");
        // Each pair is a pref key and its value; the tests expect these in request bodies, e.g.
        // A1001 as agentCode and 1 as personType.
        for (String[] kv : new String[][]{{"user_id", "U1"}, {"user_agent_code", "A1001"}, {"user_agent_name", "张三"},
                {"user_org_code", "8611"}, {"user_org_name", "北京分公司"}, {"PERSON_TYPE", "1"}}) {
            pref(kv[0], kv[1]);
        }
        // is_login is stored as a boolean through PrefUtils, not through the string pref helper.
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
    }
}
