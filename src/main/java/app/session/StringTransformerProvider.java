package app.session;

import app.bundle.Transformer;

/**
 * <p>
 * String transformer provider.
 */
public interface StringTransformerProvider {

    Transformer<String, String> getTransformer();

}
