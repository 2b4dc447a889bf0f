/*
 * Turns debug mode on or off in both EventDispatcher and ActivityTracker whenever the boolean
 * changes. The consumer is handed to the BooleanCallback base.
 */
package startup;

import ad.util.lazy.ActivityTracker;
import analytics.dispatch.EventDispatcher;
import app.bundle.Callback2;
import app.session.BooleanCallback;

public final class SettingsToggle extends BooleanCallback {
	public SettingsToggle(final Callback2<Boolean> valueConsumer) {
		super(valueConsumer);
	}

	@Override
	public void onValueChanged(final boolean value) {
		EventDispatcher.getEventDispatcher().setDebug(value);
		ActivityTracker.getInstance().setDebug(value);
	}
}
