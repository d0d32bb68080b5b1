/*
 * Integer ids for data-binding variables; DataBinderMapperImpl maps each id back to its name.
 */
package bwin.de.slots;

public class BR {
  public static final int _all = 0;

  public static final int depositInfo = 1;

  public static final int isEpcotEnabled = 2;

  public static final int isVisible = 3;

  public static final int stringResources = 4;
}
