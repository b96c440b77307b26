/*
 * Stand-in for AMap's MapsInitializer: only the folder that offline city maps are written to.
 * Null means the app's own files folder (see offlinemap.OfflineMapManager).
 */
package com.amap.api.maps;

public final class MapsInitializer {
    public static String sdcardDir = null;

    private MapsInitializer() {
    }
}
