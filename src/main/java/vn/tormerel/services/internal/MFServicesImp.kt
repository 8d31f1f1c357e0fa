/*
 * Holds what service requests need: the access key, a weak reference to the app context and a
 * request signature. The key comes from the options or, when that is empty, from the app manifest
 * metadata under a fixed name. The signature is built from the package name and an app mode that
 * depends on the installing package. It is computed afresh on every read.
 */
package vn.tormerel.services.internal

import android.content.Context
import android.content.pm.PackageManager
import java.lang.ref.WeakReference
import vn.tormerel.services.MFServices
import vn.tormerel.services.MFServicesOptions

internal class MFServicesImp(options: MFServicesOptions) : MFServices(options) {

    private interface AppModes {
        companion object {
            const val PRODUCTION = "production"
            const val DEVELOPMENT = "development"
        }
    }

    private val key: String = "vn.tormerel.services.ACCESS_KEY"
    private var _accessKey: String
    val accessKey: String
        get() = _accessKey

    /**
     * Held weakly so this object does not keep the context alive. Once the context is collected,
     * context reads null and signature reads empty.
     */
    private var contextWeakReference: WeakReference<Context?>
    val context: Context?
        get() = contextWeakReference.get()

    private val serviceNative = ServiceNative()

    init {
        _accessKey = options.accessKey
        contextWeakReference = WeakReference(options.context)
        // The manifest lookup happens only once, during construction.
        if (_accessKey.isNullOrEmpty()) {
            _accessKey = getAccessKey(contextWeakReference.get())
        }
    }

    private fun getAccessKey(context: Context?): String {
        if (context == null) {
            return ""
        }
        val ai = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = ai.metaData
        // Yields an empty key when there is no metadata or no entry under the key.
        return bundle?.getString(key) ?: ""
    }

    val signature: String
        get() {
            val appContext = contextWeakReference.get() ?: return ""
            val packageName = appContext.packageName
            // The package name, a fixed version string and the current app mode all go into the
            // signature.
            return serviceNative.generateSignature(packageName, "1.0.0", getAppMode())
        }


    private fun getAppMode(): String {
        val context = contextWeakReference.get() ?: return ""
        // Reports production only when the installer is one of the listed packages. Any other
        // installer counts as development.
        return if (checkInstallerPackageName(context)) AppModes.PRODUCTION else AppModes.DEVELOPMENT
    }

    private fun checkInstallerPackageName(context: Context): Boolean {
        val validInstallers: MutableList<String> = ArrayList()
        validInstallers.add("com.android.vending")
        validInstallers.add("com.google.android.feedback")
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // A null installer, as for an app installed without a recorded installer, gives false.
        return installer != null && validInstallers.contains(installer)
    }
}
