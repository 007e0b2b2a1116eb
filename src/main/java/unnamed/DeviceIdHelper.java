/*
 * Produces a device identifier and caches it in the private app_preferences file under device_id.
 * A cached non-empty value goes straight to the callback. Otherwise READ_PHONE_STATE is requested,
 * then the telephony device ID or Build.SERIAL is chosen, saved and delivered. Errors in that
 * chain are dropped, so in that case the callback is never invoked.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.functions.Action1;

public class DeviceIdHelper {

  public static void fetchDeviceId(final Activity activity, Action1<String> callback) {
    SharedPreferences sp = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    String deviceId = sp.getString("device_id", null);
    if (!TextUtils.isEmpty(deviceId)) {
      callback.call(deviceId);
    } else {
      // The value is saved before the callback sees it. A denied permission saves an empty string,
      // which isEmpty treats as missing, so the next call asks for the permission again.
      requestDeviceId(activity)
          .doOnNext((String id) -> saveDeviceId(sp, id))
          .subscribe(callback, DeviceIdHelper::ignoreError);
    }
  }

  private static void saveDeviceId(SharedPreferences sp, String deviceId) {
    sp.edit().putString("device_id", deviceId).apply();
  }

  private static void ignoreError(Throwable throwable) {
  }

  private static Observable<String> requestDeviceId(Activity activity) {
    if (activity == null) {
      return Observable.just("");
    }
    RxPermissions permissions = new RxPermissions(activity);
    return permissions.request(Manifest.permission.READ_PHONE_STATE)
        .flatMap((Boolean granted) -> resolveDeviceId(activity, granted));
  }

  private static Observable resolveDeviceId(Activity activity, Boolean granted) {
    Observable observable;
    // When granted, a non-empty device ID wins; an empty ID or any exception from the telephony
    // lookup falls back to Build.SERIAL.
    if (granted) {
      try {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getDeviceId();
        if (!TextUtils.isEmpty(id)) {
          return Observable.just(id);
        }
      } catch (Exception ignore) {
      }
      observable = Observable.just(Build.SERIAL);
    } else {
      observable = Observable.just("");
    }
    return observable;
  }

  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return !activity.isDestroyed() && !activity.isFinishing();
    } else {
      return !activity.isFinishing();
    }
  }
}
