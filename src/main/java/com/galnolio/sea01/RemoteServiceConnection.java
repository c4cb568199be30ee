/*
 * Binds to a remote service that accepts IRemoteCallback objects. Two callback stubs are created
 * with the connection, and a latch opens only after countDown has been called twice. The
 * connection lifecycle methods and both callbacks' methods pass their arguments, with this and an
 * integer constant, to JniLib1748400817. Android delivers onServiceConnected and
 * onServiceDisconnected on the main thread; remote calls into the stubs arrive on binder threads.
 */
package com.galnolio.sea01;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.fort.andJni.JniLib1748400817;

import java.util.concurrent.CountDownLatch;

public class RemoteServiceConnection implements ServiceConnection {
   public IRemoteService remoteService;
   public Context context;
   public PrimaryCallback callback = new PrimaryCallback();
   public SecondaryCallback auxCallback = new SecondaryCallback();
   public CountDownLatch connectLatch;

   public final void connect() {
      JniLib1748400817.cV(this, 226);
   }

   public RemoteServiceConnection() {
      this.connectLatch = new CountDownLatch(2);
   }

   public boolean bind(Context context) {
      return JniLib1748400817.cZ(this, context, 227);
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      JniLib1748400817.cV(this, name, binder, 228);
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      JniLib1748400817.cV(this, name, 229);
   }

   /**
    * An inner class, so each instance holds a reference to its enclosing connection.
    */
   public class SecondaryCallback extends IRemoteCallback.Stub {
      public SecondaryCallback() {
      }

      @Override
      public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
         JniLib1748400817.cV(this, anInt, aLong, aBoolean, aFloat, aDouble, aString, 224);
      }

      @Override
      public void onResult(int code, Bundle data) {
         JniLib1748400817.cV(this, code, data, 225);
      }
   }

   public class PrimaryCallback extends IRemoteCallback.Stub {
      public PrimaryCallback() {
      }

      @Override
      public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
         JniLib1748400817.cV(this, anInt, aLong, aBoolean, aFloat, aDouble, aString, 222);
      }

      @Override
      public void onResult(int code, Bundle data) {
         JniLib1748400817.cV(this, code, data, 223);
      }
   }
}
