/*
 * Reads a text asset into one string, joining its lines with newlines and trimming leading and
 * trailing whitespace.
 */
package com.ibm.mce.sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

	public static String readAsset(Context context, String location) throws IOException {
		InputStream ins = context.getResources().getAssets().open(location);
		if (ins != null) {
			InputStreamReader insReader = new InputStreamReader(ins);
			BufferedReader buf = new BufferedReader(insReader);
			StringBuilder raw = new StringBuilder();
			String line = "";
			// The loop stops when ready reports no buffered input or when readLine returns null at
			// the end of the stream.
			while (buf.ready()) {
				line = buf.readLine();
				if (line == null) {
					break;
				}
				raw.append(line);
				raw.append("\n");
			}
			buf.close();
			return raw.toString().trim();
		}
		return null;
	}

}
