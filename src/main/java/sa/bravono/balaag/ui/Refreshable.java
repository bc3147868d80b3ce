/*
 * Declares a single no-argument refresh() callback for implementers.
 */
package sa.bravono.balaag.ui;

public interface Refreshable {
    void refresh();
}
