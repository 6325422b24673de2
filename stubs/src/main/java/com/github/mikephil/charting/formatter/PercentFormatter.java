package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart's PercentFormatter; the stand-in chart draws no value labels. */
public class PercentFormatter {
}
