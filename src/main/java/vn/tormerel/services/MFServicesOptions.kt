/*
 * Carries the Android context and access key that the services need; the constructor is private,
 * so instances are made only through the nested Builder.
 */
package vn.tormerel.services

import android.content.Context

class MFServicesOptions private constructor(var context: Context,
                                            var accessKey: String) {

    class Builder(private val context: Context) {
        /**
         * The key stays empty if accessKey is never called before build.
         */
        private var accessKey = ""

        fun accessKey(accessKey: String) : Builder {
            this.accessKey = accessKey
            return this
        }

        fun build(): MFServicesOptions {
            return MFServicesOptions(context, accessKey)
        }
    }
}
