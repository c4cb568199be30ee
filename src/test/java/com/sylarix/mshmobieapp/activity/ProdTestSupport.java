/*
 * Sets up the product and proposal tests: the backend answers from the "products" data set, and
 * prefs mark an agent as logged in.
 */
package com.sylarix.mshmobieapp.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Products and proposals: the backend stand-in answering from a temp copy of src/test/resources/products,
 * and a logged-in agent's prefs.
 */
class ProdTestSupport extends CoreTestSupport {

    /**
     * Runs when each test sets up; A1001 and person type 1 are the values tests later find in
     * request bodies and in the rules that depend on person type.
     */
    ProdTestSupport() throws IOException {
        super("products");
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
        pref("user_agent_code", "A1001");
        pref("PERSON_TYPE", "1");
    }

    /** The product or plan list of the pager's page. */
    static RecyclerView list(FragmentActivity a, int position) {
        // Needs the page's view to exist, so callers first wait until page() is non-null.
        return page(a, position).getView().findViewById(R.id.recyclerView_make_money);
    }
}
