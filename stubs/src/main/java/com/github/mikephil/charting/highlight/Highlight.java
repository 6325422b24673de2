package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart's Highlight; the app only clears highlights. */
public class Highlight {
}
