package krim.portrait.face.art;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
