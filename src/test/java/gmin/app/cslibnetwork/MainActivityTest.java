/*
 * Checks three things in MainActivity under Robolectric: the version label, the permission request
 * made when it is set up, and the button that opens a web page. Each test sets up a new activity,
 * and one of them grants permissions first.
 */
package gmin.app.cslibnetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import b2.PermissionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheManifestVersionName() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // "1.0" is the version name the test expects the label to show.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.appVersion_tv)).getText().toString());
    }

    @Test
    public void asksForTheWholeListWhenNothingIsGranted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code and the whole array are checked, so the array must match
        // PermissionList.PERMISSIONS in its exact order.
        assertEquals(3893, request.requestCode);
        assertArrayEquals(PermissionList.PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void asksNothingFromAndroid11OnWhenAllButStorageIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the storage pair is left ungranted, yet no request is expected. So, at the SDK
        // level this test runs on, the activity must not count those two as missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WAKE_LOCK);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void buttonOpensTheWebPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.appStore_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent must be ACTION_VIEW with its data equal to the libnetutil_www string
        // resource.
        assertEquals(activity.getString(R.string.libnetutil_www), started.getDataString());
    }
}
