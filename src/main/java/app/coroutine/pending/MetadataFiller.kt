/*
 * Copies an optional OffsiteInfo's store sections into a mutable RemoteConfig through seven
 * private fillers, all called from fill. Each filler reads one nullable store block. It always
 * writes that block's id, or a fallback string from a decoder when the id is missing. It passes
 * the block's item list through toEntries. It sets the remaining fields only when their source
 * value is non-null, so values already on item survive when a field is absent. A null entry is
 * only logged and leaves item unchanged.
 */
package app.coroutine.pending

import app.ad.config.LandPageConfig
import app.ad.config.OffsiteInfo
import app.ad.config.RemoteConfig
import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor

object MetadataFiller {

	private fun fillSubFields(entry: OffsiteInfo, item: RemoteConfig) {
		val grant = entry.store?.grant
		// The id is overwritten in every case: if store, grant or its id is null, a fixed
		// decrypted string is stored instead, so an earlier subId is never kept.
		item.subId = grant?.id?.toString() ?: NativeStringDecryptor.decryptToString(
			ByteArray(
				0
			), 96
		)
		// toEntries returns null for a null list, so subItems is cleared whenever grant or its
		// items are missing.
		item.subItems = toEntries(grant?.items)
		// count and flag are written only when present; otherwise item keeps whatever it held
		// before.
		grant?.count?.let { item.subCount = it.toString() }
		grant?.flag?.let { item.subFlag = it.toString() }
	}

	private fun fillExtraFields(entry: OffsiteInfo, item: RemoteConfig) {
		val extra = entry.store?.extra
		item.extraId = extra?.id?.toString() ?: decodeString(
			ByteArray(
				0
			), 228
		)
		item.extraItems = toEntries(extra?.items)
		extra?.count?.let { item.extraCount = it.toString() }
		extra?.flag?.let { item.extraFlag = it.toString() }
		extra?.rank?.let { item.extraRank = it.toString() }
		val scheduler = extra?.scheduler
		// One scheduler type stores a single value, the others an "hour#minute" pair
		if (scheduler?.type == NativeStringDecryptor.decryptToString(ByteArray(0), 72)) {
			// Reaching here means scheduler?.type equalled the decrypted string, so scheduler
			// cannot be null and value is read directly.
			item.extraSchedule = scheduler.value.toString()
		} else {
			// A scheduler with hour 9 and minute 30 gives "9#30"; a null scheduler also lands here
			// and the string templates give "null#null".
			item.extraSchedule = "${scheduler?.hour}#${scheduler?.minute}"
		}
	}

	private fun fillMainFields(entry: OffsiteInfo, item: RemoteConfig) {
		val pages = entry.store?.pages
		item.mainId = pages?.id?.toString() ?: NativeStringDecryptor.decryptToString(
			ByteArray(
				0
			), 36
		)
		item.mainItems = toEntries(pages?.items)
		pages?.version?.let { item.mainVersion = it.toString() }
		pages?.count?.let { item.mainCount = it.toString() }
		pages?.flag?.let { item.mainFlag = it.toString() }
		val scheduler = pages?.scheduler
		// One scheduler type stores a single value, the others an "hour#minute" pair
		if (scheduler?.type == NativeStringDecryptor.decryptToString(ByteArray(0), 3)) {
			item.mainSchedule = scheduler.value.toString()
		} else {
			item.mainSchedule = "${scheduler?.hour}#${scheduler?.minute}"
		}
		// pages.type is stored as mainCheck, and only when it is non-null.
		pages?.type?.let { item.mainCheck = it.toString() }
	}

	private fun fillMediaFields(entry: OffsiteInfo, item: RemoteConfig) {
		val media = entry.store?.media
		item.mediaId = media?.id?.toString() ?: NativeStringDecryptor.decryptToString(
			ByteArray(
				0
			), 54
		)
		item.mediaItems = toEntries(media?.items)
		// Tags are joined with a decrypted separator; a present but empty list yields an empty
		// string, while a null list leaves mediaTags untouched.
		media?.tags?.let { item.mediaTags = it.joinToString(NativeStringDecryptor.decryptToString(ByteArray(0), 197)) }
		media?.name?.let { item.mediaName = it }
		media?.kind?.let { item.mediaKind = it.toString() }
		media?.rank?.let { item.mediaRank = it.toString() }
	}

	private fun fillRatingFields(entry: OffsiteInfo, item: RemoteConfig) {
		val rating = entry.store?.rating
		item.ratingId = rating?.id?.toString() ?: NativeStringDecryptor.decryptToString(
			ByteArray(
				0
			), 77
		)
		item.ratingItems = toEntries(rating?.items)
		rating?.version?.let { item.ratingVersion = it.toString() }
	}

	private fun fillShortFields(entry: OffsiteInfo, item: RemoteConfig) {
		val shortConfig = entry.store?.shortConfig
		item.shortId = shortConfig?.id?.toString() ?: NativeStringDecryptor.decryptToString(
			ByteArray(
				0
			), 101
		)
		item.shortItems = toEntries(shortConfig?.items)
		shortConfig?.version?.let { item.shortVersion = it.toString() }
	}

	private fun fillAltFields(entry: OffsiteInfo, item: RemoteConfig) {
		val edit = entry.store?.edit
		item.altId = edit?.id?.toString() ?: app.codec.decode.decodeString(
			ByteArray(
				0
			), 32
		)
		item.altItems = toEntries(edit?.items)
		edit?.count?.let { item.altCount = it.toString() }
		edit?.flag?.let { item.altFlag = it.toString() }
		edit?.tag?.let { item.altTag = it }
		edit?.label?.let { item.altLabel = it }
		edit?.ratio?.let { item.altRatio = it.toString() }
	}

	/**
	 * Maps each LandPageConfig to one ConfigItem in the same order; null gives null and an empty
	 * list gives an empty list.
	 */
	private fun toEntries(list: List<LandPageConfig>?): List<RemoteConfig.ConfigItem>? {
		if (list == null) return null
		return list.map { item ->
			RemoteConfig.ConfigItem().also {
				// A new tags list is built for every item, so items never share a list.
				val tags = mutableListOf<String>()
				it.key = normalizeKey(item.style)
				// A null per becomes an empty label.
				it.label = item.per.orEmpty()
				it.score = item.btnSize.toString()
				// Tags always end up with four entries in this order: one fixed string, then fixed
				// prefixes joined to landPageBefore, landPageAfter and landPage.
				tags.add(NativeStringDecryptor.decryptToString(ByteArray(0), 185))
				tags.add(NativeStringDecryptor.decryptToString(
					ByteArray(0),
					132
				) + item.landPageBefore)
				tags.add(NativeStringDecryptor.decryptToString(
					ByteArray(0),
					114
				) + item.landPageAfter)
				tags.add(app.codec.decode.decodeString(ByteArray(0), 144) + item.landPage)
				it.tags = tags
			}
		}
	}

	// Replaces a few known style keys; any other key is returned unchanged
	private fun normalizeKey(key: String): String {
		// The key is checked against three decoded strings in order, and the first match wins; the
		// comparison strings are decoded again on every call.
		return when (key) {
			NativeStringDecryptor.decryptToString(ByteArray(0), 201) ->
				app.codec.decode.decodeString(ByteArray(0), 34)

			app.codec.decode.decodeString(ByteArray(0), 236) -> app.codec.decode.decodeString(
				ByteArray(0),
				162
			)

			app.codec.decode.decodeString(ByteArray(0), 93) -> app.codec.decode.decodeString(
				ByteArray(
					0
				), 0
			)

			else -> key
		}
	}

	/**
	 * A tag logger is looked up through Logger2.loggerFor on each call rather than stored.
	 */
	private fun loadDefaultSource(): Logger2.TagLogger {
		return Logger2.loggerFor(NativeStringDecryptor.decryptToString(ByteArray(0), 216))
	}

	fun fill(entry: OffsiteInfo?, item: RemoteConfig) {
		if (entry == null) {
			// A null entry is reported at wtf level, and the early return leaves every field of
			// item as it was.
			loadDefaultSource().wtf(
				NativeStringDecryptor.decryptToString(
					ByteArray(
						0
					), 32
				)
			)
			return
		}
		// Each filler writes its own prefixed set of fields, so the call order does not change the
		// result.
		fillSubFields(entry, item)
		fillExtraFields(entry, item)
		fillMainFields(entry, item)
		fillMediaFields(entry, item)
		fillRatingFields(entry, item)
		fillShortFields(entry, item)
		fillAltFields(entry, item)
	}

}
