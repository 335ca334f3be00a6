package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField;
import com.elmelix.meestcreateparcel.presentation.customView.insurance.InsuranceView;

/**
 * Binding for the parcel form layout: four input fields, four selectable fields, three texts, an
 * insurance view, an icon, a panel and a nested button bar.
 */
public final class ParcelFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final InputFieldView firstField;

  @NonNull
  public final InputFieldView field4;

  @NonNull
  public final InputFieldView secondField;

  @NonNull
  public final InputFieldView field9;

  @NonNull
  public final ImageView icon;

  /**
   * Nested binding for an included layout rather than a view.
   */
  @NonNull
  public final ButtonBarBinding contentBlock;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final SelectableField selectField;

  @NonNull
  public final SelectableField field2;

  @NonNull
  public final SelectableField thirdField;

  @NonNull
  public final SelectableField fourthField;

  @NonNull
  public final TextView tvListAddressTitleTwo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final InsuranceView insuranceView;

  /**
   * Many parameters share a type, four InputFieldView and four SelectableField, so argument order
   * alone decides which field each name points to; the compiler cannot catch a swap.
   */
  public ParcelFormBinding(@NonNull LinearLayout rootView, @NonNull InputFieldView firstField,
      @NonNull InputFieldView field4, @NonNull InputFieldView secondField,
      @NonNull InputFieldView field9, @NonNull ImageView icon,
      @NonNull ButtonBarBinding contentBlock, @NonNull LinearLayout panel,
      @NonNull SelectableField selectField, @NonNull SelectableField field2,
      @NonNull SelectableField thirdField, @NonNull SelectableField fourthField,
      @NonNull TextView tvListAddressTitleTwo, @NonNull TextView textView,
      @NonNull TextView textViewTwo, @NonNull InsuranceView insuranceView) {
    this.rootView = rootView;
    this.firstField = firstField;
    this.field4 = field4;
    this.secondField = secondField;
    this.field9 = field9;
    this.icon = icon;
    this.contentBlock = contentBlock;
    this.panel = panel;
    this.selectField = selectField;
    this.field2 = field2;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.tvListAddressTitleTwo = tvListAddressTitleTwo;
    this.textView = textView;
    this.textViewTwo = textViewTwo;
    this.insuranceView = insuranceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
