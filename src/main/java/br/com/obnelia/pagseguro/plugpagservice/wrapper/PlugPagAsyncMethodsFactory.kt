/*
 * Being a function type, the object is invoked like a function.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag.PlugPagAsyncMethods
import br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag.PlugPagObservables

// Creates the async methods helper used by PlugPag.
internal object PlugPagAsyncMethodsFactory: () -> PlugPagAsyncMethods {
    /**
     * Each call creates a new PlugPagAsyncMethods with its own PlugPagObservables; no instance is
     * reused.
     */
    override fun invoke(): PlugPagAsyncMethods {
        return PlugPagAsyncMethods(PlugPagObservables())
    }
}
