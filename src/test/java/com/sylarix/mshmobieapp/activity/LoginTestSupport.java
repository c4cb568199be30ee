/*
 * Binds CoreTestSupport to the "login" resource set and adds a helper that fills an EditText found
 * by view id.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.widget.EditText;

import com.sylarix.mshmobieapp.CoreTestSupport;

import java.io.IOException;

/** Start-up and login: the backend stand-in answering from a temp copy of src/test/resources/login. */
class LoginTestSupport extends CoreTestSupport {

    LoginTestSupport() throws IOException {
        super("login");
    }

    /**
     * Throws if the id is missing or the view isn't an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
