/*
 * inflate builds the layout and hands its root to bind. bind looks up every required view in turn
 * and either returns the filled binding or throws naming the first absent one. The button bar is
 * an included layout, so it gets its own ButtonBarBinding, and the root must be a LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ButtonBarBinding;
import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the agent point screen: name, address, opening hours and the select/close bar.
 */
public final class AgentPudoInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout clPudoInfoContainer;

  @NonNull
  public final TextView tvPudoName;

  @NonNull
  public final TextView tvPudoAddress;

  @NonNull
  public final LinearLayout llHoursContainer;

  @NonNull
  public final ButtonBarBinding buttonBar;

  private AgentPudoInfoBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout clPudoInfoContainer, @NonNull TextView tvPudoName,
      @NonNull TextView tvPudoAddress, @NonNull LinearLayout llHoursContainer,
      @NonNull ButtonBarBinding buttonBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.clPudoInfoContainer = clPudoInfoContainer;
    this.tvPudoName = tvPudoName;
    this.tvPudoAddress = tvPudoAddress;
    this.llHoursContainer = llHoursContainer;
    this.buttonBar = buttonBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgentPudoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_agent_pudo_info, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgentPudoInfoBinding bind(@NonNull View root) {
    int id;
    // Any break jumps past the return to the error below, with id holding the absent view's id.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.clPudoInfoContainer;
      LinearLayout clPudoInfoContainer = ViewBindings.findChildViewById(root, id);
      if (clPudoInfoContainer == null) {
        break missingId;
      }
      id = R.id.tvPudoName;
      TextView tvPudoName = ViewBindings.findChildViewById(root, id);
      if (tvPudoName == null) {
        break missingId;
      }
      id = R.id.tvPudoAddress;
      TextView tvPudoAddress = ViewBindings.findChildViewById(root, id);
      if (tvPudoAddress == null) {
        break missingId;
      }
      id = R.id.llHoursContainer;
      LinearLayout llHoursContainer = ViewBindings.findChildViewById(root, id);
      if (llHoursContainer == null) {
        break missingId;
      }
      id = R.id.buttonBar;
      // Looked up as a plain View because it is the root of the included layout, then wrapped by
      // ButtonBarBinding.bind.
      View buttonBar = ViewBindings.findChildViewById(root, id);
      if (buttonBar == null) {
        break missingId;
      }
      // A root that is not a LinearLayout fails here with ClassCastException.
      return new AgentPudoInfoBinding((LinearLayout) root, progressBar, clPudoInfoContainer,
          tvPudoName, tvPudoAddress, llHoursContainer, ButtonBarBinding.bind(buttonBar));
    }
    // Example: a layout without tvPudoAddress reaches here with id at R.id.tvPudoAddress, and the
    // message ends with its full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
