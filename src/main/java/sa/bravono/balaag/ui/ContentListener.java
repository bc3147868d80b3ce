package sa.bravono.balaag.ui;

import java.util.ArrayList;

import sa.bravono.balaag.models.Content;

/**
 * Callback that receives the complete list of Content items once they are loaded.
 */
public interface ContentListener {
    void onContentLoaded(ArrayList<Content> contents);
}
