/*
 * One Comparator whose kind, fixed at construction, picks an unrelated ordering. Examples are
 * views by z or top edge, int arrays by first element, byte arrays by length, Long or Comparable
 * natural order, activity transitions by type pair, and model objects by order, price, priority or
 * closed flag. compare casts both arguments to the type its kind expects. A comparator used on any
 * other element type therefore throws ClassCastException. Any kind without its own case, including
 * negatives and values above 20, compares OrderedValue.value.
 */
package app.coordinator;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;
import com.elmelix.meestcore.data.network.model.MessageBusDto;
import com.elmelix.meestcore.domain.model.SelectableDataUi;
import com.elmelix.meestcore.domain.model.map.pudo.WorkingHoursUI;
import com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions.MileDto;
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles;
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryOptionTagItemModel;
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.LabelItemModel;
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi;

import entries.KeyedEntry;
import items.PositionedItem;
import values.OrderedValue;
import viewcompat.ViewRegistry;

import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator<T> implements Comparator<T> {
  /**
   * Read on every compare call. Kinds 11 and 12 share one ordering, as do 3 and 19, and 16 and 17.
   */
  public final int kind;
  public SortComparator(int kind){
    this.kind = kind;
  }
  @Override
  public final int compare(T t, T t2) {
    switch (this.kind){
      case 0:
        // Views with a higher z sort first.
        View view = (View) t;
        View view2 = (View) t2;
        WeakHashMap weakHashMap = ViewRegistry.views;
        float z1 = ViewCompat.getZ(view);
        float z2 = ViewCompat.getZ(view2);
        // Example: z 4 against z 2 returns -1, so the first view comes first. Equal z returns 0,
        // and a stable sort then keeps the original order.
        return z1 > z2 ? -1 : (z1 < z2 ? 1 : 0);
      case 1:
        // Ascending top edge; for example, tops 10 and 40 give -30.
        return ((View) t).getTop() - ((View) t2).getTop();
      case 2:
        // The arguments are swapped, so larger sortKey values come first. Because compareValues
        // treats null as smallest, null keys sort last.
        return ComparisonsKt.compareValues(((KeyedEntry) t2).sortKey, ((KeyedEntry) t).sortKey);
      case 3:
        // compareValues orders false before true, so entries that are not closed come first.
        return ComparisonsKt.compareValues(((WorkingHoursUI) t).isClosed(), ((WorkingHoursUI) t2).isClosed());
      case 4:
        // Ascending by element 0, so each array must have at least one element.
        return ((int[]) t)[0] - ((int[]) t2)[0];
      case 5:
        // Shorter arrays come first; for example, lengths 3 and 8 give -5.
        return ((byte[]) t).length - ((byte[]) t2).length;
      case 6:
        // Ascending item order, through compareValues.
        return ComparisonsKt.compareValues(((SelectableDataUi) t).getItemOrder(), ((SelectableDataUi) t2).getItemOrder());
      case 7:
        ActivityTransition activityTransition = (ActivityTransition) t;
        ActivityTransition activityTransition2 = (ActivityTransition) t2;
        // Throws before any comparison if either transition is null.
        Preconditions.checkNotNull(activityTransition);
        Preconditions.checkNotNull(activityTransition2);
        int i = activityTransition.getActivityType();
        int i2 = activityTransition2.getActivityType();
        // Ascending by activity type, then by transition type. For example, (1,0) against (1,1)
        // ties on activity and returns -1 from the transition step.
        if (i != i2) {
          return i >= i2 ? 1 : -1;
        }
        int i3 = activityTransition.getTransitionType();
        int i4 = activityTransition2.getTransitionType();
        if (i3 == i4) {
          return 0;
        }
        return i3 >= i4 ? 1 : -1;
      case 8:
        // Natural Long order; a null first argument throws when compareTo is called on it.
        return ((Long) t).compareTo((Long) t2);
      case 9:
        // Natural order through a raw Comparable call, so the two elements must be mutually
        // comparable.
        return ((Comparable) t).compareTo((Comparable) t2);
      case 10:
        return ComparisonsKt.compareValues(((MessageBusDto) t).getOrder(), ((MessageBusDto) t2).getOrder());
      case 11:
        // Ascending full preselect card price.
        return ComparisonsKt.compareValues(((DeliveryMiles.DeliveryOptionCardUi) t).getFullPreselectCardPrice(), ((DeliveryMiles.DeliveryOptionCardUi) t2).getFullPreselectCardPrice());
      case 12:
        // Same ordering as kind 11.
        return ComparisonsKt.compareValues(((DeliveryMiles.DeliveryOptionCardUi) t).getFullPreselectCardPrice(), ((DeliveryMiles.DeliveryOptionCardUi) t2).getFullPreselectCardPrice());
      case 13:
        // The second argument's first label is read first, which reverses the order, so a higher
        // first-label priority sorts earlier. A card with an empty label list gives null and sorts
        // after any card that has a label.
        LabelItemModel firstLabel = CollectionsKt.firstOrNull(((DeliveryMiles.DeliveryOptionCardUi) t2).getLabelList());
        Integer firstPriority = firstLabel != null ? Integer.valueOf(firstLabel.getPriority()) : null;
        LabelItemModel otherFirstLabel = CollectionsKt.firstOrNull(((DeliveryMiles.DeliveryOptionCardUi) t).getLabelList());
        return ComparisonsKt.compareValues(firstPriority, otherFirstLabel != null ? Integer.valueOf(otherFirstLabel.getPriority()) : null);
      case 14:
        // Ascending position, found by subtraction.
        return ((PositionedItem) t).position - ((PositionedItem) t2).position;
      case 15:
        // The arguments are swapped, so priority is descending; for example, priorities 5 and 2
        // put the 5 first.
        return ComparisonsKt.compareValues(((LabelItemModel) t2).getPriority(), ((LabelItemModel) t).getPriority());
      case 16:
      case 17:
        // Ascending price, shared by kinds 16 and 17.
        return ComparisonsKt.compareValues(((MileDto) t).getPrice(), ((MileDto) t2).getPrice());
      case 18:
        // Ascending priority.
        return ComparisonsKt.compareValues(((MiddleMileUi) t).getPriority(), ((MiddleMileUi) t2).getPriority());
      case 19:
        // Same ordering as kind 3.
        return ComparisonsKt.compareValues(((WorkingHoursUI) t).isClosed(), ((WorkingHoursUI) t2).isClosed());
      case 20:
        // Ascending sort priority.
        return ComparisonsKt.compareValues(((DeliveryOptionTagItemModel) t).getSortPriority(), ((DeliveryOptionTagItemModel) t2).getSortPriority());
      default:
        // Any unmatched kind lands here and orders by OrderedValue.value, ascending.
        return ComparisonsKt.compareValues(((OrderedValue) t).value, ((OrderedValue) t2).value);
    }
  }

}
