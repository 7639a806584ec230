package app.photoframe;

/**
 * The frame tapped on the home screen and the font last chosen in the editor, shared across
 * screens.
 */
public class FrameSelection {
    /**
     * Index into MainAct.covers when the editor opens.
     */
    public static int selectedIndex;
    /**
     * Index into the editor's fontPaths, so it must stay below their count.
     */
    public static int fontIndex;
}
