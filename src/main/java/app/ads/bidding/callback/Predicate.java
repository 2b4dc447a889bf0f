/*
 * Declares a single boolean test over any object; BiddingManager registers and unregisters these.
 */
package app.ads.bidding.callback;

/**
 * 竞价回调中使用的判断接口，对传入对象给出布尔结果。
 */
public interface Predicate {
    boolean test(Object item);
}
