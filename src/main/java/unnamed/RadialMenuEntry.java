package unnamed;

/**
 * One item of the radial menu: its label, its icon and who is told when it is selected.
 */
public final class RadialMenuEntry {

    public final String label;

    public int iconResId;

    public MenuSelectionListener listener;

    public RadialMenuEntry(String label) {
        this.label = label;
    }
}
