/*
 * A Kotlin Lambda subclass with no body; both of its constructors pass arity 0 to Lambda.
 */
package app.stubs;

public class KotlinBridgeStub extends kotlin.jvm.internal.Lambda {
    public KotlinBridgeStub() {
        super(0);
    }

    public KotlinBridgeStub(int i) {
        super(0);
    }
}
