/*
 * Loads four font files from the app assets once, when the class is initialized, and serves them
 * by integer key.
 */
package com.ixvoza.android.messaging;

import android.graphics.Typeface;
import android.util.SparseArray;

import com.ixvoza.android.App;

/*
* Utility class to load and store commonly used typefaces
 */
public final class TypefaceCache {

    /**
     * Eager creation reads App.getInstance, so this class must not be touched before App.onCreate
     * has set it.
     */
    private static volatile TypefaceCache instance = new TypefaceCache();

    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    private TypefaceCache() {
        typefaces.put(0, Typeface.createFromAsset(App.getInstance().getAssets(), "VodafoneRg.ttf"));
        typefaces.put(1, Typeface.createFromAsset(App.getInstance().getAssets(), "VodafoneRgBd.ttf"));
        typefaces.put(2, Typeface.createFromAsset(App.getInstance().getAssets(), "VodafoneLt.ttf"));
        typefaces.put(3, Typeface.createFromAsset(App.getInstance().getAssets(), "Roboto-Regular.ttf"));
    }

    public static TypefaceCache getInstance() {
        return instance;
    }

    public Typeface getTypeface(int flag) {
        // Keys 0 to 3 are filled; any other key returns null.
        return typefaces.get(flag);
    }
}
