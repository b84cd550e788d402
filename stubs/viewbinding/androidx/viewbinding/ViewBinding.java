/*
 * Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
 * registry here serves. Only what ActivityMainBinding uses: the binding's root view.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one layout, found from its root. */
public interface ViewBinding {
  /** The outermost view of the bound layout. */
  @NonNull
  View getRoot();
}
