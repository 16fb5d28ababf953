/*
 * Keeps one shared list of subscriber objects. On each post it calls every public one-parameter
 * method marked @EventHandler whose parameter type the event is an instance of. A post from the
 * main thread is delivered before post returns; posts from other threads are queued to the main
 * looper and delivered later, in posting order.
 */
package event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bus.EventHandler;

/**
 * Delivers posted events, on the main thread, to the @EventHandler methods of the registered
 * subscribers whose parameter type accepts the event.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    /**
     * Copy-on-write lets handlers register or unregister during delivery, since the loop walks a
     * snapshot.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // A second registration is ignored, compared by equals, so each matching method of a
        // subscriber is called once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(() -> deliver(event));
        }
    }

    private void deliver(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : handlers(subscriber.getClass())) {
                // Supertype parameters match too, so a handler taking Object gets every event. The
                // contains check skips a subscriber that was unregistered earlier in the same
                // delivery.
                if (method.getParameterTypes()[0].isInstance(event) && subscribers.contains(subscriber)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // A handler's exception is rethrown as its cause wrapped in a
                        // RuntimeException, which stops delivery to the remaining handlers.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private static List<Method> handlers(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included, so private or protected
        // handlers are never called.
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        return methods;
    }
}
