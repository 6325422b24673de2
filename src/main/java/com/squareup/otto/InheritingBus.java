package com.squareup.otto;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An Otto bus that also delivers to the @Subscribe methods a registered object inherits, such as
 * those of a base activity. Otto itself looks only at the object's own class; this class sits in
 * Otto's package to reach the finder hook that Otto keeps package-private.
 */
public class InheritingBus extends Bus {

    public InheritingBus(ThreadEnforcer enforcer) {
        super(enforcer, DEFAULT_IDENTIFIER, new InheritingFinder());
    }

    private static final class InheritingFinder implements HandlerFinder {
        @Override
        public Map<Class<?>, EventProducer> findAllProducers(Object listener) {
            return HandlerFinder.ANNOTATED.findAllProducers(listener);
        }

        @Override
        public Map<Class<?>, Set<EventHandler>> findAllSubscribers(Object listener) {
            Map<Class<?>, Set<EventHandler>> handlers = new HashMap<>();
            Set<String> seen = new HashSet<>();
            for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isBridge() || !method.isAnnotationPresent(Subscribe.class)
                            || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    Class<?> eventType = method.getParameterTypes()[0];
                    // a method overridden lower down is delivered once, to the override
                    if (seen.add(method.getName() + "(" + eventType.getName() + ")")) {
                        method.setAccessible(true);
                        handlers.computeIfAbsent(eventType, key -> new HashSet<>()).add(new EventHandler(listener, method));
                    }
                }
            }
            return handlers;
        }
    }
}
