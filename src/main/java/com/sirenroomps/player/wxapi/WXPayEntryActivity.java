package com.sirenroomps.player.wxapi;

import app.router.ui.RouterActivity;

/** The Activity WeChat's SDK answers a pay request to (the app package's wxapi.WXPayEntryActivity). */
public class WXPayEntryActivity extends RouterActivity {
}
