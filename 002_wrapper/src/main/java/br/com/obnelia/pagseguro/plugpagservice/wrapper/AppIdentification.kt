package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Name and version are read once, at construction, so later changes to the label or version are
 * not seen.
 */
internal class AppIdentification(context: Context) {

    fun getName(): String = name

    fun getVersion(): String = version

    private val name: String

    private val version: String

    /**
     * Goes through the application context, so the package manager comes from the application and
     * not from the caller's context.
     */
    private fun getPackageManager(context: Context): PackageManager = context.applicationContext.packageManager

    private fun getApplicationInfo(context: Context): ApplicationInfo = context.applicationInfo

    /**
     * Flags 0 asks for no extra package details; only the basic fields such as versionName are
     * used.
     */
    private fun getPackageInfo(context: Context): PackageInfo =
            getPackageManager(context).getPackageInfo(context.packageName, 0)

    init {
        name = getPackageManager(context).getApplicationLabel(getApplicationInfo(context)).toString()
        version = getPackageInfo(context).versionName
    }

}
