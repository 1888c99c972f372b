// Stand-in for GSYVideoPlayer's CacheFactory (not served here): the stand-in player caches
// nothing, so there is no cache to choose.
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private CacheFactory() {
    }

    public static void setCacheManager(Class<?> cacheManager) {
    }
}
