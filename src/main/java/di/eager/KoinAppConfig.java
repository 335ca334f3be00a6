/*
 * Runs the eager-instance step of a Koin container. When the registry's pending eager set holds
 * entries, one context is built on the owner's root scope, and each entry is handed that context
 * in turn. The set is then emptied and the elapsed time is logged at debug level.
 */
package di.eager;

import app.binding.ButtonBarBinding;

import i5.BoundaryHolder;

import java.util.HashSet;

import kotlin.Unit;

import org.koin.core.logger.Level;

public final class KoinAppConfig {

    public final boolean eagerEnabled = true;

    public final KoinContainer container = new KoinContainer();

    public KoinAppConfig() {
        // no-op
    }

    public final void createEagerInstances() {
        final Level level = Level.DEBUG;
        KoinContainer koin = container;
        if (koin.logger.isLoggable(level))
            BoundaryHolder.log(level, "Eager instances ...");

        final long time = System.nanoTime();
        final KoinContainer container = this.container;
        final ButtonBarBinding scopeRegistry = container.registry;
        HashSet entries = (HashSet) scopeRegistry.eagerInstances;

        final ButtonBarBinding ctx;
        // The context is built only when there is at least one entry to receive it.
        if (!entries.isEmpty()) {
            final KoinContainer owner = (KoinContainer) scopeRegistry.container;
            ctx = new ButtonBarBinding(owner, owner.scopes.rootScope, null);

            for (Object entry : entries) {
                org.koin.core.instance.a_2 factory = (org.koin.core.instance.a_2) entry;
                factory.b(ctx);
            }
        }

        // Clearing runs whether or not anything was pending, so a later call finds an empty set
        // and only logs.
        entries.clear();
        Unit unit = Unit.INSTANCE;

        // Nanoseconds are divided by 1E6 to get milliseconds, so 2,500,000 ns is reported as 2.5
        // ms.
        final String message = "Eager instances created in " + (((double) (System.nanoTime() - time)) / 1E6) + " ms";
        if (koin.logger.isLoggable(level))
            BoundaryHolder.log(level, message);
    }
}
