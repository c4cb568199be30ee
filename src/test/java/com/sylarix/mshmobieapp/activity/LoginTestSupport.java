package com.sylarix.mshmobieapp.activity;

import com.sylarix.mshmobieapp.CoreTestSupport;

import java.io.IOException;

/** Start-up and login: the backend stand-in answering from a temp copy of src/test/resources/login. */
class LoginTestSupport extends CoreTestSupport {

    LoginTestSupport() throws IOException {
        super("login");
    }
}
