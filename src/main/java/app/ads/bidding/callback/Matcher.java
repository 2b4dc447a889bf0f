/*
 * Declares a single boolean check on whether a candidate qualifies.
 */
package app.ads.bidding.callback;

/**
 * 判断候选对象是否满足条件的接口。
 */
public interface Matcher {
    boolean test(Object candidate);
}
