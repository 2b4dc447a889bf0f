/*
 * Gives CodeFlowTask a code, a priority read from Logger2.SwitchManager's level, and a callback
 * that turns the switch on when that level is zero or more and off otherwise.
 */
package app.event.dispatch;

import app.coroutines.dispatch.CodeFlowTask;

import com.jra.crypto.NativeStringDecryptor;

public final class CodeProvider implements CodeFlowTask.CodeSourceListener {
    @Override
    public String getCode() {
        return NativeStringDecryptor.decryptToString(new byte[]{87}, 54);
    }

    @Override
    public int getPriority() {
        return Logger2.SwitchManager.getLevel();
    }

    @Override
    public void onValue(int value){
        boolean enabled = getPriority() > -1;
        Logger2.SwitchManager.setEnabled(enabled);
    }
}
