package receiver

import android.content.BroadcastReceiver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs block in its own scope on the given context and keeps the broadcast alive until it ends.
 */
fun BroadcastReceiver.goAsync(coroutineContext: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    val pendingResult: BroadcastReceiver.PendingResult? = goAsync()
    val scope = CoroutineScope(SupervisorJob() + coroutineContext)
    scope.launch {
        try {
            block()
        } finally {
            scope.cancel()
            pendingResult?.finish()
        }
    }
}
