/*
 * Reads and writes String and boolean values in the private SharedPreferences file msh_app_config,
 * opened afresh on every call; setDefault resets the stored login and user profile keys to their
 * logged-out values.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;

public class SPUtil {

    /**
     * Same text as the key written in setDefault, so reads through this constant see that reset.
     */
    public static final String USER_AGENT_CODE = "user_agent_code";

    /**
     * Overwrites each key with its logged-out value, one commit per key; is_first goes back to
     * true.
     */
    public static void setDefault(Context context){
        setSPData(context, "is_login", false);//登录状态
        setSPData(context, "APP_TOKEN", "");
        setSPData(context, "user_phone", "");//登录手机号码
        setSPData(context, "user_id", "");
        setSPData(context, "user_head_url", "");
        setSPData(context, "user_name", "");
        setSPData(context, "user_position", "");
        setSPData(context, "is_first", true);//是否首次登陆
        setSPData(context, "user_position_view", "");
        setSPData(context, "user_agent_code", "");
        setSPData(context, "user_agent_name", "");
        setSPData(context, "user_org_code", "");
        setSPData(context, "user_we_chat_link_url", "");
        setSPData(context, "user_branch_code", "");
        setSPData(context, "user_uw_level", "");
    }

    /****************数据缓存******************/

    /**
     * String   保存数据
     **/
    public static void setSPData(Context context, String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // discarded.
        context.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * boolean   保存数据
     **/
    public static void setSPData(Context context, String key, boolean value) {
        context.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * String   获取数据
     **/
    public static String getSPData(Context context, String name, String values) {
        // Returns values when the key is absent; a key stored as boolean makes getString throw
        // ClassCastException, so read each key with the type it was written with.
        return context.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).getString(name, values);
    }

    /**
     * boolean   获取数据
     **/
    public static boolean getSPData(Context context, String name, boolean values) {
        return context.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).getBoolean(name, values);
    }
}
