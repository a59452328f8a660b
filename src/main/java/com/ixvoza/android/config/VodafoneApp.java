package com.ixvoza.android.config;

import a.a.a.c;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.g.f;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.dalnonex.mpulse.android.e_2;
import com.ixvoza.android.helpers.AppHelper;
import com.ixvoza.android.localization.LocalizationManager;
import com.ixvoza.android.net.ApiClient;

import java.io.File;

/**
 * Application subclass that creates the process-wide helpers in onCreate. getInstance returns null
 * until onCreate has run.
 */
public class VodafoneApp extends com.c.a.a.a.a_2 {


    /** The app instance. */
    private static VodafoneApp instance = null;

    /** The cached scale factor. */
    private static Float density;
    
    /** The tracker. */
    private c tracker;
    
    /** The config manager. */
    private SessionManager configManager;
    
    /** The localization manager. */
    private LocalizationManager localizationManager;
    
    /** The network queues. */
    private ApiClient networkQueues;
    
    /** The image loader. */
    private ImageLoader imageLoader;
    
    /** In-memory bitmap cache used by the image loader. */
    private final f<String, Bitmap> bitmapCache = new f<>(20);

    /** The key passed to the localization manager. */
    private static final String configKey = AppConfig.key;
    
    private int overrideFlag;
    
    /** Application helper */
    private AppHelper appHelper = new AppHelper();

    
    /**
     * Gets the app instance.
     * 
     * @return the app instance
     */
    public static VodafoneApp getInstance() {
        return instance;
    }

    /* (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // The instance is assigned before initialize, so anything reached during initialization
        // through getInstance sees this object rather than null.
        instance = this;

        instance.initialize();
    }
    
    /**
     * Perform the initialization of the whole Application.
     */
    protected void initialize() {
        configManager = SessionManager.getInstance();

        // Initialize mPulse
        e_2.a("YOUR-MPULSE-API-KEY");

        Cache cacheStack, cacheDisk, cacheBlock;

        // All three queues share one network stack and differ only in their cache. Two have no
        // cache, and one uses a disk cache under cacheDir/volley.
        Network network = new BasicNetwork(new HurlStack());
        cacheStack = new NoCache();
        RequestQueue queueStack = new RequestQueue(cacheStack, network);
        queueStack.a();

        cacheBlock = new NoCache();
        RequestQueue queueBlock = new RequestQueue(cacheBlock, network);
        queueBlock.a();

        // The image loader is also built on this disk-cached queue, so image responses go through
        // the same disk cache as queueDisk requests.
        File cacheDir = new File(getCacheDir(), "volley");
        cacheDisk = new DiskBasedCache(cacheDir);
        RequestQueue queueDisk = new RequestQueue(cacheDisk, network);
        queueDisk.a();

        // The arguments are passed as stack, disk, block, which is not the order the queues were
        // created in. Keep this in line with the ApiClient constructor.
        networkQueues = new ApiClient(queueStack, queueDisk, queueBlock);
        
        // Initialize the tracker
        tracker = new c();

        // Initialize the picture loader
        ImageLoader.ImageCache memoryCache = new ImageLoader.ImageCache() {
            
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                bitmapCache.a(url, bitmap);
            }
            
            @Override
            public Bitmap getBitmap(String url) {
                return bitmapCache.a(url);
            }
        };
        // Lookups by URL go to bitmapCache before the disk queue is used.
        imageLoader = new ImageLoader(queueDisk, memoryCache);
        localizationManager = new LocalizationManager(configKey);

    }
    
    /**
     * Gets the tracker.
     * 
     * @return the tracker
     */
    public c getTracker() {
        return this.tracker;
    }
    
    /**
     * Gets the network queues.
     * 
     * @return the network queues
     */
    public ApiClient getNetworkQueues() {
        return this.networkQueues;
    }
    
    /**
     * Gets the config manager.
     * 
     * @return the config manager
     */
    public SessionManager getConfigManager() {
        return this.configManager;
    }
    
    /**
     * Gets the image loader.
     * 
     * @return the image loader.
     */
    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }
    
    
    
    
    /**
     * Returns the version name of the app, or "1.0.0" if it cannot be read.
     */
    @Override
    public String a() {
        // Any exception from the package lookup is swallowed, and this default is returned
        // instead.
        String version = "1.0.0";
    
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) { }
        
        return version;
    }
    
    /**
     * Provides the Id of a drawable with a given filename.
     * Will return 0 (which is an invalid id) if the drawable does not exist.
     *
     * @param name the name
     * @return the drawable id
     */
    public static int getDrawableId(String name) {
        // id stays null only for a null or empty name. getIdentifier itself reports an unknown
        // name as 0, which is returned without logging.
        Integer id = null;
        
        if (name != null && !name.isEmpty()) {
            id = VodafoneApp.getInstance().getResources().getIdentifier(name, "drawable", VodafoneApp.getInstance().getPackageName());
        }
        
        if (id == null) {
            com.c.a.a.b.a_2.c("ResourceHelper", "The drawable named " + name + " does not exist");
            return 0;
        } else {
            return id;
        }
    }
    
    /**
     * Returns the scale factor of the smaller screen dimension relative to 320 pixels.
     *
     * @return the scale factor
     */
    public static float getScale() {
        // Computed once and kept in a static field. It uses the system display metrics, and taking
        // the smaller side makes it independent of orientation. For example, 1080x1920 gives 1080
        // / 320 = 3.375.
        if (density == null ) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            
            int smallerDimension = width < height ? width : height;
            density = smallerDimension / 320.0f;
        }

        return density;
    }
    
    public static float getScaledSpacing() {
        // A 32-pixel base spacing scaled to the screen; a scale of 3.375 gives 108.
        return getScale() * 32;
    }

    public LocalizationManager getLocalizationManager() {
        return this.localizationManager;
    }
    
    /**
     * Gets the app helper
     * 
     * @return the app helper
     */
    public AppHelper getAppHelper() {
        return appHelper;
    }
    
    /**
     * Checks if is roaming.
     * 
     * @return true, if is roaming
     */
    public boolean isRoaming() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return manager.isNetworkRoaming();
    }

    public boolean isOnLte() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only NETWORK_TYPE_LTE counts; every other network type yields false.
        return manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
    }
    
    /**
     * Sets the override flag.
     * 
     * @param overrideFlag the new override flag
     */
    public void setOverrideFlag(boolean overrideFlag) {
        // Stored as 1 or 0 because the getter exposes the flag as an int.
        this.overrideFlag = overrideFlag ? 1 : 0;
    }
    
    /**
     * Gets the current override flag
     * 
     * @return the override flag
     */
    public int getOverrideFlag() {
        return overrideFlag;
    }
}
