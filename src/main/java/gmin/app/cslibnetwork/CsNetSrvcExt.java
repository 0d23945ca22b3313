/*
 * Runs a short-lived background service that turns Wi-Fi on or off according to the action of the
 * intent that starts it. On Android 8.0 and later, onStartCommand first builds a silent,
 * minimum-priority notification on its own channel and calls startForeground. It then starts one
 * worker thread. The worker takes the shared static wake lock through acquireWakeLock_compatM,
 * applies the command, and releases the lock through releaseWakeLock_compatM. It then removes the
 * notification and stops the service. onDestroy releases the lock again, so the lock is also freed
 * when the service is destroyed before the worker frees it.
 */
package gmin.app.cslibnetwork;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.appcompat.widget.x_2;

import g0.z_2;

import java.util.ArrayList;
import java.util.List;

import w.g_2;
import w.h_2;
import w.j_2;
import w.k_2;

public class CsNetSrvcExt extends Service {

	/**
	 * Static, so it is shared by every instance and by both static helpers. It is set from
	 * acquireWakeLock_compatM, which may return null. It is cleared by releaseWakeLock_compatM
	 * only after a held lock has been handled.
	 */
	public static PowerManager.WakeLock wakeLock = null;
	/**
	 * Returned by onBind for every bind. LocalBinder declares no members, so a bound client gets
	 * no methods to call.
	 */
	public final LocalBinder binder = new LocalBinder();
	/**
	 * The worker of the current start. While it is alive, further start requests are dropped.
	 */
	public Thread workerThread;
	
	public final class LocalBinder extends Binder {

	}

	@Override
	public final IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public final void onDestroy() {
		// Releasing here covers a service that is destroyed before its worker reaches its own
		// release.
		releaseWakeLock_compatM(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent has no action to run, so neither the notification nor a worker is created.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Only one worker runs at a time. An intent that arrives while it is alive is ignored, and
		// its action is never applied.
		if (workerThread != null && workerThread.isAlive()) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Read on the calling thread and captured by the worker. Only "AW1" and "AW0" change
		// anything.
		final String command = intent.getAction();

		int deviceVersion = android.os.Build.VERSION.SDK_INT;
		// The channel, the notification and startForeground exist only from Android 8.0 on. On
		// older versions the worker starts without a foreground notification.
		if (deviceVersion >= android.os.Build.VERSION_CODES.O) {
			// The id names the channel and is passed again to Notification.Builder, so the
			// notification is posted on this channel. The visible name is the app name followed by
			// "-WiFi".
			String id = "SHPAV", name = getString(R.string.app_name) + "-WiFi";
			// Create the channel object with the unique ID, user visible name and
			// importance level.
			NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_NONE);
			// No badge and a null sound, together with IMPORTANCE_NONE, keep the channel silent
			// and out of sight.
			mChannel.setShowBadge(false);
			mChannel.setSound(null,
					new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
							.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());

			j_2 notificationManager = new j_2(getApplicationContext());
			if (deviceVersion >= android.os.Build.VERSION_CODES.O) {
				notificationManager.a.createNotificationChannel(mChannel);
			}

			Context context = getApplicationContext();
			ArrayList<g_2> actions = new ArrayList<>();
			ArrayList<k_2> persons = new ArrayList<>();
			ArrayList<g_2> invisibleActions = new ArrayList<>();
			Notification n = new Notification();
			n.when = System.currentTimeMillis();
			n.audioStreamType = Notification.STREAM_DEFAULT;
			ArrayList<String> people = new ArrayList<>();
			String title = getString(R.string.app_name);
			CharSequence contentTitle = title;
			// A title longer than 5120 characters is cut to its first 5120. A 6000-character name,
			// for example, keeps only characters 0 to 5119.
			if (contentTitle != null && title.length() > 5120) {
				contentTitle = title.subSequence(0, 5120);
			}
			// Read back below through the flag mask into setAutoCancel(true). The other flag
			// checks in that chain come out false.
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			n.icon = R.drawable.ic_stat_bgtask_0;
			Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notif_app_ico);
			// Scale the large icon down to the maximum size allowed on older platforms.
			if (largeIcon != null && deviceVersion < Build.VERSION_CODES.O_MR1) {
				Resources resources = context.getResources();
				int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
				int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
				if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
					// Math.max(1, …) avoids a division by zero. For a 64×64 limit and a 128×96
					// icon, scale is min(0.5, 0.667) = 0.5, giving 64×48. Math.ceil keeps each
					// side at least 1 pixel.
					double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
							(double) maxHeight / Math.max(1, largeIcon.getHeight()));
					largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
							(int) Math.ceil(largeIcon.getHeight() * scale), true);
				}
			}
			// The null sound and these notification-stream attributes reach the builder through
			// the later setSound(n.sound, n.audioAttributes) call.
			n.sound = null;
			n.audioStreamType = AudioManager.STREAM_NOTIFICATION;
			n.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
					.build();
			CharSequence contentText = "WiFi";
			if ("WiFi".length() > 5120) {
				contentText = "WiFi".subSequence(0, 5120);
			}
			Bundle extras = new Bundle();
			Notification.Builder noBuilder_;
			if (deviceVersion >= android.os.Build.VERSION_CODES.O) {
				noBuilder_ = new Notification.Builder(context, id);
			} else {
				noBuilder_ = new Notification.Builder(context);
			}
			// Copies the fields of the plain Notification n into the builder. Fields never set on
			// n, such as contentView, tickerText and vibrate, pass their default values.
			noBuilder_.setWhen(n.when).setSmallIcon(n.icon, n.iconLevel)
					.setContent(n.contentView).setTicker(n.tickerText, null)
					.setVibrate(n.vibrate)
					.setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
					.setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
					.setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
					.setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(n.defaults)
					.setContentTitle(contentTitle).setContentText(contentText).setContentInfo(null)
					.setContentIntent(null)
					.setDeleteIntent(n.deleteIntent)
					.setFullScreenIntent(null, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon(largeIcon)
					.setNumber(0)
					.setProgress(0, 0, false);
			// PRIORITY_MIN matches the channel's IMPORTANCE_NONE, so the notification stays as
			// unobtrusive as the platform allows.
			noBuilder_.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_MIN);
			for (g_2 action : actions) {
				int sdk = Build.VERSION.SDK_INT;
				Notification.Action.Builder actionBuilder = new Notification.Action.Builder(null, null, null);
				Bundle actionExtras = new Bundle();
				actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
				if (sdk >= Build.VERSION_CODES.N) {
					actionBuilder.setAllowGeneratedReplies(false);
				}
				actionExtras.putInt("android.support.action.semanticAction", 0);
				if (sdk >= Build.VERSION_CODES.P) {
					a0.c.m(actionBuilder);
				}
				if (sdk >= Build.VERSION_CODES.Q) {
					x_2.i(actionBuilder);
				}
				if (sdk >= Build.VERSION_CODES.S) {
					z_2.d(actionBuilder);
				}
				actionExtras.putBoolean("android.support.action.showsUserInterface", false);
				actionBuilder.addExtras(actionExtras);
				noBuilder_.addAction(actionBuilder.build());
			}
			int sdkVersion = Build.VERSION.SDK_INT;
			noBuilder_.setShowWhen(true);
			noBuilder_.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
			noBuilder_.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE)
					.setPublicVersion(null)
					.setSound(n.sound, n.audioAttributes);
			List<String> allPeople;
			if (sdkVersion < Build.VERSION_CODES.P) {
				allPeople = h_2.a(h_2.b(persons), people);
			} else {
				allPeople = people;
			}
			if (allPeople != null && !allPeople.isEmpty()) {
				for (String person : allPeople) {
					noBuilder_.addPerson(person);
				}
			}
			Bundle builderExtras;
			if (invisibleActions.size() > 0) {
				builderExtras = new Bundle();
				Bundle carExtensions = builderExtras.getBundle("android.car.EXTENSIONS");
				if (carExtensions == null) {
					carExtensions = new Bundle();
				}
				Bundle carExtensionsCopy = new Bundle(carExtensions);
				Bundle invisibleActionsBundle = new Bundle();
				for (int k = 0; k < invisibleActions.size(); k++) {
					String key = Integer.toString(k);
					Bundle actionBundle = new Bundle();
					actionBundle.putInt("icon", 0);
					actionBundle.putCharSequence("title", null);
					actionBundle.putParcelable("actionIntent", null);
					Bundle actionBundleExtras = new Bundle();
					actionBundleExtras.putBoolean("android.support.allowGeneratedReplies", false);
					actionBundle.putBundle("extras", actionBundleExtras);
					actionBundle.putParcelableArray("remoteInputs", null);
					actionBundle.putBoolean("showsUserInterface", false);
					actionBundle.putInt("semanticAction", 0);
					invisibleActionsBundle.putBundle(key, actionBundle);
				}
				carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
				carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
				builderExtras.putBundle("android.car.EXTENSIONS", carExtensions);
				extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
			} else {
				builderExtras = null;
			}
			int currentSdk = Build.VERSION.SDK_INT;
			if (currentSdk >= Build.VERSION_CODES.N) {
				noBuilder_.setExtras(builderExtras).setRemoteInputHistory((CharSequence[]) null);
			}
			if (currentSdk >= Build.VERSION_CODES.O) {
				noBuilder_.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null)
						.setTimeoutAfter(0L).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
				// id is the non-empty channel id, so this branch runs on every build that reaches
				// it. It clears sound, defaults, lights and vibration, overriding the earlier
				// setSound and setDefaults calls.
				if (!TextUtils.isEmpty(id)) {
					noBuilder_.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
				}
			}
			if (currentSdk >= Build.VERSION_CODES.P) {
				for (k_2 person : persons) {
					a0.c.n(noBuilder_, k_2.a_2.b(person));
				}
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				x_2.k(noBuilder_, true);
				x_2.j(noBuilder_);
			}
			if (deviceVersion < Build.VERSION_CODES.O && deviceVersion < Build.VERSION_CODES.N) {
				noBuilder_.setExtras(extras);
			}
			// Notification id 1. startForeground must run before the worker's
			// stopForeground(true), which removes this same notification.
			startForeground(1, noBuilder_.build());
		}
		// The work runs off the main thread. The thread ends by stopping the service, so each
		// start performs at most one Wi-Fi change.
		workerThread = new Thread(new Runnable() {
			public final void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

				Context context = getApplicationContext();
				// A lock that is still held is reused rather than acquired again. When WAKE_LOCK
				// is not granted, or acquire throws, the helper returns null and the work runs
				// without a lock.
				if (wakeLock == null || !(wakeLock.isHeld())) {
					wakeLock = acquireWakeLock_compatM(context);
				}

				// "AW1" enables Wi-Fi and "AW0" disables it. A null, empty or other action only
				// takes and releases the lock before the service stops. A null WifiManager is
				// skipped.
				if (command != null && (!command.isEmpty()) && command.equals("AW1")) {
					WifiManager w = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					if (w != null) {
						w.setWifiEnabled(true);
					}
				} else if (command != null && (!command.isEmpty()) && command.equals("AW0")) {
					WifiManager w = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					if (w != null) {
						w.setWifiEnabled(false);
					}
				}

				// Released before stopForeground so the lock never outlives the work;
				// stopForeground(true) also removes the notification, and the service then stops
				// itself so the system does not keep or restart it.
				releaseWakeLock_compatM(getApplicationContext());

				stopForeground(true);
				stopSelf();

			}
		});
		workerThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns a held partial wake lock that keeps the CPU running with the screen off. Returns
	 * null when WAKE_LOCK is not granted or acquiring throws. The caller stores the result in the
	 * static field.
	 */
	private static PowerManager.WakeLock acquireWakeLock_compatM(
			Context incontext) {
		PowerManager.WakeLock wl;
		if (incontext.checkSelfPermission(android.Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
			wl = ((PowerManager) incontext.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cntlb:gHwS6V3kanP");
			if (wl != null) {
				try {
					// With reference counting off, one release frees the lock however many times
					// acquire ran.
					wl.setReferenceCounted(false);
					wl.acquire();
				} catch (Exception e) {
					wl = null;
				}
			}
		} else {
			wl = null;
		}
		return wl;
	}

	/**
	 * Frees the shared lock only if it is currently held, then clears the field. The field is
	 * cleared even when the permission check fails or release throws. A lock that is present but
	 * not held is left in the field.
	 */
	private static void releaseWakeLock_compatM(Context incontext) {
		// A local copy makes the isHeld check and the release act on the same object.
		final PowerManager.WakeLock held = wakeLock;
		if (held != null && held.isHeld()) {
			if (incontext.checkSelfPermission(
					android.Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
				try {
					held.release();
				} catch (Exception e) {
				}
			}
			wakeLock = null;
		}
	}

}
