// Stand-in for support-annotations' IdRes (not served by any registry here): marks an int that
// holds a view id; it has no effect at run time.
package android.support.annotation;

public @interface IdRes {
}
