// Stand-in for recyclerview-v7's DefaultItemAnimator (not served by any registry here): the
// GridView-based RecyclerView stand-in does not animate items, so this holds nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
