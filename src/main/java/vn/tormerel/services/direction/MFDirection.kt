package vn.tormerel.services.direction

import android.content.Context
import android.content.pm.PackageManager
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.direction.internal.DirectionService

/**
 * Gọi API Routing.
 *
 * @param options
 */
class MFDirection(options: MFDirectionOptions) {

    /// Key.
    private val key = "vn.tormerel.services.ACCESS_KEY"
    private var accessKey: String
    private var context: Context

    /// Khởi tạo.
    init {
        this.accessKey = options.accessKey
        this.context = options.context
        // Không có Access Key trong options thì lấy từ meta-data của ứng dụng.
        if (accessKey.isNullOrEmpty()) {
            // If the manifest has no such entry either, the key stays empty and no error is raised
            // here.
            this.accessKey = getAccessKey(context)
        }
    }

    /**
     * Lấy Access Key.
     *
     * @param context
     *
     * @return Access Key.
     */
    private fun getAccessKey(context: Context): String {
        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A missing meta-data bundle or entry gives an empty string, not null.
        return ai.metaData?.getString(key) ?: ""
    }

    /**
     * Gọi API Routing.
     *
     * @param options
     * @param callback
     *
     * @return Nhiệm vụ dịch vụ (MFServiceTask).
     */
    fun calculate(options: MFRouteOptions, callback: MFServiceCallback<Array<MFRoute>>): MFServiceTask? {
        // The service gets a deep copy, so later edits to the caller's options or waypoints cannot
        // change this request.
        return DirectionService.enqueueCall(accessKey, options.clone(), callback)
    }
}
