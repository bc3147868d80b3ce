package sa.bravono.balaag.ui;

import java.util.ArrayList;

import sa.bravono.balaag.models.Content;

/**
 * Receives the selected items each time the selection changes.
 */
public interface ContentListener {
    void onSelectionChanged(ArrayList<Content> selected);
}
