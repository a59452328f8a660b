/*
 * Stores one object as a JSON file in the app's private files directory and reads it back, using
 * Gson in both directions. save serializes the whole value and overwrites the file, and load
 * parses it back into the given class through parse. Both methods are static synchronized, so they
 * share the class lock and a load never overlaps a save in the same process. Failures are logged,
 * not thrown: a failed save gives the caller no signal, and a failed load returns null.
 */
package com.valraro.tfutils.storage;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;

public final class JsonStore {

    private static final String TAG = JsonStore.class.getSimpleName();

    private JsonStore() {
        //no instance
    }

    public synchronized static void save(final Context context, final Object value, final String filePath) {
        Writer writer = null;
        try {
            final File file = new File(context.getFilesDir(), filePath);
            final Gson gson = new Gson();
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(gson.toJson(value));
            writer.flush();
        }
        catch (final IOException e) {
            Log.e(TAG, "Could not save datastore: " + e);
        }
        finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            }
            catch (final IOException e) {
                Log.d(TAG, "Could not close datastore: " + e);
            }
        }
    }

    public synchronized static <T> T load(
            final Context context, final Class<?> aClass, final String filePath) {
        // result starts as null and is passed to parse as the fallback, so a missing file or a
        // parse error both yield null.
        T result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(context.getFilesDir(), filePath));
            final InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
            // Only the class path of parse is used because the Type argument is null, so
            // parameterized types cannot be loaded through this method.
            result = JsonStore.parse(result, reader, aClass, null);
        }
        catch (final FileNotFoundException e) {
            Log.w(TAG, "Could not find datastore file: " + filePath);
        }
        catch (final UnsupportedEncodingException e) {
            Log.e(TAG, "Error loading datastore: " + e);
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (final IOException e) {
                Log.d(TAG, "Could not close datastore: " + e);
            }
        }
        return result;
    }

    private static <T> T parse(final T result, final InputStreamReader streamReader, final Class<?> aClass,
                               final Type type) {
        T finalResult = result;
        try {
            final JsonReader jsonReader = new JsonReader(streamReader);
            final Gson gson = new Gson();
            // aClass takes priority over type; if both are null, the fallback result is returned
            // unchanged.
            if (aClass != null) {
                finalResult = gson.fromJson(jsonReader, aClass);
            }
            else if (type != null) {
                finalResult = gson.fromJson(jsonReader, type);
            }
        }
        catch (final Exception e) {
            // Any Gson or read error, including malformed JSON, ends up here and leaves
            // finalResult at the fallback.
            Log.e(TAG, "Error loading datastore: " + e);
        }
        return finalResult;
    }
}
