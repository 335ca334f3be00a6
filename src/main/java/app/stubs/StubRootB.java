/*
 * A class with no fields whose no-argument and int constructors both have empty bodies.
 */
package app.stubs;

public class StubRootB {
    public StubRootB() {}

    public StubRootB(int i) {}
}
