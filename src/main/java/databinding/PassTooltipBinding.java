/*
 * Holds the tooltip's views in typed fields and does no lookup of its own. The caller finds the
 * views and passes them to the public constructor, which assigns each one to a field. getRoot
 * returns the given root typed as View.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the password rules tooltip (PassTooltip): five rule icons with their texts, in the
 * order length, number, upper case letter, lower case letter, symbol; rightEdge is the rules
 * container.
 */
public final class PassTooltipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bounceTransition;

  @NonNull
  public final ImageView scaleTransition;

  @NonNull
  public final ImageView topEdge;

  @NonNull
  public final ImageView slideTransition;

  @NonNull
  public final ImageView leftEdge;

  @NonNull
  public final LinearLayout rightEdge;

  @NonNull
  public final TextView topLeftCorner;

  @NonNull
  public final TextView bottomEdge;

  @NonNull
  public final TextView bottomRightCorner;

  @NonNull
  public final TextView bottomLeftCorner;

  @NonNull
  public final TextView topRightCorner;

  public PassTooltipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lengthRule,
      @NonNull ImageView numberRule, @NonNull ImageView upperRule, @NonNull ImageView letterRule,
      @NonNull ImageView characterRule, @NonNull LinearLayout rulesContainer,
      @NonNull TextView lengthText, @NonNull TextView numberText, @NonNull TextView upperCaseText,
      @NonNull TextView letterText, @NonNull TextView characterText) {
    this.rootView = rootView;
    // The field names differ from the parameters: bounceTransition, scaleTransition, topEdge,
    // slideTransition and leftEdge get the five rule icons in order, and rightEdge gets the rules
    // container.
    this.bounceTransition = lengthRule;
    this.scaleTransition = numberRule;
    this.topEdge = upperRule;
    this.slideTransition = letterRule;
    this.leftEdge = characterRule;
    this.rightEdge = rulesContainer;
    // The texts go to topLeftCorner, bottomEdge, bottomRightCorner, bottomLeftCorner and
    // topRightCorner in the same order as the icons, so the icon and the text for one rule share a
    // position.
    this.topLeftCorner = lengthText;
    this.bottomEdge = numberText;
    this.bottomRightCorner = upperCaseText;
    this.bottomLeftCorner = letterText;
    this.topRightCorner = characterText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
