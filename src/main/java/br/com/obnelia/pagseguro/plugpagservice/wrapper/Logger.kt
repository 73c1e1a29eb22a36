/*
 * Turns bundles, intents and numbers into text lines and passes them to a single string log
 * function. That function's body is empty, so every overload ends there with no output.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Intent
import android.os.Bundle

internal object Logger {

    const val TAG = "WRAPPER"

    // Messages are not written anywhere.
    fun log(message: String) {
    }

    fun log(bundle: Bundle?) {
        bundle?.let { bundle ->
            for (key in bundle.keySet()) {
                // Ints and longs format with %d, floats and doubles with %f, and anything else
                // through toString; a null value prints as null.
                bundle[key].let { value ->
                    if (value is Int || value is Long)
                        log(String.format("Key: %s | Value: %d", key, bundle[key]))
                    else if (value is Float || value is Double)
                        log(String.format("Key: %s | Value: %f", key, bundle[key]))
                    else
                        log(String.format("Key: %s | Value: %s", key, bundle[key]?.toString()))
                }
            }
        } ?: log("NULL Bundle reference")
    }

    /**
     * An intent with no extras reaches the bundle overload as null and logs the NULL Bundle
     * message.
     */
    fun log(intent: Intent?) {
        log(intent?.extras)
    }

    fun log(data: Int) {
        log(String.format("%d", data))
    }

    fun log(data: Long) {
        log(String.format("%d", data))
    }

    fun log(data: Float) {
        log(String.format("%f", data))
    }

    fun log(data: Double) {
        log(String.format("%f", data))
    }

}
