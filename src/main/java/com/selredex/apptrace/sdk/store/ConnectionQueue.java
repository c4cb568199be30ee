/*
 * Builds outgoing analytics records for session begin, update and end, events, HTTP and web
 * timings, crashes, user details and config requests. It queues each record in the shared store
 * and then starts a background sender. Most record kinds come in two forms: a query string added
 * with addConnection and sent through tick, and a Msg message added with addConnectionPB and sent
 * through tickPB. Before any record method runs, callers must set the context, app key, store,
 * server URL and device id, because each public record method calls checkInternalState before it
 * builds anything. tick and tickPB share one Future and one lazily created single-thread executor,
 * so a new processor is submitted only after the previous one has finished.
 */
package com.selredex.apptrace.sdk.store;

import android.content.Context;

import com.selredex.apptrace.sdk.DclingCloudAgent;
import com.selredex.apptrace.sdk.NetInfors;
import com.selredex.apptrace.sdk.Utils;
import com.selredex.apptrace.sdk.nano.Msg;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionQueue {

    /**
     * The app key is sent as app_key in the query-string form, and as both appKey and appId in the
     * message form.
     */
    private String appKey_;
    private Context context_;
    private String serverURL_;
    /**
     * Shared queue that both the text and the Msg records are added to; the processors read their
     * records from this same store.
     */
    private lingAgentStore store_;
    /**
     * Future of the most recently submitted processor. tick and tickPB both read and replace it,
     * so a running text processor also holds back a Msg processor, and the reverse.
     */
    private Future<?> connectionProcessorFuture_;
    /**
     * Stays null until ensureExecutor creates it, unless setExecutor supplies one first.
     */
    private ExecutorService executor_;
    /**
     * setServerURL sets this to null when no public keys are pinned; otherwise it holds a TLS
     * context built around those pins, and it is passed to every processor.
     */
    private SSLContext sslContext_;
    /**
     * The Msg builders call getId on this. If it is null, the resulting exception is swallowed in
     * most of them, so that record is dropped. In the two crash builders there is no catch, so the
     * exception propagates.
     */
    private DeviceId deviceId_;

    public void beginSession() {
        checkInternalState();
        // The metrics string is appended exactly as DeviceInfo returns it. The state check above
        // has already thrown if the key, store or URL are missing.
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&sdk_version=2.7.6" +
                "&begin_session=1" +
                "&metrics=" + DeviceInfo.getMetrics(context_);
        store_.addConnection(data);
        // Enqueue first and then tick, so an idle sender is started and picks up the new record.
        tick();
    }
    /**
     * Message form of beginSession. It adds a device metrics block and the agent's current session
     * id, and user data is identified by the device hash id.
     */
    public void beginSessionPB(){
        checkInternalState();
        // An exception from here on is caught and ignored, so the record is simply not queued.
        // Errors from checkInternalState above still reach the caller.
        try {
            Msg.Metrics metrics = new Msg.Metrics();
            // Device details are read through DclingCloudAgent.getContext() rather than the
            // context_ field set on this queue.
            metrics.Device = DeviceInfo.getDevice();
            metrics.AppVersion = DeviceInfo.getAppVersion(DclingCloudAgent.getContext());
            metrics.Os = DeviceInfo.getOS();
            metrics.OsVersion = DeviceInfo.getOSVersion();
            metrics.Carrier = DeviceInfo.getCarrier(DclingCloudAgent.getContext());
            metrics.Resolution = DeviceInfo.getResolution(DclingCloudAgent.getContext());
            metrics.Density = DeviceInfo.getDensity(DclingCloudAgent.getContext());
            metrics.Locale = DeviceInfo.getLocale();
            metrics.Store = DeviceInfo.getStore(DclingCloudAgent.getContext());
            Msg.BeginSession beginSession = new Msg.BeginSession();
            beginSession.timestamp = Utils.currentTimestamp();
            beginSession.appKey = appKey_;
            beginSession.deviceId = getDeviceId().getId();
            beginSession.dow = Utils.currentDayOfWeek();
            beginSession.hour = Utils.currentHour();
            beginSession.sdkVersion = "2.7.6";
            beginSession.beginSession = 1;
            beginSession.metrics = metrics;
            // appId repeats the app key, and userId is the device hash id, not a user-chosen
            // value.
            beginSession.appId = appKey_;
            beginSession.userId = Utils.getDeviceHashId();
            beginSession.sessionId = DclingCloudAgent.getInstance().sessionId();
            Msg.Message data = new Msg.Message();
            // msgType selects which field of Message carries the payload; here it is 0 together
            // with the beginSession field.
            data.msgType = 0;
            data.beginSession = beginSession;
            store_.addConnectionPB(data);
            tickPB();
        }
        catch (Exception e)
        {}
    }
    /**
     * Checks run in a fixed order and throw IllegalStateException at the first failure. For
     * example, a missing context is reported even if the app key is also empty.
     */
    void checkInternalState() {
        if (context_ == null) {
            throw new IllegalStateException("context has not been set");
        }
        if (appKey_ == null || appKey_.length() == 0) {
            throw new IllegalStateException("app key has not been set");
        }
        if (store_ == null) {
            throw new IllegalStateException("countly store has not been set");
        }
        // A null URL fails here before DclingCloudAgent.isValidURL is called.
        if (serverURL_ == null || !DclingCloudAgent.isValidURL(serverURL_)) {
            throw new IllegalStateException("server URL is not valid");
        }

        if (DclingCloudAgent.publicKeyPinCertificates != null && !serverURL_.startsWith("https")) {
            throw new IllegalStateException("server must start with https once you specified public keys");
        }
    }

    /**
     * Queues a session-end query string.
     */
    public void endSession(int duration) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&end_session=1";
        // A duration of 0 or less omits the parameter altogether; a duration of 30 appends
        // &session_duration=30.
        if (duration > 0) {
            data += "&session_duration=" + duration;
        }
        store_.addConnection(data);
        tick();
    }
    /**
     * Message form of endSession, built in the same way as beginSessionPB but without metrics and
     * with msgType 2.
     */
    public void endSessionPB(int duration) {
        checkInternalState();
        try {
            Msg.EndSession endSession = new Msg.EndSession();
            endSession.timestamp = Utils.currentTimestamp();
            endSession.appKey = appKey_;
            endSession.deviceId = getDeviceId().getId();
            endSession.dow = Utils.currentDayOfWeek();
            endSession.hour = Utils.currentHour();
            endSession.sdkVersion = "2.7.6";
            endSession.endSession = 1;
            endSession.appId = appKey_;
            endSession.userId = Utils.getDeviceHashId();
            endSession.sessionId = DclingCloudAgent.getInstance().sessionId();
            // When duration is 0 or less, sessionDuration keeps whatever default the Msg class
            // gives it.
            if (duration > 0) {
                endSession.sessionDuration = duration;
            }
            Msg.Message data = new Msg.Message();
            data.msgType = 2;
            data.endSession = endSession;
            store_.addConnectionPB(data);
            tickPB();
        }catch (Exception e){}
    }

    /**
     * Creates the executor once; later calls reuse the same single worker thread, so submitted
     * processors run one after another.
     */
    void ensureExecutor() {
        if (executor_ == null) {
            executor_ = Executors.newSingleThreadExecutor();
        }
    }

    String getAppKey() {
        return appKey_;
    }

    /**
     * Null until the first tick or tickPB submits a processor, unless setConnectionProcessorFuture
     * set it.
     */
    Future<?> getConnectionProcessorFuture() {
        return connectionProcessorFuture_;
    }

    Context getContext() {
        return context_;
    }

    DeviceId getDeviceId() {
        return deviceId_;
    }

    ExecutorService getExecutor() {
        return executor_;
    }

    public lingAgentStore getLingAgentStore() {
        return store_;
    }

    String getServerURL() {
        return serverURL_;
    }

    /**
     * The events string is appended to the query as the caller passes it; this method adds no
     * separator or escaping of its own.
     */
    public void recordEvents(final String events) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&events=" + events;
        store_.addConnection(data);
        tick();
    }
    /**
     * Wraps the caller's event array in an Events message with the usual key, device, time and
     * session fields, and queues it with msgType 6.
     */
    public void recordEventsPB(final Msg.BaseEventCommon[] events) {
        checkInternalState();
        try {

            Msg.Events events2 = new Msg.Events();
            events2.appKey = appKey_;
            events2.deviceId = getDeviceId().getId();
            events2.dow = Utils.currentDayOfWeek();
            events2.hour = Utils.currentHour();
            events2.sdkVersion = "2.7.6";
            events2.timestamp = Utils.currentTimestamp();
            events2.appId = appKey_;
            events2.userId = Utils.getDeviceHashId();
            events2.sessionId = DclingCloudAgent.getInstance().sessionId();
            events2.events = events;
            Msg.Message data = new Msg.Message();
            data.msgType = 6;
            data.events = events2;
            store_.addConnectionPB(data);
            tickPB();
        }catch (Exception e){}
    }
    /**
     * Same layout as recordEvents, but the payload goes under the httpRequests parameter.
     */
    public void recordHttpRequests(final String httpRequestStr) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&httpRequests=" + httpRequestStr;
        store_.addConnection(data);
        tick();
    }
    /**
     * Copies one captured HTTP call into HttpCommon. t1, t2 and t3 become the start, middle and
     * end times, eError becomes nwError, and resBdodyStr becomes resBodyStr. The call is then
     * wrapped with msgType 7.
     */
    public void recordHttpRequestsPB(String host,String path,String href,String method,String connectionType,int dur,int receivedSize,long t1,long t2, long t3,int retCode,int sentSize, String queryStr,String  bodyStr,String  headerStr,String  resBdodyStr, String eError, String  event, String  requestType) {
        checkInternalState();
        try {
            Msg.HttpCommon httpCommon = new Msg.HttpCommon();
            httpCommon.href = href;
            httpCommon.bodyStr = bodyStr;
            httpCommon.connectionType = connectionType;
            httpCommon.startTime = t1;
            httpCommon.middleTime = t2;
            httpCommon.endTime = t3;
            httpCommon.queryStr = queryStr;
            httpCommon.path = path;
            httpCommon.host = host;
            httpCommon.requestType = requestType;
            httpCommon.retCode = retCode;
            httpCommon.dur = dur;
            httpCommon.event = event;
            httpCommon.receivedDataSize = receivedSize;
            httpCommon.sentDataSize = sentSize;
            httpCommon.nwError = eError;
            httpCommon.method = method;
            httpCommon.headerStr = headerStr;
            httpCommon.resBodyStr = resBdodyStr;

            Msg.HttpRequests httpRequests = new Msg.HttpRequests();
            httpRequests.appKey = appKey_;
            httpRequests.deviceId = getDeviceId().getId();
            httpRequests.dow = Utils.currentDayOfWeek();
            httpRequests.hour = Utils.currentHour();
            httpRequests.sdkVersion = "2.7.6";
            httpRequests.timestamp = Utils.currentTimestamp();
            httpRequests.httpRequests = httpCommon;
            httpRequests.appId = appKey_;
            httpRequests.userId = Utils.getDeviceHashId();
            httpRequests.sessionId = DclingCloudAgent.getInstance().sessionId();
            Msg.Message data = new Msg.Message();
            data.msgType = 7;
            data.httpRequests = httpRequests;
            store_.addConnectionPB(data);
            tickPB();
        }
        catch (Exception e)
        {}
    }

    /**
     * Same layout as recordEvents, but the payload goes under the httpWebRequests parameter.
     */
    public void recordHttpWebRequests(final String httpRequests) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&httpWebRequests=" + httpRequests;
        store_.addConnection(data);
        tick();
    }
    /**
     * Converts browser timing JSON into Msg types and queues it with msgType 8. A null resTiming
     * or navTiming throws inside the try block, and the record is dropped.
     */
    public void recordHttpWebRequestsPB(JSONObject navTiming, JSONArray resTiming, String url, String domain,String uri,String device,String type,String appVersion,String netType,String resolution,String ua,String platform,String browser) {
        checkInternalState();
        try {
            // Each element of resTiming must be a JSON object; if one is not, getJSONObject throws
            // and the whole record is dropped.
            int count = resTiming.length();
            Msg.ResourceItem[] resourceItems = new Msg.ResourceItem[count];
            for (int i = 0; i < count; i++) {
                JSONObject json_data = resTiming.getJSONObject(i);
                String name = json_data.optString("name", "");
                // Missing keys default to an empty name and zero counts. A count of 12.5 is stored
                // as 12.5f, while it_count is read as an int.
                float tcount = (float) json_data.optDouble("count", 0);
                int it_count = json_data.optInt("it_count", 0);
                Msg.ResourceItem item = new Msg.ResourceItem();
                item.name = name;
                item.count = tcount;
                item.itCount = it_count;
                resourceItems[i] = item;
            }

            Msg.NavigationTiming fnavigationTiming = new Msg.NavigationTiming();
            // Keys are case-sensitive and mixed: unload and pageTime are lowercase, but DNS, DOM,
            // Render, TCP and the others are capitalized. optInt truncates decimal values, so 12.7
            // becomes 12, and a missing key gives 0.
            fnavigationTiming.unload = navTiming.optInt("unload", 0);
            fnavigationTiming.dNS = navTiming.optInt("DNS", 0);
            fnavigationTiming.dOM = navTiming.optInt("DOM", 0);
            fnavigationTiming.render = navTiming.optInt("Render", 0);
            fnavigationTiming.tCP = navTiming.optInt("TCP", 0);
            fnavigationTiming.first = navTiming.optInt("First", 0);
            fnavigationTiming.resource = navTiming.optInt("Resource", 0);
            fnavigationTiming.wEB = navTiming.optInt("WEB", 0);
            fnavigationTiming.pageTime = navTiming.optInt("pageTime", 0);
            fnavigationTiming.hTML = navTiming.optInt("HTML", 0);
            fnavigationTiming.context = navTiming.optInt("Context", 0);

            Msg.HttpWebRequestsCommon httpWebRequestsCommon = new Msg.HttpWebRequestsCommon();
            httpWebRequestsCommon.url = url;
            httpWebRequestsCommon.domain = domain;
            httpWebRequestsCommon.uri = uri;
            httpWebRequestsCommon.device = device;
            httpWebRequestsCommon.Type = type;
            httpWebRequestsCommon.Resolution = resolution;
            httpWebRequestsCommon.AppVersion = appVersion;
            httpWebRequestsCommon.Ua = ua;
            // The platform argument fills the Os field, and netType fills NetType.
            httpWebRequestsCommon.Os = platform;
            httpWebRequestsCommon.NetType = netType;
            httpWebRequestsCommon.Browser = browser;
            httpWebRequestsCommon.resourceTiming = resourceItems;
            httpWebRequestsCommon.navigationTiming = fnavigationTiming;

            Msg.HttpWebRequests data2 = new Msg.HttpWebRequests();
            data2.appKey = appKey_;
            data2.deviceId = getDeviceId().getId();
            data2.dow = Utils.currentDayOfWeek();
            data2.hour = Utils.currentHour();
            data2.sdkVersion = "2.7.6";
            data2.timestamp = Utils.currentTimestamp();
            data2.appId = appKey_;
            data2.userId = Utils.getDeviceHashId();
            data2.sessionId = DclingCloudAgent.getInstance().sessionId();
            data2.httpWebRequests = httpWebRequestsCommon;
            Msg.Message data = new Msg.Message();
            data.msgType = 8;
            data.httpWebRequests = data2;
            store_.addConnectionPB(data);
            tickPB();
        }
        catch (Exception e)
        {}
    }

    /**
     * Queues the given location string as it is. Unlike updateSession, it does not read or clear
     * the location held in the store.
     */
    public void recordLocation(String location) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&events=" + location;
        store_.addConnection(data);
        tick();
    }

    /**
     * Crash details, including the CPU rate measured before the crash, are serialised by
     * CrashDetails.getCrashData using this queue's context_.
     */
    public void sendCrashReport(String error, boolean nonfatal, int cpuRateBefor) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&sdk_version=2.7.6" +
                "&crash=" + CrashDetails.getCrashData(context_, error, nonfatal,cpuRateBefor);

        store_.addConnection(data);
        tick();
    }
    /**
     * Message form of a native crash report. This method has no try block, so a failure while
     * gathering details, or a null device id, propagates to the caller instead of being ignored.
     */
    public void sendCrashReportPB(String error, boolean nonfatal,int cpuRateBefor) {
        checkInternalState();
        String errorType = "crash";
        // The error must not be null, since contains is called on it. Text containing "Application
        // Not Responding" is tagged anr; anything else is tagged crash.
        if(error.contains("Application Not Responding"))
            errorType = "anr";
        String NetType = "";
        // If the network lookup fails or returns null, NetType stays an empty string and the
        // report is still built.
        try{
            NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
            if(netInfors!=null)
            {
                NetType = netInfors.net_type;
            }
        }catch (Exception e)
        {

        }
        Msg.CrashDetails crashDetails = new Msg.CrashDetails();
        crashDetails.Error = error;
        crashDetails.ErrorType = errorType;//"crash" : "anr"
        // Booleans are stored as the strings "true" or "false".
        crashDetails.Nonfatal = Boolean.toString(nonfatal);
        crashDetails.Logs = CrashDetails.getLogs();
        crashDetails.Device = DeviceInfo.getDevice();
        crashDetails.Os = DeviceInfo.getOS();
        crashDetails.OsVersion = DeviceInfo.getOSVersion();
        crashDetails.Resolution = DeviceInfo.getResolution(DclingCloudAgent.getContext());
        crashDetails.AppVersion = DeviceInfo.getAppVersion(DclingCloudAgent.getContext());
        crashDetails.Manufacture = CrashDetails.getManufacturer();
        crashDetails.Cpu = CrashDetails.getCpu();
        crashDetails.Opengl = CrashDetails.getOpenGL(DclingCloudAgent.getContext());
        crashDetails.RamCurrent = CrashDetails.getRamCurrent(DclingCloudAgent.getContext());
        crashDetails.RamTotal = CrashDetails.getRamTotal(DclingCloudAgent.getContext());
        crashDetails.DiskCurrent = CrashDetails.getDiskCurrent();
        crashDetails.DiskTotal = CrashDetails.getDiskTotal();
        crashDetails.Bat =  CrashDetails.getBatteryLevel(DclingCloudAgent.getContext());
        crashDetails.Run = CrashDetails.getRunningTime();
        crashDetails.Orientation = CrashDetails.getOrientation(DclingCloudAgent.getContext());
        crashDetails.Root =  CrashDetails.isRooted();
        crashDetails.Online = CrashDetails.isOnline(DclingCloudAgent.getContext());
        crashDetails.Muted = CrashDetails.isMuted(DclingCloudAgent.getContext());
        crashDetails.Background = CrashDetails.isInBackground();
        // CPU rates are sent as text with a percent sign; a cpuRateBefor of 37 becomes "37%".
        crashDetails.CpuRateCurrent = CrashDetails.getProcessCpuRate()+"%";
        crashDetails.NetType = NetType;
        crashDetails.CpuRateBefor = cpuRateBefor+"%";
        crashDetails.Custom = CrashDetails.getCustomSegmentsEx();

        Msg.CrashData data2 = new Msg.CrashData();
        data2.timestamp = Utils.currentTimestamp();
        data2.appKey = appKey_;
        data2.deviceId = getDeviceId().getId();
        data2.hour = Utils.currentHour();
        data2.dow = Utils.currentDayOfWeek();
        data2.sdkVersion = "2.7.6";
        data2.appId = appKey_;
        data2.userId = Utils.getDeviceHashId();
        data2.sessionId = DclingCloudAgent.getInstance().sessionId();
        data2.crash = crashDetails;

        Msg.Message data = new Msg.Message();
        data.msgType = 5;
        data.crashData = data2;

        store_.addConnectionPB(data);
        tickPB();
    }
    /**
     * Chooses the form from DclingCloudAgent.isPB_. In the text branch the state is checked first;
     * in the Msg branch sendUserDataPB does its own check.
     */
    public void sendUserData() {
        if(DclingCloudAgent.isPB_)
            sendUserDataPB();
        else {
            checkInternalState();
            String userdata = UserData.getDataForRequest();
            // When UserData returns an empty string, nothing is queued and no tick happens.
            if (!userdata.equals("")) {
                // The user data string is appended directly after the dow value, so any separator
                // must come from UserData.
                String data = "app_key=" + appKey_ +
                        "&timestamp=" + Utils.currentTimestamp() +
                        "&hour=" + Utils.currentHour() +
                        "&dow=" + Utils.currentDayOfWeek() +
                        userdata;
                store_.addConnection(data);
                tick();
            }
        }
    }

    /**
     * getDataForRequest is used here only to decide whether there is anything to send. The message
     * fields themselves are read from the static fields on UserData.
     */
    public void sendUserDataPB() {
        checkInternalState();
        String userdata = UserData.getDataForRequest();
        if (!userdata.equals("")) {
            try {
                Msg.UserDetail userDetail = new Msg.UserDetail();
                userDetail.name = UserData.name;
                userDetail.username = UserData.username;
                userDetail.email = UserData.email;
                userDetail.organization = UserData.org_2;
                userDetail.phone = UserData.phone;
                userDetail.picture = UserData.picture;
                userDetail.picturePath = UserData.picturePath;
                userDetail.gender = UserData.gender;
                // The birth year is turned into text by concatenation; a byear of 1990 becomes
                // "1990".
                userDetail.byear = UserData.byear + "";
                userDetail.custom = UserData.custom;
                Msg.UserData data2 = new Msg.UserData();
                data2.timestamp = Utils.currentTimestamp();
                data2.appKey = appKey_;
                data2.deviceId = getDeviceId().getId();
                data2.dow = Utils.currentDayOfWeek();
                data2.hour = Utils.currentHour();
                data2.userDetails = userDetail;
                data2.appId = appKey_;
                data2.userId = Utils.getDeviceHashId();
                data2.sessionId = DclingCloudAgent.getInstance().sessionId();
                Msg.Message data = new Msg.Message();
                data.msgType = 3;
                data.userData = data2;
                store_.addConnectionPB(data);
                tickPB();
            }
            catch (Exception e)
            {}
        }
    }


    /**
     * Query-string form of a browser crash, serialised by CrashDetails.getWebCrashData with all
     * page details passed through.
     */
    public void sendWebCrashReport(String error,
                              boolean nonfatal,
                              int cpuRateBefore,
                              String url,
                              String domain,
                              String uri,
                              boolean online,
                              boolean background,
                              String view,
                              String opengl) {
        checkInternalState();
        String data = "app_key=" + appKey_ +
                "&timestamp=" + Utils.currentTimestamp() +
                "&hour=" + Utils.currentHour() +
                "&dow=" + Utils.currentDayOfWeek() +
                "&sdk_version=2.7.6" +
                "&crash=" + CrashDetails.getWebCrashData(context_,
                error,
                nonfatal,
                cpuRateBefore,
                url,
                domain,
                uri,
                online,
                background,
                view,
                opengl);
        store_.addConnection(data);
        tick();
    }
    /**
     * Same structure as sendCrashReportPB, but online, background and opengl come from the caller
     * instead of the device. Both ErrorType and Type are set to browser, and the page url, domain,
     * uri and view are added.
     */
    public void sendWebCrashReportPB(String error,
                               boolean nonfatal,
                               int cpuRateBefore,
                               String url,
                               String domain,
                               String uri,
                               boolean online,
                               boolean background,
                               String view,
                               String opengl) {
        checkInternalState();
        String NetType = "";
        try{
            NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
            if(netInfors!=null)
            {
                NetType = netInfors.net_type;
            }
        }catch (Exception e)
        {

        }
        Msg.CrashDetails crashDetails = new Msg.CrashDetails();
        crashDetails.Error = error;
        crashDetails.ErrorType = "browser";
        crashDetails.Nonfatal = Boolean.toString(nonfatal);
        crashDetails.Logs = CrashDetails.getLogs();
        crashDetails.Device = DeviceInfo.getDevice();
        crashDetails.Os = DeviceInfo.getOS();
        crashDetails.OsVersion = DeviceInfo.getOSVersion();
        crashDetails.Resolution = DeviceInfo.getResolution(DclingCloudAgent.getContext());
        crashDetails.AppVersion = DeviceInfo.getAppVersion(DclingCloudAgent.getContext());
        crashDetails.Manufacture = CrashDetails.getManufacturer();
        crashDetails.Cpu = CrashDetails.getCpu();
        crashDetails.Opengl = opengl;
        crashDetails.RamCurrent = CrashDetails.getRamCurrent(DclingCloudAgent.getContext());
        crashDetails.RamTotal = CrashDetails.getRamTotal(DclingCloudAgent.getContext());
        crashDetails.DiskCurrent = CrashDetails.getDiskCurrent();
        crashDetails.DiskTotal = CrashDetails.getDiskTotal();
        crashDetails.Bat =  CrashDetails.getBatteryLevel(DclingCloudAgent.getContext());
        crashDetails.Run = CrashDetails.getRunningTime();
        crashDetails.Orientation = CrashDetails.getOrientation(DclingCloudAgent.getContext());
        crashDetails.Root =  CrashDetails.isRooted();
        crashDetails.Online = Boolean.toString(online);
        crashDetails.Muted = CrashDetails.isMuted(DclingCloudAgent.getContext());
        crashDetails.Background = Boolean.toString(background);
        crashDetails.CpuRateCurrent = CrashDetails.getProcessCpuRate()+"%";
        crashDetails.NetType = NetType;
        crashDetails.CpuRateBefor = cpuRateBefore+"%";
        crashDetails.Type = "browser";
        crashDetails.Url = url;
        crashDetails.Domain = domain;
        crashDetails.Uri = uri;
        crashDetails.View = view;
        crashDetails.Custom = CrashDetails.getCustomSegmentsEx();

        Msg.CrashData data2 = new Msg.CrashData();
        data2.timestamp = Utils.currentTimestamp();
        data2.appKey = appKey_;
        data2.deviceId = getDeviceId().getId();
        data2.hour = Utils.currentHour();
        data2.dow = Utils.currentDayOfWeek();
        data2.sdkVersion = "2.7.6";
        data2.appId = appKey_;
        data2.userId = Utils.getDeviceHashId();
        data2.sessionId = DclingCloudAgent.getInstance().sessionId();
        data2.crash = crashDetails;

        Msg.Message data = new Msg.Message();
        data.msgType = 5;
        data.crashData = data2;

        store_.addConnectionPB(data);
        tickPB();
    }
    /**
     * An empty or null key is accepted here but makes checkInternalState throw later.
     */
    public void setAppKey(String _appKey) {
        appKey_ = _appKey;
    }

    void setConnectionProcessorFuture(Future<?> connectionProcessorFuture) {
        connectionProcessorFuture_ = connectionProcessorFuture;
    }

    public void setContext(Context context) {
        context_ = context;
    }

    public void setDeviceId(DeviceId deviceId) {
        deviceId_ = deviceId;
    }

    void setExecutor(ExecutorService executor) {
        executor_ = executor;
    }

    public void setLingAgentStore(lingAgentStore countlyStore) {
        store_ = countlyStore;
    }

    /**
     * Public key pins are read at the time of this call, so they must be set before the URL; pins
     * set later do not change sslContext_.
     */
    public void setServerURL(final String url) {
        serverURL_ = url;

        final List<String> pins = DclingCloudAgent.publicKeyPinCertificates;
        if (pins == null) {
            sslContext_ = null;
        } else {
            try {
                // The only trust manager is the pinning CertificateTrustManager, so server
                // certificates are judged against the pinned keys.
                final TrustManager[] trustManagers = new TrustManager[] { new CertificateTrustManager(pins) };
                sslContext_ = SSLContext.getInstance("TLS");
                sslContext_.init(null, trustManagers, null);
            } catch (Throwable t) {
                // Any failure to build the TLS context becomes an IllegalStateException, and the
                // URL assigned above stays set.
                throw new IllegalStateException(t);
            }
        }
    }

    /**
     * Queues a config request. When DclingCloudAgent.isField is set, the platform key is replaced
     * by sdkInitType, for example sdkInitType=android&app_key=KEY.
     */
    public void switchConfig() {
        checkInternalState();
        String data = "platform=android" + "&app_key=" + appKey_;

        if (DclingCloudAgent.isField)
            data = "sdkInitType=android" + "&app_key=" + appKey_;
        store_.addConnection(data);
        tick();
    }
    /**
     * Message form of the config request with msgType 9. It carries only the key, the init type
     * and the ids, with no timestamp, hour or dow.
     */
    public void switchConfigPB() {
        checkInternalState();
        try {
            Msg.UserConfig userConfig = new Msg.UserConfig();

            userConfig.appKey = appKey_;
            userConfig.sdkInitType = "android";
            userConfig.appId = appKey_;
            userConfig.userId = Utils.getDeviceHashId();
            userConfig.sessionId = DclingCloudAgent.getInstance().sessionId();

            Msg.Message data = new Msg.Message();
            data.msgType = 9;
            data.userConfig = userConfig;
            store_.addConnectionPB(data);
            tickPB();
        }catch(Exception e){}
    }

    /**
     * Starts a text processor only when there is something queued and no earlier processor is
     * still running. Otherwise it returns and the record waits in the store.
     */
    void tick() {
        // Reads the shared future once, so the null check and the isDone check see the same
        // object.
        final Future<?> connectionProcessorFuture = connectionProcessorFuture_;
        if (store_.isEmptyConnections() || (connectionProcessorFuture != null && !connectionProcessorFuture.isDone())) {
            return;
        }

        ensureExecutor();
        // The processor receives the current URL, store, device id and TLS context, so values set
        // after this call do not affect a processor that is already queued.
        connectionProcessorFuture_ = executor_.submit(new ConnectionProcessor(serverURL_, store_, deviceId_, sslContext_));
    }
    /**
     * Same rule as tick, but it checks the Msg queue and submits ConnectionProcessorPB. Because
     * the Future is shared, a running text processor also postpones this one.
     */
    void tickPB() {
        final Future<?> connectionProcessorFuture = connectionProcessorFuture_;
        if (store_.isEmptyConnectionsPB() || (connectionProcessorFuture != null && !connectionProcessorFuture.isDone())) {
            return;
        }

        ensureExecutor();
        connectionProcessorFuture_ = executor_.submit(new ConnectionProcessorPB(serverURL_, store_, deviceId_, sslContext_));
    }
    /**
     * Only a positive duration queues anything. A duration of 0 leaves the stored location in
     * place, because getAndRemoveLocation is never reached.
     */
    public void updateSession(final int duration) {
        checkInternalState();
        if(duration > 0) {
            String data = "app_key=" + appKey_ +
                    "&timestamp=" + Utils.currentTimestamp() +
                    "&hour=" + Utils.currentHour() +
                    "&dow=" + Utils.currentDayOfWeek() +
                    "&session_duration=" + duration +
                    "&location="+getLingAgentStore().getAndRemoveLocation();
            store_.addConnection(data);
            tick();
        }
    }
    /**
     * Message form of updateSession with msgType 1. It follows the same positive-duration rule and
     * removes the stored location in the same way.
     */
    public void updateSessionPB(final int duration) {
        checkInternalState();
        if(duration > 0) {
            try {
                Msg.SessionDuration sessionDuration = new Msg.SessionDuration();
                sessionDuration.timestamp = Utils.currentTimestamp();
                sessionDuration.appKey = appKey_;
                sessionDuration.deviceId = getDeviceId().getId();
                sessionDuration.dow = Utils.currentDayOfWeek();
                sessionDuration.hour = Utils.currentHour();
                sessionDuration.sdkVersion = "2.7.6";
                sessionDuration.sessionDuration = duration;
                sessionDuration.location = getLingAgentStore().getAndRemoveLocation();
                sessionDuration.appId = appKey_;
                sessionDuration.userId = Utils.getDeviceHashId();
                sessionDuration.sessionId = DclingCloudAgent.getInstance().sessionId();

                Msg.Message data = new Msg.Message();
                data.msgType = 1;
                data.sessionDuration = sessionDuration;
                store_.addConnectionPB(data);
                tickPB();
            }catch (Exception e){}
        }
    }
    void sendReferrerData(String referrer) {

    }
}
