/*
 * Binds two layouts that share an image and two texts under one class. inflateFirst and
 * inflateSecond each inflate their own layout, check every required child and tag the result with
 * kind 2 or 3. Lookups run in a fixed order inside a labelled block. The first missing view breaks
 * out of the block with id still holding that view's id, which becomes its resource name in the
 * thrown NullPointerException. Both methods inflate with a null parent, so the returned root is
 * detached and the caller must attach it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

public final class ConstraintImageTwoTextsBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ConstraintImageTwoTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView firstText, @NonNull TextView secondText,
      int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static ConstraintImageTwoTextsBinding inflateFirst(@NonNull LayoutInflater inflater) {
    // With no parent and attach set to false, the root comes back unattached, and its XML layout
    // params are not resolved against any parent.
    View root = inflater.inflate(2131493094, null, false);
    // Declared outside the block so the failure path after it can still read the last id tried.
    int id;
    missingId: {
      // Required by the layout but not kept in the binding.
      id = 2131296730;
      if ((ImageView) ViewFinder.findChildView(root, id) == null) {
        break missingId;
      }

      id = 2131296738;
      ImageView imageView = (ImageView) ViewFinder.findChildView(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297474;
      TextView firstText = (TextView) ViewFinder.findChildView(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297475;
      TextView secondText = (TextView) ViewFinder.findChildView(root, id);
      if (secondText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. Kind 2 marks this layout, and the cast throws
      // if the root is not a ConstraintLayout.
      return new ConstraintImageTwoTextsBinding((ConstraintLayout) root, imageView, firstText,
          secondText, 2);
    }
    // For example, if secondText is not found, id still holds the last id assigned before the
    // break. getResourceName turns it into the full package:id/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintImageTwoTextsBinding inflateSecond(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(2131493095, null, false);
    int id;
    missingId: {
      // Unlike inflateFirst, this method looks up the kept image first and the unkept one second.
      id = 2131296738;
      ImageView imageView = (ImageView) ViewFinder.findChildView(root, id);
      if (imageView == null) {
        break missingId;
      }

      // Required by the layout but not kept in the binding.
      id = 2131296756;
      ImageView imageViewTwoTwo = (ImageView) ViewFinder.findChildView(root, id);
      if (imageViewTwoTwo == null) {
        break missingId;
      }

      id = 2131297307;
      TextView tvSetTwo = (TextView) ViewFinder.findChildView(root, id);
      if (tvSetTwo == null) {
        break missingId;
      }

      id = 2131297388;
      TextView tvSetTwoTwo = (TextView) ViewFinder.findChildView(root, id);
      if (tvSetTwoTwo == null) {
        break missingId;
      }

      // The views found under the tvSet names fill the firstText and secondText slots. Kind 3
      // tells this layout apart from the one inflateFirst binds.
      return new ConstraintImageTwoTextsBinding((ConstraintLayout) root, imageView, tvSetTwo,
          tvSetTwoTwo, 3);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every kind shares the same root view.
    switch (kind) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }
}
