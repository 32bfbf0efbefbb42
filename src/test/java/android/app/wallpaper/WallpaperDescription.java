package android.app.wallpaper;

// Lets Robolectric 4.18.1's WallpaperManager shadow load on SDK 35, which lacks this class.
public class WallpaperDescription {}
