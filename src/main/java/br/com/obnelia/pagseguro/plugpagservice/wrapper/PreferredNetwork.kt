/*
 * Integer network-preference codes, with an annotation restricting annotated ints to these three
 * values.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import androidx.annotation.IntDef

@IntDef(value = [
    NETWORK_ALL,
    NETWORK_2G,
    NETWORK_3G
])
internal annotation class PreferredNetwork

const val NETWORK_ALL = 1
const val NETWORK_3G = 2
const val NETWORK_2G = 3
