package app.settings

import android.content.Context
import app.core.common.service.settings.model.ChannelInfo

/**
 * AppConfig
 * - Settings provider service: channel/version info and the privacy / terms page URLs.
 * - Implemented by app.startup.channel.ChannelProvider (DRouter @Service); looked up by app.config4.AppConfig.
 */
interface AppConfig {

    fun channelInfo(context: Context): ChannelInfo

    fun getPrivacyUrl(): String

    fun getTermsUrl(): String

    /** Same info as [channelInfo], under the name the mine page calls. */
    fun getAppInfo(context: Context): ChannelInfo = channelInfo(context)

    /** The user policy page is the terms page. */
    fun getUserPolicyUrl(): String = getTermsUrl()

    /** The user agreement page is the terms page too, under the name the agreement dialog calls. */
    fun getUserAgreementUrl(): String = getTermsUrl()

    /** Same info as [channelInfo], under the name the pay request headers (AppConfigHolder) call. */
    fun getChannelInfo(context: Context): ChannelInfo = channelInfo(context)

    /** Same info as [channelInfo], which carries the API host, under the name StockRepository calls. */
    fun getDomainConfig(context: Context): ChannelInfo = channelInfo(context)
}
