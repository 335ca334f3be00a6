/*
 * A class with no fields whose no-argument and int constructors both have empty bodies.
 */
package app.stubs;

public class StubRootC {
    public StubRootC() {}

    public StubRootC(int i) {}
}
