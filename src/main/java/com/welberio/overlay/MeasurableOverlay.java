/*
 * An overlay whose size can be reported as one distance.
 */
package com.welberio.overlay;

public interface MeasurableOverlay extends Overlay {
    double getExtent();
}
