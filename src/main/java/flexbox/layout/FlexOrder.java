/*
 * Sorts items by their order value first and by original index on ties, so items sharing an order
 * keep their original relative sequence.
 */
package flexbox.layout;

public final class FlexOrder implements Comparable {

    public int index;
    public int order;

    @Override
    public int compareTo(Object other) {
        FlexOrder that = (FlexOrder) other;
        return (this.order != that.order) ? this.order - that.order : this.index - that.index;
    }

    @Override
    public String toString() {
        return "Order{" +
                "order=" + order +
                ", index=" + index +
                '}';
    }
}
