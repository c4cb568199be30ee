/*
 * Static helpers for reading and decoding stored preference values, hex-encoding bytes, merging
 * JSON objects, deleting directory trees and copying files, alongside methods that pass their
 * arguments to JniLib1748400817 and return what it gives back. The helpers keep no state of their
 * own; getPrefValue reads the "tmp_d2" preferences file, and values found there go through
 * PrefCodec.decode before being returned. Each method stands alone, so none needs another to be
 * called first.
 */
package com.galnolio.sea01;

import android.content.Context;
import android.content.SharedPreferences;

import com.fort.andJni.JniLib1748400817;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil2 {
   public static int getVersionCode() {
      return JniLib1748400817.cI(209);
   }

   public static String getJniString(Context context, String name) {
      return (String)JniLib1748400817.cL(context, name, 210);
   }

   // Returns the decoded value of the first key present in the "tmp_d2" preferences.
   public static String getPrefValue(Context context, String[] keys) {
      try {
         SharedPreferences shared = context.getSharedPreferences("tmp_d2", 0);
         String[] keyArray = keys;
         // Keys are tried in array order and the first key with any stored string wins. A null key
         // array, or a failure while decoding that first match, drops into the empty catch and
         // yields null without trying later keys.
         int count = keys.length;

         for(int index = 0; index < count; ++index) {
            String value = keyArray[index];
            String val = shared.getString(value, (String)null);
            if (val != null) {
               return PrefCodec.decode(val);
            }
         }
      } catch (Exception e) {
      }

      return null;
   }

   /**
    * Writes two uppercase hex digits per byte, high nibble first. A null array fails inside the
    * try and gives null; an empty array gives "".
    */
   public static String toHex(byte[] data) {
      char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

      try {
         char[] hexBuf = new char[data.length * 2];
         int index = 0;
         byte[] bytes = data;
         int count = data.length;

         for(int i = 0; i < count; ++i) {
            byte b = bytes[i];
            // The byte is sign-extended to int before the shift, so the mask with 15 is needed.
            // For byte 0xA5 (-91), b >>> 4 is 0x0FFFFFFA and masking leaves 10, which is 'A'; b &
            // 15 is 5, which is '5'.
            hexBuf[index++] = hexChars[b >>> 4 & 15];
            hexBuf[index++] = hexChars[b & 15];
         }

         return new String(hexBuf);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Copies every key of source into target, overwriting equal keys, and returns the same target
    * object, not a copy. A JSONException part way through leaves target with only the keys already
    * copied.
    */
   public static synchronized JSONObject mergeJson(JSONObject target, JSONObject source) {
      try {
         Iterator it = source.keys();

         while(it.hasNext()) {
            String key = (String)it.next();
            Object value = source.get(key);
            target.put(key, value);
         }
      } catch (JSONException e) {
      }

      return target;
   }

   public static void initJni(Context context) {
      JniLib1748400817.cV(context, 211);
   }

   /**
    * Files are deleted directly. Directories are emptied depth-first before the directory itself
    * is removed, because File.delete fails on a non-empty directory. A path that does not exist
    * matches neither branch, and failed deletes are not reported to the caller.
    */
   public static void deleteRecursively(String path) {
      File file = new File(path);
      if (file.isFile() && !file.delete()) {
         String message = file.getAbsolutePath();
         message = message + " delete failed";
      }

      if (file.isDirectory()) {
         File[] subFiles = file.listFiles();
         // listFiles returns null on an I/O error; the children are then skipped and only the
         // directory delete is attempted.
         if (subFiles != null) {
            File[] entries = subFiles;
            int count = subFiles.length;

            for(int i = 0; i < count; ++i) {
               File subFile = entries[i];
               deleteRecursively(subFile.getAbsolutePath());
            }
         }

         if (!file.delete()) {
            String message = file.getAbsolutePath();
            message = message + " delete failed";
         }
      }

   }

   public static void setNativeFlag(String name, int flag) {
      JniLib1748400817.cV(name, flag, 212);
   }

   /**
    * Streams the source into the destination, which FileOutputStream creates or truncates. Any
    * exception returns false, and the finally block still closes whichever streams were opened. On
    * failure a partly written destination file is left in place.
    */
   public static boolean copyFile(String srcPath, String descPath) {
      InputStream is = null;
      OutputStream os = null;

      boolean copied;
      try {
         is = new FileInputStream(srcPath);
         os = new FileOutputStream(descPath);
         byte[] buffer = new byte[1024];

         int length;
         // read returns -1 at end of stream, which ends the loop.
         while((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
         }

         copied = true;
      } catch (Exception e) {
         copied = false;
         return copied;
      } finally {
         try {
            if (is != null) {
               is.close();
            }

            if (os != null) {
               os.close();
            }
         } catch (Exception ignored) {
         }

      }

      return copied;
   }

   public static boolean isValidJson(JSONObject json) {
      return JniLib1748400817.cZ(json, 213);
   }

   public static String getNativeInfo() {
      return (String)JniLib1748400817.cL(214);
   }

   public static String getFactorJson(Context context) {
      return (String)JniLib1748400817.cL(context, 215);
   }

   public static String encodeBytes(byte[] data) {
      return (String)JniLib1748400817.cL(data, 216);
   }

   public static void storePref(Context context, String value) {
      JniLib1748400817.cV(context, value, 217);
   }

   public static boolean isNativeReady() {
      return JniLib1748400817.cZ(218);
   }
}
