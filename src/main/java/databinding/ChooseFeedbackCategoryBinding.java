/*
 * Binds the feedback category dialog layout: a LinearLayout root holding one RecyclerView. inflate
 * creates the tree with no parent and hands it to bind, which returns the binding when
 * recyclerView is found and otherwise throws a NullPointerException carrying that id's resource
 * name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the feedback category dialog: its list.
 */
public final class ChooseFeedbackCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChooseFeedbackCategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false returns the inflated root detached, so whoever shows the dialog must
    // place getRoot() into a window or parent itself.
    return bind(inflater.inflate(R.layout.dialog_choose_feedback_category, null, false));
  }

  @NonNull
  public static ChooseFeedbackCategoryBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ChooseFeedbackCategoryBinding((LinearLayout) root, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
