/*
 * Wraps a loaded value together with its state, as Loading, Success or Failure subclasses of a
 * sealed class, so a when over it can be exhaustive. Loading may carry earlier data, Success may
 * hold null, and only Failure takes a message.
 */
package app.lifecycle.rx

/**
 * 资源状态
 */
sealed class Resource<T>(val data: T?, val message: String?) {

    // 是否包含数据
    fun hasData() =
        data != null

    /**
     * @子类：
     * - Loading: 加载中
     * - Success: 成功
     * - Failure: 失败
     */
    abstract fun isLoading(): Boolean
    abstract fun isSuccess(): Boolean
    abstract fun isFailure(): Boolean

    /**
     * 加载中
     */
    class Loading<T>(data: T? = null) : Resource<T>(data, null) {
        /**
         * These fixed flags make exactly one of the three predicates true for each subclass, and
         * Success and Failure follow the same pattern.
         */
        private val loading = true
        private val succeeded = false
        private val failed = false

        override fun isLoading(): Boolean {
            return loading
        }

        override fun isSuccess(): Boolean {
            return succeeded
        }

        override fun isFailure(): Boolean {
            return failed
        }
    }

    /**
     * 成功
     */
    class Success<T>(data: T?) : Resource<T>(data, null) {
        private val loading = false
        private val succeeded = true
        private val failed = false

        override fun isLoading(): Boolean {
            return loading
        }

        override fun isSuccess(): Boolean {
            return succeeded
        }

        override fun isFailure(): Boolean {
            return failed
        }
    }

    /**
     * 失败
     */
    class Failure<T>(message: String, data: T? = null) : Resource<T>(data, message) {
        /**
         * Failure may still carry data, so hasData can be true together with isFailure.
         */
        private val loading = false
        private val succeeded = false
        private val failed = true

        override fun isLoading(): Boolean {
            return loading
        }

        override fun isSuccess(): Boolean {
            return succeeded
        }

        override fun isFailure(): Boolean {
            return failed
        }
    }
}
