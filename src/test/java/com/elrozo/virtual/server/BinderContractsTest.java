/*
 * Checks the INotificationManager and IPackageInstaller binder contracts by calling each method
 * through the proxy, so arguments and results are written to and read from real Parcels. remote
 * wraps a stub so asInterface finds no local object and returns the proxy. The proxy's
 * transactions reach the stub's onTransact, which unpacks them and calls the logging methods. Each
 * test asserts the return values inline and then the whole call log, which proves the calls
 * arrived in order with their arguments intact.
 */
package com.elrozo.virtual.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.IntentSender;
import android.content.pm.IPackageInstallerCallback;
import android.content.pm.IPackageInstallerSession;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.elrozo.virtual.remote.VParceledListSlice;
import com.elrozo.virtual.server.pm.installer.SessionInfo;
import com.elrozo.virtual.server.pm.installer.SessionParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderContractsTest {
  /**
   * JUnit makes a new instance per test, so each test starts with an empty log.
   */
  private final List<String> calls = new ArrayList<>();

  /** A remote-looking binder: no local interface, so asInterface returns the marshalling proxy. */
  private static IBinder remote(Binder stub) {
    return new Binder() {
      @Override
      public IInterface queryLocalInterface(String descriptor) {
        return null;
      }

      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Forwards the raw parcels to the stub, whose onTransact decodes them, calls the method
        // and writes the reply.
        return stub.transact(code, data, reply, flags);
      }
    };
  }

  private void log(Object... parts) {
    // Joins the parts with single spaces, and nulls print as "null", so log("set", "a.pkg", true,
    // 3) gives "set a.pkg true 3".
    StringBuilder sb = new StringBuilder();
    for (Object p : parts) {
      sb.append(sb.length() == 0 ? "" : " ").append(p);
    }
    calls.add(sb.toString());
  }

  @Test
  public void notificationManagerCallsCrossTheProxyInOrderAndReturnResults() throws Exception {
    INotificationManager.NotificationManagerStub stub = new INotificationManager.NotificationManagerStub() {
      // Remembers the last set call, so the boolean reply of areNotificationsEnabled proves the
      // earlier boolean argument got through.
      boolean enabled;

      public void setNotificationEnabled(String pkg, boolean on, int userId) {
        log("set", pkg, on, userId);
        enabled = on;
      }

      public String getNotificationChannel(int userId, String pkg, String channel, int taskId) {
        log("channel", userId, pkg, channel, taskId);
        return "chan-" + channel;
      }

      public int enqueueNotification(int userId, String pkg, String basePkg, int taskId) {
        log("enqueue", userId, pkg, basePkg, taskId);
        return 4242;
      }

      public boolean areNotificationsEnabled(String pkg, int userId) {
        log("enabled?", pkg, userId);
        return enabled;
      }

      public void cancelNotification(int userId, String pkg, String basePkg, int taskId) {
        log("cancel", userId, pkg, basePkg, taskId);
      }

      public void cancelAllNotifications(String pkg, int userId) {
        log("cancelAll", pkg, userId);
      }
    };
    INotificationManager nm = INotificationManager.NotificationManagerStub.asInterface(remote(stub));
    // Fails if asInterface handed back the stub itself, because then no marshalling would be
    // tested.
    assertNotSame(stub, nm);

    nm.setNotificationEnabled("a.pkg", true, 3);
    // The expected replies are true here and false below, so a boolean stuck at either value is
    // caught.
    assertTrue(nm.areNotificationsEnabled("b.pkg", 4));
    nm.setNotificationEnabled("c.pkg", false, 5);
    assertFalse(nm.areNotificationsEnabled("d.pkg", 6));
    // Checks that a String and an int come back through the reply parcel.
    assertEquals("chan-ch1", nm.getNotificationChannel(7, "e.pkg", "ch1", 8));
    assertEquals(4242, nm.enqueueNotification(9, "f.pkg", "g.base", 10));
    nm.cancelNotification(11, "h.pkg", "i.base", 12);
    nm.cancelAllNotifications("j.pkg", 13);

    assertEquals(Arrays.asList(
        "set a.pkg true 3", "enabled? b.pkg 4", "set c.pkg false 5", "enabled? d.pkg 6",
        "channel 7 e.pkg ch1 8", "enqueue 9 f.pkg g.base 10", "cancel 11 h.pkg i.base 12",
        "cancelAll j.pkg 13"), calls);
  }

  @Test
  public void packageInstallerCallsCrossTheProxyWithParcelablesAndBinders() throws Exception {
    // The replies depend on the input, so both null and non-null values cross each way:
    // createSession gives -1 for null params, getSessionInfo gives null for id 0, and the slice
    // methods give null for user 0.
    IPackageInstaller.PackageInstallerStub stub = new IPackageInstaller.PackageInstallerStub() {
      public void abandonSession(int sessionId) {
        log("abandon", sessionId);
      }

      public void commitSession(String name, String installer, int sessionId, IntentSender sender, int userId) {
        log("commit", name, installer, sessionId, sender, userId);
      }

      public int createSession(SessionParams p, String installer, int userId) {
        // Logs the mode and package as "2/app.x", or null when the params arrived as null.
        log("create", p == null ? null : p.mode + "/" + p.appPackageName, installer, userId);
        return p == null ? -1 : 77;
      }

      public void finishSession(int status, String error) {
        log("finish", status, error);
      }

      public VParceledListSlice getAllSessions(int userId) {
        log("all", userId);
        return slice(userId);
      }

      public SessionInfo getSessionInfo(int id) {
        log("info", id);
        return id == 0 ? null : new SessionInfo(id, "inst", "app");
      }

      public VParceledListSlice getSessionsForPackage(String pkg, int userId) {
        log("forPkg", pkg, userId);
        return slice(userId);
      }

      public IPackageInstallerSession openSession(int userId) {
        log("open", userId);
        return null;
      }

      public void registerCallback(IPackageInstallerCallback cb) {
        // Only logs whether a non-null callback binder arrived.
        log("reg", cb != null);
      }

      public void registerCallbackForUser(IPackageInstallerCallback cb, int userId) {
        log("regUser", cb != null, userId);
      }

      public void setSessionAllowed(int id, boolean allowed) {
        log("allowed", id, allowed);
      }

      public void setSessionIcon(int id, Bitmap icon) {
        log("icon", id, icon);
      }

      VParceledListSlice<SessionInfo> slice(int userId) {
        return userId == 0 ? null : new VParceledListSlice<>(Arrays.asList(
            new SessionInfo(1, "i1", "a1"), new SessionInfo(2, "i2", "a2")));
      }
    };
    IPackageInstaller pi = IPackageInstaller.PackageInstallerStub.asInterface(remote(stub));
    assertNotSame(stub, pi);
    // A real stub, so it crosses as a binder; its empty bodies are never called here.
    IPackageInstallerCallback cb = new IPackageInstallerCallback.Stub() {
      public void onSessionCreated(int id) {}
      public void onSessionBadgingChanged(int id) {}
      public void onSessionActiveChanged(int id, boolean active) {}
      public void onSessionProgressChanged(int id, float progress) {}
      public void onSessionFinished(int id, boolean success) {}
    };

    // The params cross as a parcelable and the reply is 77, while null params arrive as null and
    // give -1.
    assertEquals(77, pi.createSession(new SessionParams(2, "app.x"), "inst.x", 3));
    assertEquals(-1, pi.createSession(null, "inst.y", 4));
    SessionInfo info = pi.getSessionInfo(5);
    // Each field of the returned SessionInfo is read back from the reply.
    assertEquals(5, info.sessionId);
    assertEquals("inst", info.installerPackageName);
    assertEquals("app", info.appPackageName);
    assertNull(pi.getSessionInfo(0));
    assertSlice(pi.getAllSessions(6));
    assertNull(pi.getAllSessions(0));
    assertSlice(pi.getSessionsForPackage("p.k", 7));
    assertNull(pi.getSessionsForPackage("p.z", 0));
    pi.setSessionAllowed(8, true);
    pi.setSessionAllowed(9, false);
    // A null Bitmap here, and below a null IntentSender and null callbacks, must arrive as null
    // and log as "null" or false.
    pi.setSessionIcon(10, null);
    pi.finishSession(11, "err");
    pi.abandonSession(12);
    // A null session interface must come back as null.
    assertNull(pi.openSession(13));
    pi.commitSession("s.name", "s.inst", 14, null, 15);
    pi.registerCallback(null);
    pi.registerCallback(cb);
    pi.registerCallbackForUser(null, 16);
    pi.registerCallbackForUser(cb, 17);

    // The full log lists every call in call order, with each argument as it was sent.
    assertEquals(Arrays.asList(
        "create 2/app.x inst.x 3", "create null inst.y 4", "info 5", "info 0", "all 6", "all 0",
        "forPkg p.k 7", "forPkg p.z 0", "allowed 8 true", "allowed 9 false", "icon 10 null",
        "finish 11 err", "abandon 12", "open 13", "commit s.name s.inst 14 null 15", "reg false",
        "reg true", "regUser false 16", "regUser true 17"), calls);

    // A code the stub does not know makes transact return false.
    assertFalse(stub.transact(9999, Parcel.obtain(), Parcel.obtain(), 0));
  }

  /**
   * Both SessionInfo entries are rebuilt from the class names stored in the parcel. Joining all
   * six fields into one string shows every mismatch in a single failure.
   */
  private static void assertSlice(VParceledListSlice<?> slice) {
    List<?> list = slice.getList();
    assertEquals(2, list.size());
    SessionInfo a = (SessionInfo) list.get(0);
    SessionInfo b = (SessionInfo) list.get(1);
    assertEquals("1 i1 a1 2 i2 a2", a.sessionId + " " + a.installerPackageName + " "
        + a.appPackageName + " " + b.sessionId + " " + b.installerPackageName + " " + b.appPackageName);
  }
}
