/*
 * A subclass of StubRootA with no members of its own; both constructors call super(0).
 */
package app.stubs;

public class StubLevelA extends StubRootA {
    public StubLevelA() {
        super(0);
    }

    public StubLevelA(int i) {
        super(0);
    }
}
