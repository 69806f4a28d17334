package android.app.wallpaper;

/**
 * Test-only stand-in for the API 36 class of this name. Robolectric 4.18.1's ShadowWallpaperManager
 * names it in a method signature, so under SDK 35 (which lacks it) WallpaperManager can't even
 * be initialised without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
