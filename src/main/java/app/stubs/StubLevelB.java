/*
 * A subclass of StubLevelA with no members of its own; both constructors call super(0).
 */
package app.stubs;

public class StubLevelB extends StubLevelA {
    public StubLevelB() {
        super(0);
    }

    public StubLevelB(int i) {
        super(0);
    }
}
