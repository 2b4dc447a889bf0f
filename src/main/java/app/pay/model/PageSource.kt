package app.pay.model

/**
 * 内置页面的定义和 PayPage 的 getSourceName 函数是一一对应的
 */
sealed class PageSource {
    /**
     * 主页组件
     */
    object MainPageSource : PageSource()

    /**
     * 我的页面
     */
    object MyPageSource : PageSource()

    /**
     * 启动页面
     */
    object AppStartSource : PageSource()
}
