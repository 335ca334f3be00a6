/*
 * Each constructor fills in the views of its own layout and sets every other view field to null,
 * so reading a field that layout does not have yields null rather than an error. bind() is the
 * only method that looks views up, and it builds the back/next button bar alone. The other layouts
 * are built by callers that already hold their views and pass them to the matching constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.com.R;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding shared by several small layouts; kind tells which one was bound and which fields are
 * set: 21 an icon and a name in a row, 22 the smart view pager with its clickable overlay.
 */
public final class ButtonBarBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final View rootView;

  public final ImageView iconView;

  public final TextView nameView;

  public final ViewPager2 viewPager;

  public final View viewPagerClickableArea;

  public final Button btnBack;

  public final Button btnNext;

  /** btnNext under the summary screen's name for it (its text becomes the submit label). */
  public final Button submitButton;

  public final View buttonContainer;

  /**
   * Kind 21: a row holding an icon and its name.
   */
  public ButtonBarBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView iconView,
      @NonNull TextView nameView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.viewPager = null;
    this.viewPagerClickableArea = null;
    this.btnBack = null;
    this.btnNext = null;
    this.submitButton = null;
    this.buttonContainer = null;
  }

  /**
   * Kind 22: the pager and the view laid over it that takes the touches.
   */
  public ButtonBarBinding(@NonNull View rootView, @NonNull ViewPager2 viewPager,
      @NonNull View viewPagerClickableArea, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.iconView = null;
    this.nameView = null;
    this.viewPager = viewPager;
    this.viewPagerClickableArea = viewPagerClickableArea;
    this.btnBack = null;
    this.btnNext = null;
    this.submitButton = null;
    this.buttonContainer = null;
  }

  // The back/next button bar (layout_button_bar); its root is the button container.
  public ButtonBarBinding(@NonNull View rootView, @NonNull Button btnBack, @NonNull Button btnNext,
      int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.iconView = null;
    this.nameView = null;
    this.viewPager = null;
    this.viewPagerClickableArea = null;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    // submitButton and btnNext hold the same Button object, so a change made through one is seen
    // through the other.
    this.submitButton = btnNext;
    // The container is the root itself, so hiding buttonContainer hides the whole bar.
    this.buttonContainer = rootView;
  }

  // The delivery options card-title row (deliveryOptions.TitleViewHolder); set only by the
  // constructor below.
  public TextView title;

  /**
   * Like title, this is not final and stays null for every layout except the title row.
   */
  public LinearLayout rowContainer;


  /**
   * The delivery options card-title row (TitleViewHolder): the title above its rows' container.
   */
  public ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowContainer,
      @NonNull TextView title, int kind) {
    // The (Button) casts pick the button-bar constructor out of the overloads. It leaves both
    // buttons and submitButton null but sets buttonContainer to this row's root.
    this(rootView, (Button) null, (Button) null, kind);
    this.rowContainer = rowContainer;
    this.title = title;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // id moves ahead of each lookup, so on failure it holds the first missing view's id; btnNext
    // is not looked up at all if btnBack is missing.
    int id = R.id.btnBack;
    Button btnBack = ViewBindings.findChildViewById(rootView, id);
    if (btnBack != null) {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext != null) {
        // Kind 23 marks a bar bound from a layout; bind never yields any other kind.
        return new ButtonBarBinding(rootView, btnBack, btnNext, 23);
      }
    }
    // The message carries the missing view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
