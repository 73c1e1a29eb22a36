/*
 * Loads the PlugPag native library; other classes call this from their static initializers.
 */
package br.com.obnelia.pagseguro.plugpag;

public class PlugPagLibraryLoader {
    public static final void loadNativeLibraries() {
        System.loadLibrary("PlugPag");
    }
}
