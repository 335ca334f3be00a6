/*
 * Binds one goods item layout that holds two copies of the goods form plus a summary of the saved
 * item. inflate builds the view tree and calls bind. bind first binds the new-item form, then the
 * edit form, then looks up the summary views, the edit and remove icons and the edit container.
 * Any missing view ends in a NullPointerException. The constructor stores everything and exposes
 * the two forms under several extra names for different callers, each alias pointing to one of the
 * same two GoodsFormBinding instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding of layout view_goods_item (GoodsView): the form of a new item, the saved item's summary
 * with its edit and remove icons, and the form of an item under edit.
 */
public final class GoodsItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * The form for an item not yet saved, bound from the child with id viewNewGoodState.
   */
  @NonNull
  public final GoodsFormBinding viewNewGoodState;

  @NonNull
  public final ConstraintLayout clSavedGoodContainer;

  @NonNull
  public final TextView textViewGoodsCategory;

  @NonNull
  public final TextView textViewGoodsDeclaredValue;

  @NonNull
  public final TextView textViewGoodsMeestItemNumber;

  @NonNull
  public final Group gImeiGroup;

  @NonNull
  public final TextView textViewGoodsImei;

  @NonNull
  public final Group gDescriptionGroup;

  @NonNull
  public final TextView textViewGoodsDescription;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayout llEditContainer;

  /**
   * The form for an item under edit, bound from the child with id viewEditState; it is a separate
   * instance from viewNewGoodState.
   */
  @NonNull
  public final GoodsFormBinding viewEditState;

  /** The forms under the names GoodsAdapter uses: recipient is the edit form, sender the new item form. */
  @NonNull
  public final GoodsFormBinding recipient;

  @NonNull
  public final GoodsFormBinding sender;

  /** The forms under the names MisaNorFragment uses: the new item form and the edit form. */
  @NonNull
  public final GoodsFormBinding bbCourierDetailsODNewItem;

  /** The forms under GoodsValidationCallback's names. */
  @NonNull
  public final GoodsFormBinding newGoodsBinding;

  @NonNull
  public final GoodsFormBinding editGoodsBinding;

  /**
   * Holds the edit form, the same instance as viewEditState and editGoodsBinding.
   */
  @NonNull
  public final GoodsFormBinding bbCourierDetailsODSavedItem;

  /**
   * Assigns each view once. The six form aliases split into two sets: recipient, editGoodsBinding
   * and bbCourierDetailsODSavedItem share viewEditState, while sender, bbCourierDetailsODNewItem
   * and newGoodsBinding share viewNewGoodState.
   */
  private GoodsItemBinding(@NonNull LinearLayout rootView, @NonNull GoodsFormBinding viewNewGoodState,
      @NonNull ConstraintLayout clSavedGoodContainer, @NonNull TextView textViewGoodsCategory,
      @NonNull TextView textViewGoodsDeclaredValue, @NonNull TextView textViewGoodsMeestItemNumber,
      @NonNull Group gImeiGroup, @NonNull TextView textViewGoodsImei,
      @NonNull Group gDescriptionGroup, @NonNull TextView textViewGoodsDescription,
      @NonNull ImageView ivEdit, @NonNull ImageView ivRemove, @NonNull LinearLayout llEditContainer,
      @NonNull GoodsFormBinding viewEditState) {
    this.rootView = rootView;
    this.viewNewGoodState = viewNewGoodState;
    this.clSavedGoodContainer = clSavedGoodContainer;
    this.textViewGoodsCategory = textViewGoodsCategory;
    this.textViewGoodsDeclaredValue = textViewGoodsDeclaredValue;
    this.textViewGoodsMeestItemNumber = textViewGoodsMeestItemNumber;
    this.gImeiGroup = gImeiGroup;
    this.textViewGoodsImei = textViewGoodsImei;
    this.gDescriptionGroup = gDescriptionGroup;
    this.textViewGoodsDescription = textViewGoodsDescription;
    this.ivEdit = ivEdit;
    this.ivRemove = ivRemove;
    this.llEditContainer = llEditContainer;
    this.viewEditState = viewEditState;
    this.recipient = viewEditState;
    this.sender = viewNewGoodState;
    this.bbCourierDetailsODNewItem = viewNewGoodState;
    this.newGoodsBinding = viewNewGoodState;
    this.editGoodsBinding = viewEditState;
    this.bbCourierDetailsODSavedItem = viewEditState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The root is inflated on its own and added to parent when attachToParent is set. */
  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root still gets layout params from parent, then adds
    // it by hand. attachToParent true therefore needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.view_goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    int id = R.id.viewNewGoodState;
    View viewNewGoodState = ViewBindings.findChildViewById(rootView, id);
    if (viewNewGoodState != null) {
      // GoodsFormBinding.bind throws its own exception naming the form's missing child, so a
      // broken form fails here before viewEditState is checked.
      GoodsFormBinding newGoodsBinding = GoodsFormBinding.bind(viewNewGoodState);
      id = R.id.viewEditState;
      View viewEditState = ViewBindings.findChildViewById(rootView, id);
      if (viewEditState != null) {
        GoodsFormBinding editGoodsBinding = GoodsFormBinding.bind(viewEditState);
        // id is updated only by this first lookup of the group; if any view from here to
        // llEditContainer is missing, the exception names clSavedGoodContainer.
        ConstraintLayout clSavedGoodContainer = ViewBindings.findChildViewById(rootView, id = R.id.clSavedGoodContainer);
        TextView category = ViewBindings.findChildViewById(rootView, R.id.textViewGoodsCategory);
        TextView declaredValue = ViewBindings.findChildViewById(rootView, R.id.textViewGoodsDeclaredValue);
        TextView itemNumber = ViewBindings.findChildViewById(rootView, R.id.textViewGoodsMeestItemNumber);
        Group gImeiGroup = ViewBindings.findChildViewById(rootView, R.id.gImeiGroup);
        TextView imei = ViewBindings.findChildViewById(rootView, R.id.textViewGoodsImei);
        Group gDescriptionGroup = ViewBindings.findChildViewById(rootView, R.id.gDescriptionGroup);
        TextView description = ViewBindings.findChildViewById(rootView, R.id.textViewGoodsDescription);
        ImageView ivEdit = ViewBindings.findChildViewById(rootView, R.id.ivEdit);
        ImageView ivRemove = ViewBindings.findChildViewById(rootView, R.id.ivRemove);
        LinearLayout llEditContainer = ViewBindings.findChildViewById(rootView, R.id.llEditContainer);
        // All eleven summary and control views are checked together, so the binding is built only
        // when every one was found.
        if (clSavedGoodContainer != null && category != null && declaredValue != null
            && itemNumber != null && gImeiGroup != null && imei != null && gDescriptionGroup != null
            && description != null && ivEdit != null && ivRemove != null && llEditContainer != null) {
          // The root must be a LinearLayout, as the cast requires.
          return new GoodsItemBinding((LinearLayout) rootView, newGoodsBinding, clSavedGoodContainer,
              category, declaredValue, itemNumber, gImeiGroup, imei, gDescriptionGroup, description,
              ivEdit, ivRemove, llEditContainer, editGoodsBinding);
        }
      }
    }
    // Reached when viewNewGoodState, viewEditState or a summary view is missing; id then names the
    // view last assigned to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
