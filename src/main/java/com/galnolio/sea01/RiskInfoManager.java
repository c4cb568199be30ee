package com.galnolio.sea01;

import android.text.TextUtils;

import com.bangcle.everisk.core.OnRiskDeviceListener;
import com.bangcle.everisk.core.Type;
import com.fort.andJni.JniLib1748400817;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Connects risk checks to a dynamically loaded plugin class. The static maps link each risk Type
 * to the plugin method that checks it, and each configuration key to its Type. getRiskInfo waits
 * for PluginLoader to expose the plugin class, looks up the method name for the requested Type and
 * calls it through Reflector with the caller's JSON. The singleton and the listener registration
 * go through JniLib1748400817.
 */
public class RiskInfoManager {
   public static RiskInfoManager instance;
   /**
    * Both maps cover the same 15 types. Some keys differ from the type names; for example
    * "new_root" maps to ROOT and "accessibility_service_enabled" to ACCESSIBILITY.
    */
   public static Map<Type, String> riskMethodNames = new HashMap<>();
   public static Map<String, Type> riskTypesByKey = new HashMap<>();
   public OnRiskDeviceListener listener;
   public JSONObject cache = new JSONObject();
   public String token = "";
   public int status = 0;

   static {
      riskMethodNames.put(Type.EMULATOR, "checkEmulatorStatus");
      riskMethodNames.put(Type.MULTI_OPEN, "checkMultiOpenStatus");
      riskMethodNames.put(Type.ROOT, "checkRootStatus");
      riskMethodNames.put(Type.HTTPS, "checkHttpsStatus");
      riskMethodNames.put(Type.HTTPPROXY, "checkHttpProxyStatus");
      riskMethodNames.put(Type.CREDENTIAL, "checkCredentialStatus");
      riskMethodNames.put(Type.RISKFRAME, "checkRiskFrameStatus");
      riskMethodNames.put(Type.SYSCFG, "checkSysConfStatus");
      riskMethodNames.put(Type.VPNPROXY, "checkVpnProxyStatus");
      riskMethodNames.put(Type.VIRTUAL_ENV, "checkVirtualEnvStatus");
      riskMethodNames.put(Type.EMULATOR_WIN11, "checkWindowsEmulatorStatus");
      riskMethodNames.put(Type.SCREEN_SHARING, "checkScreenSharingStatus");
      riskMethodNames.put(Type.AUTO_CLICK, "checkAutoClickStatus");
      riskMethodNames.put(Type.ACCESSIBILITY, "checkAccessibilityStatus");
      riskMethodNames.put(Type.ACCESSIBILITY_APPS, "checkAccessibilityAppsStatus");
      riskTypesByKey.put("emulator", Type.EMULATOR);
      riskTypesByKey.put("multi_open", Type.MULTI_OPEN);
      riskTypesByKey.put("new_root", Type.ROOT);
      riskTypesByKey.put("https", Type.HTTPS);
      riskTypesByKey.put("httpproxy", Type.HTTPPROXY);
      riskTypesByKey.put("credential", Type.CREDENTIAL);
      riskTypesByKey.put("risk_frame", Type.RISKFRAME);
      riskTypesByKey.put("sys_conf", Type.SYSCFG);
      riskTypesByKey.put("vpnproxy", Type.VPNPROXY);
      riskTypesByKey.put("virtual_env", Type.VIRTUAL_ENV);
      riskTypesByKey.put("emulator_win11", Type.EMULATOR_WIN11);
      riskTypesByKey.put("screen_sharing", Type.SCREEN_SHARING);
      riskTypesByKey.put("auto_click", Type.AUTO_CLICK);
      riskTypesByKey.put("accessibility_service_enabled", Type.ACCESSIBILITY);
      riskTypesByKey.put("accessibility_apps", Type.ACCESSIBILITY_APPS);
   }

   public RiskInfoManager() {
      new JSONObject();
   }

   public static synchronized RiskInfoManager getInstance() {
      return (RiskInfoManager)JniLib1748400817.cL(256);
   }

   public void setListener(Object listener) {
      JniLib1748400817.cV(this, listener, 253);
   }

   public void addListener(Object listener) {
      JniLib1748400817.cV(this, listener, 254);
   }

   public void removeListener(Object listener) {
      JniLib1748400817.cV(this, listener, 255);
   }

   // Waits up to 70 * 200 ms for the plugin class, then invokes its check method for the given type.
   public String getRiskInfo(JSONObject riskInfo, Type riskType) {
      JSONObject result = null;
      StringConcat.builder("on_demand getRiskInfo riskType：").append(riskType.name()).toString();
      int waitCount = 0;

      // Each pass with no plugin class yet sleeps 200 ms, so the wait is bounded at about 70 × 200
      // ms = 14 s. Once the class exists, one call is made and the loop breaks, whether or not a
      // method name was found.
      while(waitCount < 70) {
         result = null;

         try {
            if (PluginLoader.getInstance().pluginClass == null) {
               Thread.sleep(200L);
               ++waitCount;
               continue;
            }

            String methodName = riskMethodNames.get(riskType);
            // A Type with no entry in riskMethodNames leaves result null and makes no call.
            if (!TextUtils.isEmpty(methodName)) {
               Class c = PluginLoader.getInstance().pluginClass;
               result = (JSONObject)new Reflector(c, c).call(methodName, riskInfo).result;
               String message = "on_demand getRiskInfo riskType :" + riskType.name() + " , result：" + result;
            }
         } catch (Exception e) {
            String message = "on_demand getRiskInfo error：" + e;
            return null;
         }
         break;
      }

      try {
         Class c = PluginLoader.getInstance().pluginClass;
         // A timed-out wait, an unmapped type, a null result and an empty object all fall through
         // and return "{}", so null is returned only through the exception paths.
         if (result != null && result.length() > 0) {
            return result.toString();
         }

         result = new JSONObject();
      } catch (Exception e) {
         String message = "on_demand getRiskInfo error：" + e;
      }

      return result != null ? result.toString() : null;
   }
}
