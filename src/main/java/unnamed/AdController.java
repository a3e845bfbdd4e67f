/*
 * Ad lifecycle calls that BillingManager makes after setup and purchase results.
 */
package unnamed;

public interface AdController {

    void pause();

    void resume();

    void destroy();

    void refresh();
}
