/*
 * Turns a screen size and a density into a table of seven integers by picking one of four
 * screen-size bands and then a density band inside it. Indices 3 and 6 depend only on the screen
 * band, while indices 0, 1, 2, 4 and 5 depend on both, and 4 and 5 are always given the same
 * value. The table is the instance's own array, returned without copying, so every call returns
 * the same array object.
 */
package exercises.ui;

public class GridDimensions {

    private final float screenSize;
    private final float density;
    /**
     * Starting values, kept for any index that no branch writes; all seven come back unchanged
     * when the screen size is above 10.5.
     */
    private final int[] sizes = {1, 2, 3, 4, 5, 6, 12};

    public GridDimensions(float screenSize, float density) {
        this.screenSize = screenSize;
        this.density = density;
    }

    // Fills the size table for the screen size and density ranges; unmatched ranges keep the previous values
    public int[] computeGridSizes() {
        // Example: screenSize 5.0 with density 2.0 skips this band, enters the next one (below
        // 6.5) and hits its density <= 2.0 branch, giving {140, 233, 186, 4, 180, 180, 16}.
        if (screenSize < 3.9) {
            sizes[3] = 4;
            sizes[6] = 12;

            if (density <= 1.0) {
                sizes[0] = 100;
                sizes[1] = 180;
                sizes[2] = 133;
                sizes[4] = 65;
                sizes[5] = 65;
            } else if (density <= 1.5) {
                sizes[0] = 120;
                sizes[1] = 207;
                sizes[2] = 160;
                sizes[4] = 120;
                sizes[5] = 120;
            } else if (density <= 2.0) {
                sizes[0] = 140;
                sizes[1] = 233;
                sizes[2] = 186;
                sizes[4] = 130;
                sizes[5] = 130;
            } else if (density <= 3.0) {
                sizes[0] = 160;
                sizes[1] = 260;
                sizes[2] = 213;
                sizes[4] = 150;
                sizes[5] = 150;
            } else if (density <= 5.0) {
                sizes[0] = 180;
                sizes[1] = 287;
                sizes[2] = 240;
                sizes[4] = 170;
                sizes[5] = 170;
            }
        } else if (screenSize < 6.5) {
            sizes[3] = 4;
            sizes[6] = 16;

            // In this band a density of exactly 1.0 uses this branch, while 1.5 and 3.0 fall
            // through to the next one and 5.0 matches none.
            if (density <= 1.0) {
                sizes[0] = 115;
                sizes[1] = 200;
                sizes[2] = 153;
                sizes[4] = 60;
                sizes[5] = 60;
            } else if (density < 1.5) {
                sizes[0] = 125;
                sizes[1] = 213;
                sizes[2] = 166;
                sizes[4] = 90;
                sizes[5] = 90;
            } else if (density <= 2.0) {
                sizes[0] = 140;
                sizes[1] = 233;
                sizes[2] = 186;
                sizes[4] = 180;
                sizes[5] = 180;
            } else if (density < 3.0) {
                sizes[0] = 155;
                sizes[1] = 253;
                sizes[2] = 206;
                sizes[4] = 210;
                sizes[5] = 210;
            } else if (density < 5.0) {
                sizes[0] = 170;
                sizes[1] = 273;
                sizes[2] = 226;
                sizes[4] = 290;
                sizes[5] = 290;
            }
        } else if (screenSize <= 7.3 && screenSize >= 6.5) {
            sizes[3] = 8;
            sizes[6] = 22;

            if (density <= 1.0) {
                sizes[0] = 140;
                sizes[1] = 243;
                sizes[2] = 186;
                sizes[4] = 140;
                sizes[5] = 140;
            } else if (density < 1.5) {
                sizes[0] = 160;
                sizes[1] = 270;
                sizes[2] = 213;
                sizes[4] = 180;
                sizes[5] = 180;
            } else if (density < 2.0) {
                sizes[0] = 180;
                sizes[1] = 297;
                sizes[2] = 240;
                sizes[4] = 220;
                sizes[5] = 220;
            } else if (density < 3.0) {
                sizes[0] = 220;
                sizes[1] = 350;
                sizes[2] = 293;
                sizes[4] = 260;
                sizes[5] = 260;
            } else if (density < 5.0) {
                sizes[0] = 240;
                sizes[1] = 377;
                sizes[2] = 320;
                sizes[4] = 280;
                sizes[5] = 280;
            }
        } else if (screenSize <= 10.5) {
            sizes[3] = 16;
            sizes[6] = 28;

            if (density < 0.75) {
                sizes[0] = 190;
                sizes[1] = 318;
                sizes[2] = 253;
                sizes[4] = 240;
                sizes[5] = 240;
            } else if (density < 1.0) {
                sizes[0] = 220;
                sizes[1] = 358;
                sizes[2] = 293;
                sizes[4] = 260;
                sizes[5] = 260;
            } else if (density < 1.5) {
                sizes[0] = 250;
                sizes[1] = 398;
                sizes[2] = 333;
                sizes[4] = 280;
                sizes[5] = 280;
            } else if (density < 2.0) {
                sizes[0] = 270;
                sizes[1] = 425;
                sizes[2] = 360;
                sizes[4] = 300;
                sizes[5] = 300;
            } else if (density < 3.0) {
                sizes[0] = 290;
                sizes[1] = 451;
                sizes[2] = 386;
                sizes[4] = 320;
                sizes[5] = 320;
            } else if (density < 5.0) {
                sizes[0] = 310;
                sizes[1] = 478;
                sizes[2] = 413;
                sizes[4] = 340;
                sizes[5] = 340;
            }
        }

        return sizes;
    }
}
