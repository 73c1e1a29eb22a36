/*
 * Holds two version strings reported for a reader, the EMV kernel and the shared library, in final
 * fields set once by the constructor.
 */
package br.com.obnelia.pagseguro.plugpag;

import androidx.annotation.NonNull;

public class PlugPagReaderInfo {

    private final String mEmvKernelVersion;
    private final String mSharedLibraryVersion;

    public PlugPagReaderInfo(@NonNull String emvKernelVersion, @NonNull String sharedLibraryVersion) {
        mEmvKernelVersion = emvKernelVersion;
        mSharedLibraryVersion = sharedLibraryVersion;
    }

    public String getEmvKernelVersion() {
        return mEmvKernelVersion;
    }

    public String getSharedLibraryVersion() {
        return mSharedLibraryVersion;
    }
}
