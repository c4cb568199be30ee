// Stand-in for the Umeng push SDK's UMessage (the vendor SDK is not served): one push message as the app reads it.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    /** What a tap on the notification does: "go_app" opens the app, "go_custom" hands the message to the app. */
    public String after_open;
    public Map<String, String> extra = new HashMap<>();
}
