package app.route.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * A routed service that runs one start-up task when asked.
 */
interface TaskService : IProvider {
    fun runTask()
}
