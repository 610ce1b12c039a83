package android.app.wallpaper

/** Stand-in for the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names, absent from the SDK 35 jar the tests run on. */
class WallpaperDescription
