package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates, as the app's data-binding build would write it: it
 * merges the app's module mappers, and MergedDataBinderMapper adds each one's
 * collectDependencies() in turn.
 *
 * The roots are the tree's mappers that no other mapper names: app.binding4.LayoutBinderMapper,
 * app.databinding6.PrivacyDataBinderMapper and, last, app.ui.main.PlayerDataBinderMapper,
 * app.binding3.AppDataBinderMapper, app.ui.main.binding.AppDataBinderMapper,
 * app.ui.main.databinding.LayoutBinderMapper and app.core.common.databinding.AppDataBinderMapper, which check
 * each root tag against a hidden text. A layout that one of those and a mapper above both claim binds through the
 * one above: the merged mapper asks its mappers in the order added and takes the first binding.
 * app.binding.layout2.WidgetBinderMapper maps the layouts that the custom views XSTitleBar and
 * PasswordView inflate into themselves (wmp, wuj), which no first-commit mapper lists. app.binding2.BindingMapper
 * (which the pay mapper names) checks its tags against hidden texts too: the back button's layout (epj) is mapped
 * before it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.base.BaseDataBinderMapper());
    addMapper(new app.databinding.mapper.AppDataBinderMapper());
    addMapper(new app.databinding.headbg.HeadBgDataBinderMapper());
    addMapper(new app.feature.tools.calculator.CalculatorDataBinderMapper());
    addMapper(new app.ads.splash.binding.SplashAdBinderMapper());
    addMapper(new app.binding2.layout.BackButtonBinderMapper());
    addMapper(new app.pay.binding.PayDataBinderMapper());
    addMapper(new app.binding4.LayoutBinderMapper());
    addMapper(new app.binding.layout2.WidgetBinderMapper());
    addMapper(new app.databinding6.PrivacyDataBinderMapper());
    addMapper(new app.sdk.core.databinding.PageLoaderBinderMapper());
    addMapper(new app.ui.binding.PromptDialogBinderMapper());
    addMapper(new app.player.ui.databinding.NativeAdBinderMapper());
    addMapper(new app.ui.binding4.WebViewFrameBinderMapper());
    addMapper(new app.ui.binding4.WebPageBinderMapper());
    addMapper(new app.ui.binding.EmptyLayoutBinderMapper());
    addMapper(new app.ui.binding.ToolbarLayoutBinderMapper());
    addMapper(new app.ui.binding.ContainerTitleBinderMapper());
    addMapper(new app.ui.binding.ToolbarActivityBinderMapper());
    addMapper(new app.binding.databinding.WebPageBinderMapper());
    addMapper(new app.binding.databinding.BrowserBinderMapper());
    addMapper(new app.binding.generated.WebTitleBinderMapper());
    addMapper(new app.main.home.ui.databinding.SdkContainerBinderMapper());
    addMapper(new app.ui.databinding.AppContextBinderMapper());
    addMapper(new app.ui.databinding.ListBinderMapper());
    addMapper(new app.ui.databinding.SearchResultBinderMapper());
    addMapper(new app.ui.databinding.ContentBinderMapper());
    addMapper(new app.ui.binding.SheetDialogBinderMapper());
    addMapper(new app.ui.consent.ConsentBinderMapper());
    addMapper(new app.ui.binding.PreviewBinderMapper());
    addMapper(new app.ui.main.PlayerDataBinderMapper());
    addMapper(new app.binding3.AppDataBinderMapper());
    addMapper(new app.ui.main.binding.AppDataBinderMapper());
    addMapper(new app.ui.main.databinding.LayoutBinderMapper());
    addMapper(new app.core.common.databinding.AppDataBinderMapper());
  }
}
