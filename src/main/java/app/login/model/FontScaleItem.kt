package app.login.model

/**
 * The item that the font-scale settings currently apply to (FontScaleSettings.target); set by the host.
 */
interface FontScaleItem
