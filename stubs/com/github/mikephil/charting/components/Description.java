// Stand-in for MPAndroidChart (not served here): keeps the data it is given and draws each data set as a plain polyline.
package com.github.mikephil.charting.components;

/**
 * Carries no text and is never drawn, unlike MPAndroidChart's description label.
 */
public class Description extends ComponentBase {
}
