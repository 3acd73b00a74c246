/*
 * Names the platform stages from booting, through application window ready, to shutting down.
 */
package org.d2002.mytrain.core.manager.platform;

public enum EHWPlatformLifeCyleState {
    PLATFORM_BOOTING,
    PLATFORM_READY,
    APPLICATION_LOADED,
    APPLICATIONCONTEXT_READY,
    APPLICATIONWINDOW_READY,
    SHUTINGDOWN    
}
