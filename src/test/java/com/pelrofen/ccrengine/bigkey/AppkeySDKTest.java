/*
 * Checks that AppkeySDK turns down an app key: initIDCardScan returns ERROR_APP_KEY, the same code
 * is left in CommonUtil.code, mCheckAvaiable stays false, and getDeviceId gives the same value on
 * repeated reads.
 */
package com.pelrofen.ccrengine.bigkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.pelrofen.ccrengine.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppkeySDKTest {

    @Test
    public void everyKeyIsRefused() {
        Context context = RuntimeEnvironment.getApplication();

        // An offline key (dash at index 26) goes to the engine, whose stand-in refuses every key.
        AppkeySDK offline = new AppkeySDK();
        assertEquals(AppkeySDK.ERROR_APP_KEY, offline.initIDCardScan(context, "ABCDEFGHIJKLMNOPQRST123451-rknzcyr"));
        // The static CommonUtil.code must agree with the returned result.
        assertEquals(AppkeySDK.ERROR_APP_KEY, CommonUtil.code);
        assertFalse(offline.mCheckAvaiable);

        // The device id is kept encrypted and reads back the same.
        assertEquals(offline.getDeviceId(context), offline.getDeviceId(context));
    }
}
