package vn.tormerel.services.direction

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.direction.internal.DirectionService

class MFDirection(options: MFDirectionOptions) {

    private val key = "vn.tormerel.services.ACCESS_KEY"

    private var accessKey: String

    private var context: Context

    init {
        this.accessKey = options.accessKey
        this.context = options.context
        // An empty key from the options falls back to the manifest meta-data value, which may
        // itself be empty.
        if (accessKey.isEmpty()) {
            accessKey = this.getAccessKey(this.context)
        }
    }

    private fun getAccessKey(context: Context): String {
        val packageName = context.packageName
        val packageManager = context.packageManager
        val appInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val metaData: Bundle? = appInfo.metaData
        if (metaData != null) {
            val token = metaData.getString(key)
            if (token != null) {
                return token
            }
        }
        // Empty when there is no meta-data bundle or no entry for the key.
        return ""
    }

    fun calculate(options: MFRouteOptions, callback: MFServiceCallback<Array<MFRoute>>)
            : MFServiceTask? {
        // Uses the key fixed at construction; it is not re-read per call.
        return DirectionService.enqueueCall(accessKey, options, callback)
    }
}
