/*
 * Binds a new GaiaPostServiceImpl to the GaiaPostService type, so mounting registers it and
 * demounting removes it under that type.
 */
package com.lanrovan.android.bbs.gaia.lib.editor;

import com.lanrovan.android.bbs.gaia.component.ServiceComponent;
import com.lanrovan.android.bbs.gaia.service.post.GaiaPostService;

/**
 * Editor component, mounted by Gaia.init from ComponentRegistry; publishes the post service while
 * mounted.
 */
public class GaiaPostComponent extends ServiceComponent {

    public GaiaPostComponent() {
        super(new GaiaPostServiceImpl(), GaiaPostService.class);
    }
}
