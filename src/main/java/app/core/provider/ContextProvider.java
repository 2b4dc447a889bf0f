/*
 * Stands as a Context supplier whose call always throws a RuntimeException with a decoded message
 * and never returns a Context.
 */
package app.core.provider;

import android.content.Context;

import app.codec.decode.Base64DecodeKt;

import java.util.concurrent.Callable;

public final class ContextProvider implements Callable<Context> {
    @Override
    public Context call() {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 255));
    }
}
