/*
 * Settles on one device UDID and a label for where it came from, trying four sources in order. The
 * first is the decoded "tmp_d5" preference (label "server"), then the udidKeys preferences
 * ("share"). Next is a name-based UUID built from the first valid identifier in DeviceInfo's
 * factors ("construction"), and last a UUID from a SecureRandom double ("random"). On the way the
 * constructor may refresh DeviceInfo's static identifier fields according to the ConfigStore
 * "collection" switches, and saves factor JSON through CommonUtil2.storePref. UDIDs it creates are
 * written back to "tmp_d4", and UdidNotifier.instance is told when isReady is true. getUdid and
 * getUdidSource read the static instance rather than this object, so instance must be assigned
 * before they are called.
 */
package com.galnolio.sea01;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.fort.andJni.JniLib1748400817;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {
   public static DeviceIdManager instance;
   /**
    * "tmp_d4" comes first, and it is the key the constructor writes new UDIDs to, so a UDID made
    * on one run is the first one found by the "share" lookup on the next.
    */
   public static final String[] udidKeys = new String[]{"tmp_d4", "tmp_d3", "key_udid"};
   // UDIDs that are discarded when found in storage
   public static final ArrayList<String> blockedUdids = new ArrayList<String>() {
      {
         add("152d459f-09d3-3c16-b83e-e16144607802");
         add("1e4a1b03-d1b6-3d8a-974a-826f76e009f4");
         add("9e0e8ffd-fee3-3de3-8492-fa0dc5ab5f1d");
      }
   };
   public ReentrantLock lock;
   public Condition condition;
   public boolean ready;
   public boolean refresh;
   public final Context context;
   public String udid;
   public String udidSource;

   public DeviceIdManager(Context context, boolean refresh) {
      this.lock = new ReentrantLock();
      this.condition = this.lock.newCondition();
      this.ready = false;
      this.refresh = false;
      // Only the application context is kept, so the manager does not hold a shorter-lived context
      // such as an Activity.
      this.context = context.getApplicationContext();
      this.refresh = refresh;
      String source = null;
      String udid = null;

      try {
         SharedPreferences shared = this.context.getSharedPreferences("tmp_d2", 0);
         source = shared.getString("tmp_d5", (String)null);
         if (source != null) {
            source = PrefCodec.decode(source);
         }
      } catch (Exception e) {
         source = null;
      }

      // This early read only decides whether the identifier refresh below runs; the UDID actually
      // used is looked up again further down.
      udid = CommonUtil2.getPrefValue(this.context, udidKeys);

      try {
         String factorJson = CommonUtil2.getFactorJson(this.context);
         String message = "setUp->udid=" + udid;
         message = "setUp->factor=" + factorJson;
         // The refresh runs only when both a stored UDID and stored factor JSON exist. The stored
         // factors only decide whether each identifier is re-read, and the fresh values come from
         // the DeviceInfo getters.
         if (!TextUtils.isEmpty(udid) && !TextUtils.isEmpty(factorJson)) {
            JSONObject srcJson = new JSONObject(factorJson);
            JSONObject switchJson = ConfigStore.getJson("collection", new JSONObject());
            if (switchJson.has("sensitive_info_collect_switch")) {
               switchJson = switchJson.optJSONObject("sensitive_info_collect_switch");
               // optLong returns 0 for a missing switch, so an absent switch counts as off.
               long sw = switchJson.optLong("getHardwareAddress");
               if (sw > 0L) {
                  String mac = srcJson.optString("mac", "");
                  if (!TextUtils.isEmpty(mac)) {
                     DeviceInfo.mac = DeviceInfo.getInstance(this.context).getMac();
                  }
               }

               sw = switchJson.optLong("getDeviceId");
               message = "setUp->getDeviceId=" + sw;
               if (sw > 0L) {
                  message = "setUp->factor=" + factorJson;
                  srcJson = new JSONObject(factorJson);
                  String imei = srcJson.optString("imei", "");
                  // IMEI is re-read only below API 29 (Android 10), the release from which the
                  // platform stopped giving device IDs to ordinary apps.
                  if (!TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT < 29) {
                     DeviceInfo.imei = DeviceInfo.getInstance(this.context).getImei();
                  }
               }

               // Serial is re-read only on API 26 or lower, and only while ConfigStore has no
               // "getSerial" value.
               if (Build.VERSION.SDK_INT <= 26 && TextUtils.isEmpty(ConfigStore.getValue("getSerial", false))) {
                  String serial = srcJson.optString("serial", "");
                  if (!TextUtils.isEmpty(serial)) {
                     DeviceInfo.serial = DeviceInfo.getInstance(this.context).getSerial();
                  }
               }

               // Android ID needs no per-field switch, only the presence of
               // "sensitive_info_collect_switch".
               String androidId = srcJson.optString("android_id", "");
               if (!TextUtils.isEmpty(androidId)) {
                  DeviceInfo.androidId = DeviceInfo.getInstance(this.context).getAndroidId();
               }
            }
         }
      } catch (Exception e) {
      }

      String message = "[setUp]udid,source==000==" + source + ",server";
      String udidFrom = "server";
      if (source == null) {
         String sharedUdid = CommonUtil2.getPrefValue(this.context, udidKeys);
         if (sharedUdid != null) {
            source = sharedUdid;
            udidFrom = "share";
            // When a shared UDID exists but no factor JSON is stored, the current factors are
            // saved so later runs have both.
            if (CommonUtil2.getFactorJson(this.context).equals("")) {
               CommonUtil2.storePref(this.context, DeviceInfo.getInstance(this.context).getFactors().toString());
            }

            message = "[setUp]udid,source==111==" + sharedUdid + ",share";
         }
      }

      // Applies to both "server" and "share" values. ArrayList.contains(null) is false, so a null
      // source passes through unchanged.
      if (blockedUdids.contains(source)) {
         source = null;
      }

      // Derive a UDID from the first usable device identifier
      if (source == null) {
         DeviceInfo collector = DeviceInfo.getInstance(this.context);
         JSONObject factors = collector.getFactors();
         String factor;
         // Candidates differ by API level. Above 26 the order is android_id, drmid, mac, imei,
         // serial; at 26 or below it is mac, imei, serial, oaid, android_id, drmid. A MAC must
         // also pass isValidMac. factorKey follows the last candidate tried so that udid_from
         // records it.
         if (Build.VERSION.SDK_INT > 26) {
            factor = factors.optString("android_id", "unknown");
            StringConcat.concat("[getUUID]key==android_id==", factor);
            collector.factorKey = "android_id";
            if (!collector.isValidFactor(factor)) {
               factor = factors.optString("drmid", "unknown");
               collector.factorKey = "drmid";
               message = "[getUUID]key==drmid==" + factor;
               if (!collector.isValidFactor(factor)) {
                  factor = factors.optString("mac", "unknown");
                  collector.factorKey = "mac";
                  message = "[getUUID]key==mac==" + factor;
                  if (!collector.isValidFactor(factor) || !collector.isValidMac(factor)) {
                     factor = factors.optString("imei", "unknown");
                     collector.factorKey = "imei";
                     message = "[getUUID]key==imei==" + factor;
                     if (!collector.isValidFactor(factor)) {
                        factor = factors.optString("serial", "unknown");
                        collector.factorKey = "serial";
                        StringConcat.concat("[getUUID]key==serial==", factor);
                     }
                  }
               }
            }
         } else {
            factor = factors.optString("mac", "unknown");
            collector.factorKey = "mac";
            message = "[getUUID]key==mac==" + factor;
            if (!collector.isValidFactor(factor) || !collector.isValidMac(factor)) {
               factor = factors.optString("imei", "unknown");
               collector.factorKey = "imei";
               StringConcat.concat("[getUUID]key==imei==", factor);
            }

            if (!collector.isValidFactor(factor)) {
               factor = factors.optString("serial", "unknown");
               collector.factorKey = "serial";
               StringConcat.concat("[getUUID]key==serial==", factor);
            }

            if (!collector.isValidFactor(factor)) {
               factor = factors.optString("oaid", "unknown");
               collector.factorKey = "oaid";
               StringConcat.concat("[getUUID]key==oaid==", factor);
            }

            if (!collector.isValidFactor(factor)) {
               factor = factors.optString("android_id", "unknown");
               collector.factorKey = "android_id";
               StringConcat.concat("[getUUID]key==android_id==", factor);
            }

            if (!collector.isValidFactor(factor)) {
               factor = factors.optString("drmid", "unknown");
               collector.factorKey = "drmid";
               StringConcat.concat("[getUUID]key==drmid==", factor);
            }
         }

         // Every candidate is validated once more here, including the last one, which was never
         // checked in its branch. nameUUIDFromBytes gives a version-3 (MD5-based) UUID, so the
         // same identifier always yields the same UDID.
         if (!TextUtils.isEmpty(factor) && !factor.equals("unknown") && collector.isValidFactor(factor)) {
            try {
               factors.put("udid", UUID.nameUUIDFromBytes(factor.getBytes()).toString());
               factors.put("fg_factor", factor);
               factors.put("udid_from", collector.factorKey);
            } catch (Exception e) {
            }
         } else {
            StringConcat.concat("[getUUID]key==777==", factor);
            factors = null;
         }

         // If the puts above failed, optString("udid") returns "", source becomes null and the
         // random fallback runs.
         if (factors != null && !TextUtils.isEmpty(source = factors.optString("udid"))) {
            CommonUtil2.storePref(this.context, factors.toString());
         } else {
            source = null;
         }

         if (source != null) {
            message = "[setUp]udid,source==222==" + source + ",construction";
            udidFrom = "construction";
         }
      }

      if (source == null) {
         // A random double string such as "0.42..." cannot be reproduced, so it is stored as
         // fg_factor and the UUID made from it is persisted below.
         String randomFactor = Double.toString((new SecureRandom()).nextDouble());

         try {
            JSONObject factorJson = new JSONObject();
            factorJson.put("fg_factor", randomFactor);
            CommonUtil2.storePref(this.context, factorJson.toString());
         } catch (JSONException e) {
         }

         source = UUID.nameUUIDFromBytes(randomFactor.getBytes()).toString();
         message = "[setUp]udid,source==333==" + source + ",random";
         udidFrom = "random";
      }

      this.udid = source;
      this.udidSource = udidFrom;
      message = "[setUp]udid,source==444==" + source + "," + udidFrom;
      // Only UDIDs made in this constructor are written; "server" and "share" values already came
      // from storage.
      if ("construction".equals(udidFrom) || "random".equals(udidFrom)) {
         try {
            this.context.getSharedPreferences("tmp_d2", 0).edit().putString("tmp_d4", PrefCodec.encode(this.udid)).apply();
         } catch (Exception e) {
         }
      }

      if (this.isReady()) {
         UdidNotifier notifier = UdidNotifier.instance;
         // UdidNotifier.instance may be unset, in which case no notification is sent.
         if (notifier != null) {
            notifier.onUdid(this.udid);
         }
      }

      String.format("setup -> app_udid : %s(%s).", this.udid, this.udidSource);
   }

   public String getUdid() {
      // Reads the static instance; this throws NullPointerException if instance was never
      // assigned, and returns another object's UDID if instance is not this.
      return instance.udid;
   }

   public String getUdidSource() {
      return instance.udidSource;
   }

   public void setCallback(Object obj) {
      JniLib1748400817.cV(this, obj, 230);
   }

   public boolean isReady() {
      return JniLib1748400817.cZ(this, 231);
   }

   public static synchronized void setDebug(Context context, boolean enabled) {
      JniLib1748400817.cV(context, enabled, 232);
   }
}
