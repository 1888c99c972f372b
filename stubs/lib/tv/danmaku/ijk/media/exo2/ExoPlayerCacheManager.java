// Stand-in for GSYVideoPlayer's exo2 cache manager (not served here): only named as a choice.
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
