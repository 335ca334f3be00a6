/*
 * A subclass of StubLevelC with no members of its own; both constructors call super(0).
 */
package app.stubs;

public class StubLevelD extends StubLevelC {
    public StubLevelD() {
        super(0);
    }

    public StubLevelD(int i) {
        super(0);
    }
}
