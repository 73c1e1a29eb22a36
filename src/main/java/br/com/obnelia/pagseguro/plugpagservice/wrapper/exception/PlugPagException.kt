/*
 * Unchecked exception with an error code; each secondary constructor delegates to the primary one,
 * where the code defaults to empty.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.exception

open class PlugPagException : RuntimeException {

    override var message: String?

    override var cause: Throwable?

    var errorCode: String

    constructor(message: String?, cause: Throwable?, errorCode: String = "") : super(message, cause) {
        this.message = message
        this.cause = cause
        this.errorCode = errorCode
    }

    constructor() : this(null, null)

    constructor(message: String) : this(message, null)

    /**
     * Code E1 with message Fail gives "E1 - Fail"; an empty code keeps the message as it is.
     */
    constructor(message: String, errorCode: String) : this(if (errorCode.isNotEmpty()) "$errorCode - $message" else message, null, errorCode)

    constructor(cause: Throwable) : this(null, cause)
}
