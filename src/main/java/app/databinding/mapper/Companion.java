package app.databinding.mapper;

/**
 * Holds a single fixed layout resource id as a static constant.
 */
public final class Companion {

  public static final int layoutId;

  static {
    // This is a fixed resource identifier assigned once in the static initializer.
    layoutId = 2131820961;
  }

  private Companion() {
  }
}
