/*
 * Identifies the calling app by name and version, either given directly or read from a Context
 * through the package manager.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class PlugPagAppIdentification(val name: String, val version: String) {

    constructor(context: Context) : this(getName(context), getVersion(context))

    private companion object {

    private fun getPackageManager(context: Context): PackageManager = context.applicationContext.packageManager

    private fun getApplicationInfo(context: Context): ApplicationInfo = context.applicationInfo

    private fun getPackageInfo(context: Context): PackageInfo =
            getPackageManager(context).getPackageInfo(context.packageName, 0)

    // The name is the application label, converted from CharSequence. The version is the
    // versionName of the app's own package, looked up with flags 0.
    fun getName(context: Context): String =
        getPackageManager(context).getApplicationLabel(getApplicationInfo(context)).toString()

    fun getVersion(context: Context): String = getPackageInfo(context).versionName
    }

}
