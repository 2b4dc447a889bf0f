package app.db.rules

import app.module.config.ModuleConfig

/** 模块配置与可选判定详情的组合 */
class RuleBinding(
    val source: ModuleConfig,
    val value: Verdict.Detail? = null,
)
