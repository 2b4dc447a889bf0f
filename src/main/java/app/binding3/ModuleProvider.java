/*
 * Exposes the shared ready state from ReadyStateMonitor as LiveData through a router provider
 * whose init does nothing.
 */
package app.binding3;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

public final class ModuleProvider implements IProvider {

   @Override
   public void init(Context ctx) {
   }

   public LiveData<Boolean> getStatusLiveData() {
      return ReadyStateMonitor.instance.getReadyState();
   }
}
