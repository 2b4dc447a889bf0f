package app.device.ipinfo

/** The IP lookup's answer ([ConfigFetcher.fetch]); nothing in the tree reads a field of it. */
class IpInfo
