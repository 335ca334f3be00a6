/*
 * Binds the input field's child views once they sit inside the field: inflate adds the merge
 * layout's views to the given parent, and bind then looks each child up by ID under it. bind is
 * all-or-nothing: it stops at the first missing view and throws, naming that ID. The single
 * EditText is exposed under three names, so any of them reaches the same input.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcore.R;

/**
 * Binding for InputFieldView, merged into the field itself: title, the text input, its counter
 * and the error text.
 */
public final class InputFieldBinding implements ViewBinding {
  /**
   * After inflate this is the parent itself, since a merge layout has no root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText editText;

  // The edit text, as the dynamic fields name it.
  @NonNull
  public final EditText etInput;

  /** The same input as editText (GoodsView's name for it). */
  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvError;

  private InputFieldBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull EditText editText, @NonNull TextView tvCounter, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.editText = editText;
    // etInput and editTextInput refer to the same object as editText, so text or listeners set
    // through one show through all three.
    this.etInput = editText;
    this.editTextInput = editText;
    this.tvCounter = tvCounter;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static InputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View root) {
    // Holds the last ID tried; after a break it is the missing one, e.g. a layout without
    // tv_counter leaves id at R.id.tv_counter.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(root, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView tvCounter = ViewBindings.findChildViewById(root, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(root, id);
      if (tvError == null) {
        break missingId;
      }

      return new InputFieldBinding(root, tvTitle, editText, tvCounter, tvError);
    }
    // getResourceName gives the full package:type/entry name, so the message carries a readable
    // name rather than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
