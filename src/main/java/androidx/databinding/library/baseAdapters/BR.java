package androidx.databinding.library.baseAdapters;

/**
 * Binding-resource ids of the base-adapters library, as the app's data-binding build would write
 * them: the layouts in this tree declare no variables, so only _all (id 0) exists.
 */
public class BR {
  public static final int _all = 0;
}
