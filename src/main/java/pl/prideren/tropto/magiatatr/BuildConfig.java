package pl.prideren.tropto.magiatatr;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
