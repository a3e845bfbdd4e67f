package unnamed;

/**
 * Told which radial menu item was selected, by its label.
 */
public interface MenuSelectionListener {

    void onMenuSelectionChanged(String selection);
}
