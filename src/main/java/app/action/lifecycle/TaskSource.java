/*
 * Abstract supplier of one AdItem per call, which may throw AdException.
 */
package app.action.lifecycle;

import app.ads.bidding.ad.AdItem;
import ad.util.lazy.AdException;

/**
 * Task source abstraction.
 */
public abstract class TaskSource {
    public abstract AdItem getItem() throws AdException;
}
