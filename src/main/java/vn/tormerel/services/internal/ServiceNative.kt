/*
 * Loads a native library, keeps the handle it creates, and asks it for request signatures.
 */
package vn.tormerel.services.internal

internal class ServiceNative {
    companion object {
        /**
         * Runs once when the class is first used, so the library is loaded before any external
         * call.
         */
        init {
            System.loadLibrary("native-service-lib")
        }
    }

    /**
     * Replaced by the handle from nativeInitialize during construction.
     */
    private var serviceNativePointer: Long = -1

    init {
        serviceNativePointer = nativeInitialize()
    }

    fun generateSignature(appId: String, sdkVersion: String, appMode: String): String {
        return nativeGenerateSignature(
            serviceNativePointer, appId, sdkVersion, appMode
        )
    }

    @Synchronized
    private external fun nativeInitialize(): Long

    @Synchronized
    private external fun nativeGenerateSignature(
        serviceNative: Long, appId: String, sdkVersion: String, appMode: String
    ): String
}
