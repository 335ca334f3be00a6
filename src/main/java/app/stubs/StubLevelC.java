/*
 * A subclass of StubLevelB with no members of its own; both constructors call super(0).
 */
package app.stubs;

public class StubLevelC extends StubLevelB {
    public StubLevelC() {
        super(0);
    }

    public StubLevelC(int i) {
        super(0);
    }
}
