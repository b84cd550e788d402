/*
 * Stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding), which no
 * registry here serves. Only what ActivityMainBinding uses: the lookup of a view under a root.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** Finds the views of a binding under its root. */
public final class ViewBindings {
  private ViewBindings() {}

  /**
   * The first descendant of {@code rootView} (the root itself left out) whose id is {@code id},
   * searched depth first, or null when there is none. The caller's variable gives the type.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child.getId() == id) {
        return (T) child;
      }
      T found = findChildViewById(child, id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
