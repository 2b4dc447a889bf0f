package com.sirenroomps.player.wxapi;

import app.router.ui.RouterActivity;

/** The Activity WeChat's SDK answers a sign-in to (the app package's wxapi.WXEntryActivity). */
public class WXEntryActivity extends RouterActivity {
}
