/*
 * A subclass of StubRootC with no members of its own; both constructors call super(0).
 */
package app.stubs;

public class StubChildC extends StubRootC {
    public StubChildC() {
        super(0);
    }

    public StubChildC(int i) {
        super(0);
    }
}
