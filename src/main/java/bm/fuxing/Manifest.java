/*
 * Holds the custom permission name string declared for this package.
 */
package bm.fuxing;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="bm.fuxing.permission.JPUSH_MESSAGE";
  }
}
