/*
 * Stands as a Gson supplier whose call always throws a RuntimeException with a decoded message and
 * never returns a Gson.
 */
package app.core.provider;

import com.google.gson.Gson;

import app.codec.decode.Base64DecodeKt;

import java.util.concurrent.Callable;

public final class GsonProvider implements Callable<Gson> {
    @Override
    public Gson call() {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 225));
    }
}
