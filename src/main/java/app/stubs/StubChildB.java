/*
 * A subclass of StubRootB with no members of its own; both constructors call super(0).
 */
package app.stubs;

public class StubChildB extends StubRootB {
    public StubChildB() {
        super(0);
    }

    public StubChildB(int i) {
        super(0);
    }
}
