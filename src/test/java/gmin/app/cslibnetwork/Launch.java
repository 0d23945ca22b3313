/*
 * Drives the app by hand and prints what happens rather than asserting anything. It sets up
 * MainActivity, prints the version text, the button label and any permission request, then clicks
 * the button and prints the page it opened. It then sends each action from the actions system
 * property to a single CsNetSrvcExt and prints the Wi-Fi and wake lock state after each one.
 */
package gmin.app.cslibnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the host's part: launches MainActivity as the launcher would, clicks its button, then starts
 * CsNetSrvcExt with each action of -Dactions (comma-separated) as another app would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("version: " + ((TextView) activity.findViewById(R.id.appVersion_tv)).getText());
        Button button = activity.findViewById(R.id.appStore_btn);
        System.out.println("button: " + button.getText());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A null request means the activity asked for no permissions, and it is printed as
        // "nothing".
        System.out.println("asked for: " + (request == null ? "nothing"
                : Arrays.toString(request.requestedPermissions) + " (request code " + request.requestCode + ")"));
        button.performClick();
        System.out.println("button opened: " + shadowOf(activity).getNextStartedActivity().getDataString());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // One controller is reused for all the actions, so the same service instance gets each
        // start command, with startId 1, 2 and so on.
        ServiceController<CsNetSrvcExt> controller = Robolectric.buildService(CsNetSrvcExt.class).create();
        int startId = 0;
        // Splitting with limit -1 keeps trailing empty parts, so "AW1," sends AW1 and then an
        // empty action. The default turns Wi-Fi off and then on.
        for (String action : System.getProperty("actions", "AW0,AW1").split(",", -1)) {
            controller.withIntent(new Intent(action)).startCommand(0, ++startId);
            // This join has no timeout, so it waits as long as the worker runs. It needs each
            // start command to have created a workerThread.
            controller.get().workerThread.join();
            // The lock shows as released both when the field is null and when it is set but not
            // held.
            System.out.println("action \"" + action + "\": Wi-Fi " + (wifi.isWifiEnabled() ? "on" : "off")
                    + ", wake lock " + (CsNetSrvcExt.wakeLock != null && CsNetSrvcExt.wakeLock.isHeld()
                    ? "held" : "released"));
        }
    }
}
