/*
 * Keeps the root and title views of a custom_title layout; bind finds the title once, so callers
 * read fields instead of searching.
 */
package headerbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the custom_title layout: a section title. */
public final class TitleBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final View title;

  private TitleBinding(@NonNull View rootView, @NonNull View title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // A layout without R.id.title fails here with NullPointerException rather than on later use.
    View title = rootView.findViewById(com.elmelix.meesthome.R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: title");
    }
    return new TitleBinding(rootView, title);
  }
}
