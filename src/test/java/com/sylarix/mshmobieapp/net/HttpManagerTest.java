/*
 * Exercises HttpManager's request, get, uploadFiles and download calls against CoreTestSupport's
 * local backend, with a logged-in user set up before each test. Recorder turns each
 * ResponseCallback into an ordered list of call names, and each test waits with await until that
 * list, or a download list, shows the outcome. Backend replies are swapped per path to push each
 * status code into onSuccess, onError or onFailure. Two tests check that a session end, from code
 * 100002 or from HTTP 401, clears the login preferences and opens VerifyLoginActivity.
 */
package com.sylarix.mshmobieapp.net;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.activity.UserDetailActivity;
import com.sylarix.mshmobieapp.activity.VerifyLoginActivity;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.MineSPBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.sylarix.mshmobieapp.CoreTestSupport.await;
import static com.sylarix.mshmobieapp.CoreTestSupport.status;
import static com.sylarix.mshmobieapp.CoreTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server calls (JSON POST, GET, upload, download, error codes) and session expiry, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * Backend path of the user-info query; its reply file is backend.data plus this path plus
     * .json, which one test deletes.
     */
    private static final String USER_INFO = "usercenter/userCenter/01002003";
    private final Application app = RuntimeEnvironment.getApplication();
    private CoreTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new CoreTestSupport();
        // login stores the session that every request envelope carries; the JSON test expects
        // operatorId U1001 and tokenId T0K3N from it.
        CoreTestSupport.login(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** What the app's callback was told, in order. */
    private static class Recorder<T> extends ResponseCallback<T> {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * The bean from the last onSuccess; it stays null if success never came.
         */
        T bean;

        @Override
        public void onSuccess(T t) {
            bean = t;
            calls.add("success");
        }

        @Override
        public void onFailure(String msg) {
            calls.add("failure:" + msg);
        }

        @Override
        public void onError(String code, String msg) {
            calls.add("error:" + code + ":" + msg);
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }
    }

    private Recorder<LoginUserInfoQueryBean> userInfo() {
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", "13800000001");
        map.put("pagingInfo", page);
        // An anonymous subclass, so the callback's class keeps LoginUserInfoQueryBean as its type
        // argument at runtime.
        Recorder<LoginUserInfoQueryBean> cb = new Recorder<LoginUserInfoQueryBean>() { };
        // The URL constant is also passed as the last argument, the tag. The helper returns only
        // after onComplete, which every outcome below reaches.
        HttpManager.getInstance().request(ApiUrls.USER_INFO_QUERY, map, null, cb, ApiUrls.USER_INFO_QUERY);
        await(() -> cb.calls.contains("complete"));
        return cb;
    }

    @Test
    public void jsonPostSendsTheEnvelopeAndEachStatusReachesItsCallback() throws Exception {
        Recorder<LoginUserInfoQueryBean> ok = userInfo();
        // The default reply has status 01: onSuccess, then onComplete, with the parsed data in the
        // bean.
        assertEquals("[success, complete]", ok.calls.toString());
        assertEquals("张三", ok.bean.getResponseBody().getData().getAgentName());
        assertEquals("01", ok.bean.getResponseBody().getStatus().getStatusCode());
        // Checks the recorded method, path and JSON body. The session fields, deviceOS and
        // transDate sit in the envelope, and the caller's map, nested map included, is serialized
        // under requestBody.
        String sent = backend.requests();
        assertTrue(sent, sent.startsWith("POST /" + USER_INFO + " {"));
        assertTrue(sent, sent.contains("\"operatorId\":\"U1001\"") && sent.contains("\"tokenId\":\"T0K3N\"")
                && sent.contains("\"deviceOS\":\"android\"") && sent.contains("\"transDate\":\""));
        assertTrue(sent, sent.contains("\"requestBody\":{") && sent.contains("\"mobilePhone\":\"13800000001\"")
                && sent.contains("\"pagingInfo\":{\"page\":1}"));

        // "02": the bean carries the server's message, which the screens show
        backend.reply(USER_INFO, status("02", "手机号未注册"));
        // Status 02 still counts as success for the callback; only the status message inside the
        // bean tells the screen what went wrong.
        Recorder<LoginUserInfoQueryBean> two = userInfo();
        assertEquals("[success, complete]", two.calls.toString());
        assertEquals("手机号未注册", two.bean.getResponseBody().getStatus().getStatusMessage());

        // 0102011 (password expired) reaches onError(code, msg)
        backend.reply(USER_INFO, status("0102011", "您的密码已过期，请修改密码！"));
        assertEquals("[error:0102011:您的密码已过期，请修改密码！, complete]", userInfo().calls.toString());

        // any other code, and a path the server does not know, end in onFailure with the message
        backend.reply(USER_INFO, status("0199", "服务繁忙"));
        // A code outside 01, 02 and 0102011 ends in onFailure with the status message, not in
        // onError.
        assertEquals("[failure:服务繁忙, complete]", userInfo().calls.toString());
        // Once the reply file is deleted the path is unknown to the backend, and the backend's
        // error text is passed to onFailure unchanged.
        new File(backend.data, USER_INFO + ".json").delete();
        assertEquals("[failure:no stand-in data for /" + USER_INFO + ", complete]", userInfo().calls.toString());
    }

    @Test
    public void getUploadAndDownload() throws Exception {
        // reply gives only the data part; the bean reads it back under responseBody.data, so total
        // 3 comes out of getTotal().
        backend.reply("usercenter/userCenter/01002012", "{\"total\":3}");
        Recorder<MineSPBean> get = new Recorder<MineSPBean>() { };
        // The query string is appended to the path as given, and the backend records it verbatim.
        HttpManager.getInstance().get(ApiUrls.PENDING_APPROVAL_LIST + "?agentCode=A1001&LeaveListType=TODO", get, "pending");
        await(() -> get.calls.contains("complete"));
        assertEquals(3, get.bean.getResponseBody().getData().getTotal());
        assertTrue(backend.requests().contains("GET /usercenter/userCenter/01002012?agentCode=A1001&LeaveListType=TODO"));

        // The space in the name checks two things: the returned URL is percent-encoded, while the
        // multipart part keeps the raw name. The 21 bytes counted by the backend are the length of
        // the text written below.
        File photo = new File(app.getCacheDir(), "head photo.jpg");
        Files.write(photo.toPath(), "JPEG-BYTES-0123456789".getBytes(StandardCharsets.UTF_8));
        Map<String, String> fields = new HashMap<>();
        fields.put("identificationBit", "publicImage");
        Recorder<ResponseBaseBean> up = new Recorder<ResponseBaseBean>() { };
        HttpManager.getInstance().uploadFiles(ApiUrls.UPLOAD_IMAGE, Collections.singletonList(photo), fields, null, up, ApiUrls.UPLOAD_IMAGE);
        await(() -> up.calls.contains("complete"));
        // The upload reply's data is the stored file's URL, which the download below fetches
        // again.
        String url = (String) up.bean.getResponseBody().getData();
        assertEquals("http://127.0.0.1:8089/uploads/head%20photo.jpg", url);
        assertTrue(backend.requests(), backend.requests().contains("file=head photo.jpg(21 bytes)&identificationBit=publicImage"));

        // The target sits in a down folder that does not exist yet, so the download has to create
        // it before writing.
        File saved = new File(app.getCacheDir(), "down/head.jpg");
        List<String> done = Collections.synchronizedList(new ArrayList<>());
        // Only onSuccess adds to done; onProgress is ignored here.
        HttpManager.getInstance().download(url, saved.getPath(), new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                done.add(file.getPath());
            }
        });
        await(() -> !done.isEmpty());
        // The bytes read back equal the uploaded text, so the upload and download keep the content
        // intact.
        assertEquals("JPEG-BYTES-0123456789", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadOfAMissingFileFailsAndSavesNothing() throws Exception {
        File saved = new File(app.getCacheDir(), "down/gone.pdf");
        List<String> done = Collections.synchronizedList(new ArrayList<>());
        // A file the backend does not have: the callback must report failure, not success, and no
        // file may be left at the target.
        HttpManager.getInstance().download("http://127.0.0.1:8089/files/gone.pdf", saved.getPath(), new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                done.add("success");
            }

            @Override
            public void onFailure(Exception e) {
                done.add("failure");
            }
        });
        await(() -> !done.isEmpty());
        assertEquals("[failure]", done.toString());
        assertFalse(saved.exists());
    }

    @Test
    public void otherDeviceLoginEndsTheSessionOnTheLoginScreen() throws Exception {
        // Code 100002 on the user-info query, which UserDetailActivity sends when it starts. The
        // screen must show the other-device toast, log out and finish.
        backend.reply(USER_INFO, status("100002", "other device"));
        UserDetailActivity screen = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        await(() -> "当前账号已在其他设备上登录！".equals(toast()));
        assertLoggedOut();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void http401EndsTheSessionWithoutAnswer() throws Exception {
        // the stand-in only answers 200/404/500, so a plain server says 401 here
        HttpServer denied = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        denied.createContext("/", ex -> {
            // A length of -1 sends the 401 with no response body.
            ex.sendResponseHeaders(401, -1);
            ex.close();
        });
        denied.start();
        try {
            Recorder<ResponseBaseBean> cb = new Recorder<ResponseBaseBean>() { };
            // A full URL instead of an ApiUrls constant, aimed at the server that only answers
            // 401.
            HttpManager.getInstance().request("http://127.0.0.1:" + denied.getAddress().getPort() + "/" + USER_INFO,
                    null, null, cb, "denied");
            await(() -> "登录信息失效，请重新登录！".equals(toast()));
            assertLoggedOut();
            // On 401 the callback hears nothing, not even onComplete; only the toast and the
            // logout show the outcome.
            assertTrue(cb.calls.isEmpty());
        } finally {
            denied.stop(0);
        }
    }

    /**
     * Shared logout check: is_login must be false, and the token and agent code must be empty, so
     * the defaults true and x would fail. The login screen must also be started from the
     * application context. That context has no task of its own, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK, and isFromExitLogin must be set.
     */
    private void assertLoggedOut() {
        assertFalse(PrefUtils.getBoolean2(app, "is_login", true));
        assertEquals("", PrefUtils.getString2(app, "APP_TOKEN", "x"));
        assertEquals("", PrefUtils.getString2(app, "user_agent_code", "x"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromExitLogin", false));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
