package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Legend: only whether it is shown; the stand-in chart draws none. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
