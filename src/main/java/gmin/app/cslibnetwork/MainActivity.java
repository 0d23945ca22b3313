/*
 * Shows the app's main screen. On creation it checks the first five entries of
 * PermissionList.PERMISSIONS, skipping the storage ones from Android 11 on. If any of those is not
 * granted, it asks for the whole array with request code 3893. It then shows the package's version
 * name and wires the store button to open the address in the libnetutil_www string.
 * onRequestPermissionsResult receives the answer for that request code.
 */
package gmin.app.cslibnetwork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import b2.PermissionList;

import java.util.Arrays;

public class MainActivity extends Activity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        {
            final String[] p = PermissionList.PERMISSIONS;
            boolean shouldRationale = false;
            boolean isRequired = false;
            // Only indices 0 to 4 are read, so PERMISSIONS needs at least five entries or this
            // loop throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 5; i++) {
                // Storage permissions are not requested from Android 11 on.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    if ((p[i].equals(android.Manifest.permission.READ_EXTERNAL_STORAGE))
                            || (p[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        continue;
                    }
                }
                String permission = p[i];
                if (permission == null) {
                    throw new NullPointerException("permission must be non-null");
                }
                if (checkPermission(permission, android.os.Process.myPid(),
                        android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches set isRequired, so any missing permission leads to a request.
                    // shouldRationale is set only in the first branch.
                    if (w.a_2.a_3.c(this, p[i])) {
                        isRequired = true;
                        shouldRationale = true;
                    } else {
                        isRequired = true;
                    }
                }
            }
            // The request passes the full array p, including the storage permissions that the
            // check skipped on Android 11 and later.
            if (shouldRationale || isRequired) {
                for (int i = 0; i < 5; i++) {
                    // A null or empty entry among the first five stops the request with an
                    // exception.
                    if (TextUtils.isEmpty(p[i])) {
                        throw new IllegalArgumentException(androidx.activity.result.a_2.f("Permission request for permissions ")
                                .append(Arrays.toString(p)).append(" must not contain null or empty values").toString());
                    }
                }
                if (this instanceof w.a_2.b_2) {
                    ((w.a_2.b_2) this).i();
                }
                // 3893 must match the case handled in onRequestPermissionsResult.
                w.a_2.a_3.b(this, p, 3893);
            }

        }

        PackageManager PM = getPackageManager();

        if (PM != null) {
            try {
                // If the package is not found, the exception is swallowed and the version text
                // keeps its layout value.
                PackageInfo pInf = PM.getPackageInfo(getPackageName(), 0);
                ((TextView) findViewById(R.id.appVersion_tv)).setText(pInf.versionName);
            } catch (PackageManager.NameNotFoundException e1) {
            }
        }

        findViewById(R.id.appStore_btn).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.libnetutil_www)));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3893 is matched. Results for any other code get just the superclass
        // handling.
        switch (requestCode) {
            case 3893:
                for (int i = 0; i < permissions.length; i++) {
                    int result = grantResults[i];
                }
                break;
        }
    }
}
