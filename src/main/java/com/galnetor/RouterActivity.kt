/*
 * Acts as a routing screen: it reads the action, path and extra strings from its launching intent,
 * optionally waits on a splash or ad step chosen by the action, then maps path and extra to a
 * route and opens it in place of itself. The work is split into two tasks enqueued in order on one
 * TaskQueue and drained in a coroutine. The first suspends until the splash or ad step reports
 * completion. The second does the mapping and navigation.
 */
package com.galnetor

import app.network.response.ResultCallback
import app.ads.model.AdEventType
import app.keyboard.WindowStyler as StatusBarHelper
import app.splash.ui.SplashFragment
import app.ui.dialog.DialogLauncher
import app.codec.decode.decodeString
import app.core.base.stats.names.ad.EventNames
import app.logging.Logger2
import app.lifecycle.CachedViewFragment
import app.nav.fragment.NavContext
import app.cache.TaskQueue
import app.cache.ObjectCache
import app.binding.layout.EventReporter
import app.textmap.LinkType
import app.textmap.TextMapper
import app.router.Router2
import com.alibaba.android.arouter.launcher.ARouter as RouterCore
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.facade.template.ILogger
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmField
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class RouterActivity:CachedViewFragment() {

    companion object{
        /**
         * Getter with no backing field, so each access builds a new tagged logger.
         */
        private val navigator: Logger2.TagLogger
            get() {
                val logger = Logger2.loggerFor(
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(), 225,
                    ),
                )
                return logger
            }
    }

    /**
     * Defaults to an empty string; initViews overwrites all three fields from intent extras after
     * autowiring.
     */
    @JvmField
    @Autowired
    var action: String = ""

    @JvmField
    @Autowired
    var path: String = ""

    @JvmField
    @Autowired
    var extra: String = ""

    override fun initViews() {
        // Inject the autowired fields through the router's autowired service
        Objects.requireNonNull(Router2.getInstance())
        val logger: ILogger = RouterCore.logger
        (Router2.getInstance().build("/arouter/service/autowired").navigation()
                as AutowiredService?)?.autowire(this)
        // An absent extra becomes "", and for action this falls through to the immediate-resume
        // branch.
        action = intent.getStringExtra(decodeString(byteArrayOf(), 182))?:""
        path = intent.getStringExtra(decodeString(byteArrayOf(), 0))?:""
        extra = intent.getStringExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 250))?:""
        StatusBarHelper.setImmersiveMode(window)
        val scope = lifecycleScope
        val queue = TaskQueue.create()
        // First task: wait until the screen selected by the action has finished
        queue.enqueue(object : TaskQueue.Task() {
            override suspend fun run(): Boolean {
               // Every branch must call once.resume(true); otherwise this run never returns.
               return suspendCoroutine { cont ->
                   val once = TaskQueue.OnceContinuation(cont)
                   when(action){
                       LinkType.SPLASH.value->{
                           // The task resumes through once on each onNext emission, so it
                           // completes when the splash container first emits.
                           SplashFragment.newInstance().observeContainer(supportFragmentManager).subscribeBy(
                               onNext = { once.resume(true) },
                           )
                       }
                       LinkType.AD.value->{
                           DialogLauncher.show(
                               this@RouterActivity,
                               NativeStringDecryptor.decryptToString(
                                   byteArrayOf(), 9,
                               ),
                               result = ResultCallback { event->
                                   when(event){
                                       // Shown and clicked events are only reported; only FAILED
                                       // or CLOSED resumes, so the task waits while the ad is up.
                                       AdEventType.SHOWN->EventReporter.trackEvent(EventNames.shownEvent())
                                       AdEventType.CLICKED->EventReporter.trackEvent(EventNames.clickedEvent())
                                       AdEventType.FAILED,AdEventType.CLOSED->once.resume(true)
                                       else->{}
                                   }
                               }
                           )
                       }
                        else->{
                            // Any other action, including an empty one, lets the queue move on at
                            // once.
                            once.resume(true)
                       }
                   }
               }
            }
        })
        // Second task: resolve the target route and open it in place of this activity
        queue.enqueue(object : TaskQueue.Task() {
            override suspend fun run(): Boolean {
              // The callback gets the mapped route, and an empty result skips navigation, leaving
              // this activity open.
              TextMapper.getInstance().applyMapping(path,extra){
                  if(it.isNotEmpty()) {
                      // The cache flag is set before navigation starts.
                      ObjectCache.getInstance().put(decodeString(byteArrayOf(), 44), true)
                      val navContext = NavContext(this@RouterActivity)
                      navContext.router.build(it).apply {
                          // Finishes this activity first, then navigates using
                          // navContext.baseContext instead of the finishing activity.
                          this@RouterActivity.finish()
                          navigation(navContext.baseContext)
                      }
                  }
              }
                // Returns false regardless of whether a route was found.
                return false
            }
        })
        // Draining runs in lifecycleScope, so it is cancelled if the activity's lifecycle is
        // destroyed mid-queue.
        scope.launch {
            queue.drain()
        }
    }



}
