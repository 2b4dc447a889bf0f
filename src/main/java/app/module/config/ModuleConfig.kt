package app.module.config

/** One strategy's module group: the strategy id, its aim type and the module codes it holds. */
class ModuleConfig {
    var id: String = ""

    var aimType: String = ""

    var modules: List<String> = emptyList()
}
