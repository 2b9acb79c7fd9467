/*
 * Checks the ObserverManager singleton's dispatch by registering Observer proxies that log their
 * calls, then comparing the shared calls list with the expected order. Each proxy appends its
 * name, the callback name and its arguments; one proxy removes itself from the manager while it is
 * being notified. The manager is process-wide, so the test removes what it added in a finally
 * block to leave the registry empty for later tests.
 */
package com.app.appmana.douyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home fragments talk through ObserverManager: a notice reaches each registered observer once,
 * as the matching callback, and no longer reaches one that was removed, even mid-dispatch.
 */
public class ObserverManagerTest {

    private final List<String> calls = new ArrayList<>();

    private Observer recorder(final String name, final boolean removeItselfOnCall) {
        // The one-element array lets the handler lambda reach its own proxy, which exists only
        // after newProxyInstance returns; the lambda needs it to remove itself.
        final Observer[] self = new Observer[1];
        self[0] = (Observer) Proxy.newProxyInstance(Observer.class.getClassLoader(), new Class[]{Observer.class},
                (proxy, method, args) -> {
                    // Object methods are answered here instead of being logged: equals compares by
                    // identity and hashCode uses the identity hash, so the manager can find and
                    // remove a proxy in a collection; toString returns the name.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : name;
                    }
                    calls.add(name + "." + method.getName() + Arrays.toString(args));
                    if (removeItselfOnCall) {
                        ObserverManager.getInstance().remove(self[0]);
                    }
                    return null;
                });
        return self[0];
    }

    @Test
    public void noticesReachRegisteredObserversOnly() {
        ObserverManager manager = ObserverManager.getInstance();
        Observer tabs = recorder("tabs", false);
        Observer player = recorder("player", true);
        Observer gone = recorder("gone", false);
        manager.add(tabs);
        // Added twice; the expected list has tabs once per notice, so a duplicate add must not
        // lead to two deliveries.
        manager.add(tabs);
        manager.add(player);
        manager.add(gone);
        manager.remove(gone);
        try {
            manager.notifyParentObserver("切换父类tab", 10, 1);
            // player removed itself during the first notice, so only tabs receives this one; gone
            // was removed before either notice.
            manager.bangOrderTabObserver("切换榜单tab", 1);
            assertEquals(Arrays.asList(
                    "tabs.updateParentData[切换父类tab, 10, 1]",
                    "player.updateParentData[切换父类tab, 10, 1]",
                    "tabs.changeBangTabData[切换榜单tab, 1]"), calls);
        } finally {
            manager.remove(tabs);
            manager.remove(player);
        }
    }
}
