/*
 * Hands out a fresh PreferenceReader as the string-to-string transformer on every getTransformer
 * call.
 */
package app.timer;

import app.analytics2.PreferenceReader;
import app.bundle.Transformer;
import app.session.StringTransformerProvider;

public final class CacheProvider implements StringTransformerProvider {
	@Override
	public Transformer<String, String> getTransformer() {
		return new PreferenceReader();
	}
}
