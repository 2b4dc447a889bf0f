/*
 * An abstract Callback2<Boolean> that normalises each incoming value, passes it to an optional
 * delegate first and then to the subclass's onValueChanged.
 */
package app.session;

import app.bundle.Callback2;

/**
 * <p>
 * Boolean callback.
 */
public abstract class BooleanCallback implements Callback2<Boolean> {

    private final Callback2<Boolean> delegate;

    public BooleanCallback(Callback2<Boolean> delegate) {

        this.delegate = delegate;
    }

    @Override
    public void accept(Boolean aBoolean) {

        // A null input is treated as false, so neither the delegate nor onValueChanged ever
        // receives null.
        boolean value = aBoolean == null ? false : aBoolean.booleanValue();

        // The delegate may be null; in that case only onValueChanged runs.
        if (delegate != null) {

            delegate.accept(value);
        }

        onValueChanged(value);
    }

    public abstract void onValueChanged(boolean value);


    public final Callback2<Boolean> getDelegate() {
        return delegate;
    }

}
