package net.bratelor.lagoon2.utils.blocking;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import net.bratelor.lagoon2.AppConfig;

/**
 * The accessibility service of the locker: each window that comes to the front is handed to
 * {@link BlockingHelper}, which locks it when it is blocked.
 */
public class BlockingAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        if (AppConfig.INSTANCE.isRegistered() && !AppConfig.INSTANCE.isInitialized()) {
            AppConfig.INSTANCE.init(getApplicationContext());
        }
        BlockingHelper.initialize(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null
                || !AppConfig.INSTANCE.isRegistered()) {
            return;
        }
        BlockingHelper.onAppInFront(this, event.getPackageName().toString(),
                event.getClassName() != null ? event.getClassName().toString() : null);
    }

    @Override
    public void onInterrupt() {
    }
}
