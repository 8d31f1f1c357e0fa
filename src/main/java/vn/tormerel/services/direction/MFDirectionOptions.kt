/*
 * Carries a context and access key for direction calls; callers must go through Builder, whose
 * build passes both values to the private constructor.
 */
package vn.tormerel.services.direction

import android.content.Context

class MFDirectionOptions private constructor(context: Context, accessKey: String) {
    var context: Context
    var accessKey: String

    init {
        this.context = context
        this.accessKey = accessKey
    }

    class Builder constructor(private val context: Context) {
        private var accessKey: String = ""

        /**
         * Returns this same builder so calls can be chained; without it, build uses an empty key.
         */
        fun accessKey(accessKey: String): Builder {
            this.accessKey = accessKey
            return this
        }

        fun build(): MFDirectionOptions {
            return MFDirectionOptions(context, accessKey)
        }
    }
}
