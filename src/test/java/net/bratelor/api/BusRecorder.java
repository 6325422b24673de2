package net.bratelor.api;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.bus.EventBus;

/** Keeps what arrives on the app's bus; waits for answers that come back on the main looper. */
public class BusRecorder {
    public final List<Object> events = new ArrayList<>();

    public BusRecorder() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    public <T> T await(Class<T> type) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no " + type.getSimpleName() + " on the bus; got " + events);
        return null;
    }

    public void release() {
        EventBus.getInstance().unregister(this);
    }
}
