/*
 * Binds the tutorial layout: a skip TextView, a ViewPager2 with its TabLayout, and a nested
 * TutorialButtonsBinding built from the layoutButtons child. bind checks the children in the order
 * skip, pager, tabs, buttons container, and throws a NullPointerException naming the first id it
 * cannot find. Only when all four are present does it build the binding on the root cast to
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelix.meesthome.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the tutorial screen: skip, the pages, their dots and the error buttons.
 */
public final class ActivityTutorialSBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 vpTutorial;

  // the same pager under the name the tutorial's next-button handler (SwitchLambda 15) uses
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tlTutorial;

  @NonNull
  public final TutorialButtonsBinding layoutButtons;

  private ActivityTutorialSBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSkip,
      @NonNull ViewPager2 vpTutorial, @NonNull TabLayout tlTutorial,
      @NonNull TutorialButtonsBinding layoutButtons) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.vpTutorial = vpTutorial;
    this.pager = vpTutorial;
    this.tlTutorial = tlTutorial;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialSBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_tutorial, null, false));
  }

  @NonNull
  public static ActivityTutorialSBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(root, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vpTutorial;
      ViewPager2 vpTutorial = ViewBindings.findChildViewById(root, id);
      if (vpTutorial == null) {
        break missingId;
      }

      id = R.id.tlTutorial;
      TabLayout tlTutorial = ViewBindings.findChildViewById(root, id);
      if (tlTutorial == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      // The buttons container is fetched as a plain View because its own children are bound by
      // TutorialButtonsBinding.bind on the next line, not by this method; that call runs only
      // after the three earlier lookups succeeded.
      View layoutButtons = ViewBindings.findChildViewById(root, id);
      if (layoutButtons == null) {
        break missingId;
      }
      TutorialButtonsBinding binding_layoutButtons = TutorialButtonsBinding.bind(layoutButtons);

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityTutorialSBinding((LinearLayout) root, tvSkip, vpTutorial, tlTutorial,
          binding_layoutButtons);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
