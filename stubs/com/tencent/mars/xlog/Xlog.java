// Stand-in for Tencent Mars xlog (com.tencent.mars:mars-xlog), which is not served and needs its native
// library: holds only the members app.log.AppLogger calls. It writes no log file; Log hands lines to logcat.
package com.tencent.mars.xlog;

public class Xlog {
    public static final int AppednerModeAsync = 0;

    public static class XLogConfig {
        public int level;
        public int mode;
        public String logdir;
        public String nameprefix;
        public String pubkey = "";
        public int compressmode;
        public int compresslevel;
        public String cachedir;
        public int cachedays;
    }

    private long maxAliveSeconds;

    public void setMaxAliveTime(long handle, long aliveSeconds) {
        maxAliveSeconds = aliveSeconds;
    }
}
