/*
 * Loads modules by class name: loadModule creates a ModuleFactory subclass through its no-argument
 * constructor and runs its init.
 */
package com.ibm.mce.sdk.util;

import android.content.Context;

public abstract class ModuleFactory {

	public static class InitResult {
		private boolean success;
		private String name;
		private Throwable error;

		public InitResult(boolean success, String name, Throwable error) {
			this.success = success;
			this.name = name;
			this.error = error;
		}

		public boolean isSuccess() {
			return success;
		}

		public String getName() {
			return name;
		}

		public Throwable getError() {
			return error;
		}
	}

	public abstract InitResult init(Context context);

	public static InitResult loadModule(Context context, String name) {
		try {
			Class factoryClass = Class.forName(name);
			ModuleFactory factory = (ModuleFactory) factoryClass.newInstance();
			return factory.init(context);
		} catch (Throwable t) {
			return new InitResult(false, name, t);
		}
	}

}
