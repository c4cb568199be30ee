/*
 * Checks that a HttpControlRuler rule for a host, path and method matches a call only when its
 * HTTP method also matches.
 */
package com.selredex.apptrace.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpControlRulerTest {

    @Test
    public void ruleMatchesOnlyCallsOfItsOwnMethod() {
        HttpModels rule = new HttpModels();
        rule.host = "127.0.0.1";
        rule.path = "/app/login";
        rule.method = "POST";
        rule.isBody = true;
        HttpControlRuler ruler = new HttpControlRuler();
        ruler.isTest = true;
        ruler.httpArray.add(rule);

        // The call's base URL carries port 8089 while the rule's host has none, yet it matches.
        assertTrue(ruler.isMatched("http://127.0.0.1:8089", "/app/login", "POST", 1));
        assertFalse(ruler.isMatched("http://127.0.0.1:8089", "/app/login", "GET", 1));
    }
}
