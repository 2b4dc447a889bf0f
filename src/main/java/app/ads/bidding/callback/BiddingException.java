package app.ads.bidding.callback;

/**
 * 竞价过程的异常包装，携带失败原因或上游错误，便于多层调用栈向上传递。
 */
public final class BiddingException extends Exception {

    /**
     * 构造不带描述的实例。
     */
    public BiddingException() {
        super();
    }

    /**
     * 直接给出异常描述信息。
     * @param msg 失败原因
     */
    public BiddingException(String msg) {
        super(msg);
    }

    /**
     * 附带上层异常，保持堆栈链。
     * @param msg 失败原因
     * @param cause 上游异常
     */
    public BiddingException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * 仅包装底层异常。
     * @param cause 上游异常
     */
    public BiddingException(Throwable cause) {
        super(cause);
    }
}
