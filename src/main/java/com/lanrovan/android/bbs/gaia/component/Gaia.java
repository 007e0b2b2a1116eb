/*
 * Single facade over the GAIA runtime: it forwards component mounting, event dispatch and service
 * lookup to ComponentManager and ServiceRegistry, and init boots the whole layer. init sets the
 * application context first, then GAIAContext, then instantiates and mounts each class named in
 * ComponentRegistry.COMPONENT_CLASSES, and only afterwards starts Fresco and RxActivityResult.
 */
package com.lanrovan.android.bbs.gaia.component;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaLogUtils;

import rx_activity_result.RxActivityResult;

import unnamed.AppContextHolder;
import unnamed.ClassInstantiator;
import unnamed.Component;
import unnamed.Event;
import unnamed.ComponentManager;
import unnamed.ComponentRegistry;
import unnamed.GaiaService;
import unnamed.ServiceRegistry;

/**
 * GAIA门面入口类
 */

public class Gaia {

    private Gaia() {

    }

    public static Gaia getInstance() {
        return GaiaHolder.instance;
    }

    /**
     * 插入组件
     */
    public void mountComponent(Component component) {
        ComponentManager.getInstance().mountComponent(component);
    }

    /**
     * 卸载组件
     */
    public void unMountComponent(String componentName) {
        ComponentManager.getInstance().unmountComponent(componentName);
    }

    /**
     * 获取Service
     *
     * @param serviceName 服务名称
     * @return 实现服务
     */
    public GaiaService getService(String serviceName) {
        return ServiceRegistry.getInstance().getServiceByName(serviceName);
    }

    /**
     * 获取Service
     */
    public synchronized <T> T getService(Class<?> serviceClazz) {
        // Unchecked cast: T is taken from the caller's target type, so a mismatch surfaces as
        // ClassCastException at the call site; the method is synchronized on this Gaia instance.
        return (T) ServiceRegistry.getInstance().getService(serviceClazz);
    }


    /**
     * 注册服务
     *
     * @param serviceName 服务名称
     * @param service     服务实现
     */
    public void addService(String serviceName, GaiaService service) {
        ServiceRegistry.getInstance().registerService(serviceName, service);
    }

    /**
     * 注册服务
     *
     * @param service 服务实现
     */
    public void addService(GaiaService service) {
        // Registers under the simple name of the first interface the class itself declares, e.g.
        // FooImpl implements FooService gives FooService; interfaces inherited from a superclass
        // are not seen, and a class declaring none makes the [0] index throw
        // ArrayIndexOutOfBoundsException.
        addService(service.getClass().getInterfaces()[0].getSimpleName(), service);
    }

    /**
     * 取消注册服务
     */
    public void removeService(Class<? extends GaiaService> serviceClazz) {
        ServiceRegistry.getInstance().unregisterService(serviceClazz);
    }

    /**
     * 取消注册服务
     *
     * @param serviceName service名称
     */
    public void removeService(String serviceName) {
        ServiceRegistry.getInstance().removeService(serviceName);
    }

    /**
     * 分发事件给各个注册的Component
     */
    public void notifyEvent(Event event) {
        ComponentManager.getInstance().dispatchEvent(event);
    }


    /**
     * 初始化gaia 并加载组件
     */
    public void init(Application application) {
        //init application context
        AppContextHolder.context = application.getApplicationContext();
        //init  gaia
        GAIAContext.init(application);
        //init gaia components
        String[] cls = ComponentRegistry.COMPONENT_CLASSES;
        // Each component is constructed after AppContextHolder.context and GAIAContext are set,
        // and components mount in the order of COMPONENT_CLASSES.
        for (String clazz : cls) {
            loadComponent(clazz);
        }

        //init fresco
        Fresco.initialize(application);

        //init rx_activity_result
        RxActivityResult.register(application);
    }

    private void loadComponent(String clazz) {
        try {
            Object object = ClassInstantiator.newInstance(clazz);
            // An instance that is null or not a Component is skipped without logging; any
            // exception is logged at debug level and loading continues with the next name.
            if (null != object && object instanceof Component) {
                mountComponent((Component) object);
            }
        } catch (Exception e) {
            GaiaLogUtils.d(Gaia.class.getSimpleName(), e.toString());
        }
    }

    static class GaiaHolder {
        private static Gaia instance = new Gaia();

        private GaiaHolder() {}
    }
}
