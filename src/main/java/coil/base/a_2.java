package coil.base;

/**
 * Holds the resource id coil_target_tag as the constant a.
 */
public final class a_2 {

  public static final int a = R.id.coil_target_tag;
}
