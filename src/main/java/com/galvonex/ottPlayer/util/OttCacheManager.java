/*
 * Time-limited string cache that keeps expiry times in an in-memory map and the values in a
 * private SharedPreferences file. A key counts as cached only while the map holds it, so values
 * written by an earlier instance stay on disk but read back as "" until put again. CacheGet
 * ignores expiry, so freshness has to be checked with CacheCheck first.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class OttCacheManager {

    Context cxt;
    public HashMap<String, Date> cacheData;
    public SharedPreferences settings;

    public OttCacheManager(Context c)
    {
        cxt = c;
        cacheData = new HashMap<String, Date>();
        // Mode 0 is the private mode; values written here persist, while cacheData starts empty
        // for every new instance.
        settings = cxt.getSharedPreferences("modapp_preference", 0);
        cacheData.clear();
    }

    public boolean CacheCheck(String key) {
        try {
            if (cacheData.containsKey(key)) {
                // Fresh only while the expiry is strictly in the future; an expiry equal to now
                // counts as expired.
                if (cacheData.get(key).getTime() > new Date().getTime()) {
                    return true;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public String CacheGet(String key) {
        LOG.d("CACHEGET:" + key);
        if (!cacheData.containsKey(key))
            return "";
        return settings.getString(key, "");
    }

    public void CachePut(String key, long expireseconds, String value) {
        LOG.d("CACHEPUT:"+key + " " + expireseconds);
        // Expiry is now plus expireseconds times 1000 ms, so 60 gives 60000 ms ahead; putting the
        // same key again resets it.
        cacheData.put(key, new Date(new Date().getTime() + expireseconds*1000));
        settings.edit().putString(key, value).commit();
    }

    public void ClearCache(String key) {
        try {
            if(cacheData != null) {
                // Drops only the expiry entry; the stored string stays in preferences but CacheGet
                // returns "" for it from then on.
                cacheData.remove(key);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public void ClearTimeoutCache() {
        try {
            if(cacheData != null) {
                Iterator<String> iterator = cacheData.keySet().iterator();
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    if(cacheData.get(key).getTime() < new Date().getTime()) {
                        // Removing through the iterator lets the map shrink during the loop
                        // without a concurrent modification error.
                        iterator.remove();
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public void ClearCache() {
        try {
            if(cacheData != null) {
                cacheData.clear();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
