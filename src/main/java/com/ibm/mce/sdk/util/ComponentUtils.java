/*
 * Answers questions about this app's own manifest through the PackageManager. It reports whether a
 * service, receiver or provider of this package is enabled, whether the package holds a
 * permission, and the string form of an application meta-data value. Component queries build a
 * ComponentName from the context's package name and a class name. A null PackageManager or a
 * NameNotFoundException yields false or null instead of an exception.
 */
package com.ibm.mce.sdk.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

public class ComponentUtils {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean isServiceEnabled(Context context, Class c) {
		// Delegates with the class's fully qualified name, so a Class and its name string give the
		// same result.
		return isServiceEnabled(context, c.getName());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean isServiceEnabled(Context context, String name) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				ServiceInfo info = pm.getServiceInfo(
						new ComponentName(context.getPackageName(), name),
						PackageManager.GET_SERVICES);
				if (info != null) {
					// ComponentInfo.isEnabled also requires the application itself to be enabled,
					// not only this component.
					return info.isEnabled();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ignore
			}
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean isReceiverEnabled(Context context, Class c) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				ActivityInfo info = pm.getReceiverInfo(
						new ComponentName(context.getPackageName(), c.getName()),
						PackageManager.GET_RECEIVERS);
				if (info != null) {
					return info.isEnabled();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ignore
			}
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean hasPermission(Context context, String name) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			// Checks whether the permission is granted to this app's package, not to a calling
			// process.
			if (pm.checkPermission(name, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}

	public static String getMetaData(Context context, String name) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				ApplicationInfo info = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null) {
					Object o = info.metaData.get(name);
					// Meta-data values of any type, such as integers or booleans, are turned into
					// text by String.valueOf, and a missing key gives null.
					return o != null ? String.valueOf(o) : null;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean isProviderEnabled(Context context, Class c) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				ProviderInfo info = pm
						.getProviderInfo(
								new ComponentName(context.getPackageName(), c.getName()),
								PackageManager.GET_PROVIDERS
								);
				if (info != null) {
					return info.isEnabled();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ignore
			}
		}
		return false;
	}

}
