/*
 * Base for components whose only job is to register one GaiaService with Gaia when mounted and
 * remove it when demounted. Registration passes the service object but removal passes serviceType,
 * so the two constructor arguments are expected to name the same service.
 */
package com.lanrovan.android.bbs.gaia.component;

import unnamed.Component;
import unnamed.Event;
import unnamed.GaiaService;

/**
 * A component that publishes one service while mounted; the lifecycle steps after that have
 * nothing to do.
 */
public abstract class ServiceComponent implements Component {

    private final GaiaService service;
    private final Class<? extends GaiaService> serviceType;

    protected ServiceComponent(GaiaService service, Class<? extends GaiaService> serviceType) {
        this.service = service;
        this.serviceType = serviceType;
    }

    @Override
    public String name() {
        // Named after the concrete subclass, such as GaiaPostComponent.
        return getClass().getSimpleName();
    }

    @Override
    public void onMount() {
        Gaia.getInstance().addService(service);
    }

    @Override
    public void onDemount() {
        // Removed so a later mount can register the service again.
        Gaia.getInstance().removeService(serviceType);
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

    /**
     * Events are ignored.
     */
    @Override
    public void onEvent(Event event) {
    }
}
