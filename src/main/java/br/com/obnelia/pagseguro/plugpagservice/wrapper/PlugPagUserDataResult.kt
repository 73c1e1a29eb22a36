/*
 * Holds user data as seven mutable, nullable strings; each defaults to null, and the data class
 * supplies equality and copy.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Calling with no arguments gives an all-null instance.
 */
data class PlugPagUserDataResult (var mAddress: String? = null,
                              var mCity: String? = null,
                              var mCnpjCpf: String? = null,
                              var mComplement: String? = null,
                              var mCompanyName: String? = null,
                              var mNickName: String? = null,
                              var mState: String? = null)
