/*
 * Per-test setup for the reminder screens: it serves the reminders test resources through
 * CoreTestSupport and stores prefs for a logged-in agent before any activity is built. It also
 * adds two short helpers, settle and a list lookup fixed to the reminder pages' RecyclerView id.
 */
package com.sylarix.mshmobieapp.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * Reminders and service planning: the backend stand-in answering from a temp copy of
 * src/test/resources/reminders, a logged-in agent's prefs, and helpers to read the screens.
 */
class ReminderTestSupport extends CoreTestSupport {

    ReminderTestSupport() throws Exception {
        // Names the resource folder that the backend answers from.
        super("reminders");
        // Every request assertion in ReminderScreensTest expects this agent code unless a picker
        // changes it.
        pref("user_agent_code", "A1001");
        pref("user_agent_name", "张三");
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
    }

    /** Lets a finished refresh end its animation, as it has before a user acts again. */
    static void settle() {
        // Runs idle with 1000 as its argument.
        idle(1000);
    }

    /** The list of the page, once it shows rows. */
    static RecyclerView list(FragmentActivity a, int position) {
        // All reminder pages use recyclerView_event, so tests pass only the page position.
        return list(a, position, R.id.recyclerView_event);
    }
}
