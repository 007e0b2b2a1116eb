package com.lanrovan.android.bbs.gaia.lib.editor;

import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.service.post.GaiaPostService;

import unnamed.Component;
import unnamed.Event;

/**
 * Editor component, mounted by Gaia.init from ComponentRegistry; publishes the post service while
 * mounted.
 */
public class GaiaPostComponent implements Component {

    @Override
    public String name() {
        return GaiaPostComponent.class.getSimpleName();
    }

    @Override
    public void onMount() {
        Gaia.getInstance().addService(new GaiaPostServiceImpl());
    }

    @Override
    public void onDemount() {
        // Removed so a later mount can register the service again.
        Gaia.getInstance().removeService(GaiaPostService.class);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onWillForeground() {
    }

    @Override
    public void onWillBackground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onEvent(Event event) {
    }
}
