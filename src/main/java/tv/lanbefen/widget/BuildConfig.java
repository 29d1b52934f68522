package tv.lanbefen.widget;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
