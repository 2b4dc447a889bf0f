package app.ads.lifecycle

import androidx.collection.ArrayMap
import ads.banner.view.ServiceContract
import app.ads.model2.TypedValue2

/**
 * 广告注册管理类，负责管理多个广告服务的注册与查询。
 */
class AdRegistry private constructor() {
    private val entries = ArrayMap<String, ServiceContract>()

    /**
     * 返回所有已注册的广告服务列表。
     */
    fun getAll() = entries.values.toList()

    /**
     * 检查是否包含指定名称的广告服务。
     *
     * @param name 广告服务标识名。
     */
    operator fun contains(name: String) = entries.containsKey(name)

    /**
     * 移除指定的广告服务。
     *
     * @param service 待移除的 [ServiceContract]。
     * @return 如果成功移除返回 true，否则返回 false。
     */
    fun remove(service: ServiceContract): Boolean {
        return entries.remove(service.name, service)
    }

    /**
     * 根据广告类型查找对应的服务。
     *
     * @param scene 广告类型 [TypedValue2]。
     * @return 返回匹配的 [ServiceContract]，如果没有则返回 null。
     */
    fun find(scene: TypedValue2): ServiceContract? {
        val name: String = scene.second
        return entries[name]
    }

    /**
     * 注册一个新的广告服务（已存在同名服务时不替换）。
     * @param service 待注册的 [ServiceContract]。
     * @return 如果该服务此前已以相同名称注册返回 true，否则返回 false。
     */
    fun register(service: ServiceContract): Boolean {
        return entries.putIfAbsent(service.name, service) == service
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance by lazy { AdRegistry() }

        @JvmStatic
        fun getInstance(): AdRegistry = instance
    }
}
