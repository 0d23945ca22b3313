/*
 * Robolectric tests that start CsNetSrvcExt with an intent whose action chooses the Wi-Fi change,
 * then check the Wi-Fi state, the notification channel, the wake lock and whether the service
 * stopped itself. Most tests go through start(), which waits for the service's worker thread to
 * end so the checks see the finished work. setUp grants WAKE_LOCK for every test, and one test
 * takes it away again.
 */
package gmin.app.cslibnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class CsNetSrvcExtTest {

    private Application app;
    private WifiManager wifi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // WAKE_LOCK is granted here so the service can take its wake lock, and
        // withoutWakeLockPermissionWifiIsStillTurnedOn denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Creates the service and sends one start command with flags 0 and startId 1, carrying the
     * intent with the given action.
     */
    private CsNetSrvcExt start(String action) throws InterruptedException {
        CsNetSrvcExt service = Robolectric.buildService(CsNetSrvcExt.class, new Intent(action))
                .create().startCommand(0, 1).get();
        // The Wi-Fi change happens on workerThread, so the assertions must wait for it. If the
        // thread is still running after 10 seconds, join returns and the assertions run anyway.
        service.workerThread.join(10000);
        return service;
    }

    @Test
    public void aw1TurnsWifiOnUnderItsChannelReleasesTheWakeLockAndStops() throws Exception {
        wifi.setWifiEnabled(false);
        CsNetSrvcExt service = start("AW1");
        assertTrue(wifi.isWifiEnabled());
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("SHPAV");
        assertEquals(app.getString(R.string.app_name) + "-WiFi", channel.getName().toString());
        // After the work the wake lock must be released and the static field cleared, not just
        // left unheld.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(CsNetSrvcExt.wakeLock);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aw0TurnsWifiOff() throws Exception {
        wifi.setWifiEnabled(true);
        start("AW0");
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void emptyActionLeavesWifiAsItWas() throws Exception {
        wifi.setWifiEnabled(false);
        // An empty action is neither AW0 nor AW1, so Wi-Fi must stay off.
        start("");
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void withoutWakeLockPermissionWifiIsStillTurnedOn() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WAKE_LOCK);
        wifi.setWifiEnabled(false);
        start("AW1");
        assertTrue(wifi.isWifiEnabled());
        // With the permission denied, no wake lock is created at all, yet the Wi-Fi change still
        // happens.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void nullIntentStartsNoWorker() {
        // The service is created but not started through the controller. start() cannot be used
        // here, because workerThread stays null and join would fail.
        CsNetSrvcExt service = Robolectric.buildService(CsNetSrvcExt.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertNull(service.workerThread);
    }
}
