package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.h;

/**
 * A wrapper for {@link PackageManager}.
 */
public final class b {
  public final Context a_4;

  public b(Context context) {
    this.a_4 = context;
  }

  /**
   * @see PackageManager#getApplicationInfo(String, int)
   */
  public final ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return a_4.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /**
   * @see PackageManager#getApplicationLabel(ApplicationInfo)
   * @see PackageManager#getApplicationInfo(String, int) with flag = 0
   */
  public final CharSequence b(String packageName) throws PackageManager.NameNotFoundException {
    return a_4.getPackageManager().getApplicationLabel(a_4.getPackageManager().getApplicationInfo(packageName, 0));
  }

  /**
   * @see PackageManager#getPackageInfo(String, int)
   */
  public final PackageInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return a_4.getPackageManager().getPackageInfo(packageName, flags);
  }

  /**
   * Whether the calling package is an instant app; a call from this process itself is
   * checked through {@link a}.
   */
  public final boolean d() {
    // A call from this same process is answered through a rather than the package manager.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return a.a(a_4);
    }

    // If h.b() is false, or no package name is found, the caller counts as not an instant app.
    if (h.b()) {
      // This returns null when no package owns the calling UID.
      final String packageName = a_4.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (packageName != null) {
        return a_4.getPackageManager().isInstantApp(packageName);
      }
    }
    return false;
  }
}
