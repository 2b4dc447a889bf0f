package app.ad.config

/**
 * Base of the remote ad-popup configs ([TimerConfig], [ElectricAdConfig]) that Gson fills from the server.
 */
abstract class BaseConfig
