/*
 * Receives app widget broadcasts and forwards each widget event to a StateManager from
 * createStateManager, so subclasses change behaviour only through that factory. Update,
 * options-change, delete and action-callback work is wrapped in goAsync together with the shared
 * dispatcher. Every broadcast first passes through processIntent, which handles a few custom
 * actions itself and hands the rest to AppWidgetProvider's own dispatch, which then calls the
 * final overrides below. After each broadcast the WidgetWorkScheduler job is cancelled and
 * scheduled again.
 */
package com.samsung.android.fast.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import receiver.goAsync

import state.StateManager

import work.WidgetWorkScheduler

open class WidgetProvider : AppWidgetProvider() {
    /**
     * Subclasses override this factory; every call here builds a new instance.
     */
    open fun createStateManager(): StateManager = StateManager()

    /**
     * Dispatchers.Default, passed to every goAsync call in this class.
     */
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    companion object {
        /**
         * Launches in the caller's scope and calls update with the context only, without a list of
         * widget ids.
         */
        @JvmStatic
        fun launchUpdate(
            provider: WidgetProvider,
            scope: CoroutineScope,
            context: Context
        ) {
            scope.launch { provider.createStateManager().update(context) }
        }
    }

    fun cleanupWidgets(context: Context, appWidgetIds: IntArray) {
        goAsync(dispatcher) { createStateManager().deleted(context, appWidgetIds) }
    }

    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Final, so subclasses cannot bypass the StateManager for updates.
        goAsync(dispatcher) { createStateManager().update(context, appWidgetIds) }
    }

    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        goAsync(dispatcher) { createStateManager().onAppWidgetOptionsChanged(context, appWidgetId, newOptions) }
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // The intent is handled first; the scheduler is reset only after handleReceive returns,
        // whatever the action was.
        handleReceive(context, intent)

        // Cancelling before scheduling leaves a single fresh job rather than stacking a second
        // one.
        WidgetWorkScheduler(context, 2).cancel()
        WidgetWorkScheduler(context, 2).schedule()
    }

    fun handleReceive(context: Context, intent: Intent) {
        processIntent(context, intent)
    }

    fun processIntent(context: Context, intent: Intent) {
        try {
            Log.i("GlanceAppWidgetReceiver", "onReceive: action=" + intent.action + " this=" + this::class.java.name)
            val action = intent.action
            if (action != null) {
                when (action) {
                    // 로케일 변경 또는 디버그 갱신 요청 시 위젯 전체 갱신
                    "android.intent.action.LOCALE_CHANGED", "androidx.glance.appwidget.action.DEBUG_UPDATE",
                    "com.samsung.android.fast.appwidget.ACTION_UPDATE_DETAIL_VIEW",
                    "com.samsung.android.fast.appwidget.ACTION_UPDATE_DETAIL_PLAN_EXPIRED" -> {
                        val manager = AppWidgetManager.getInstance(context)
                        // this::class is the runtime class, so for LockScreenWidgetProvider the
                        // component names that subclass, not WidgetProvider.
                        val name = ComponentName(context.packageName, this::class.java.canonicalName ?: error("no canonical name"))
                        // Ids in the intent limit the update to those widgets; otherwise every
                        // widget bound to this component is updated.
                        val ids: IntArray = if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
                            intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!
                        } else {
                            manager.getAppWidgetIds(name)
                        }
                        onUpdate(context, manager, ids)
                        return
                    }
                    "ACTION_TRIGGER_LAMBDA" -> {
                        val actionKey = intent.getStringExtra("EXTRA_ACTION_KEY") ?: error("Intent is missing ActionKey extra")
                        // -1 serves as the marker for an absent id.
                        val appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1)
                        if (appWidgetId == -1) {
                            error("Intent is missing AppWidgetId extra")
                        }
                        goAsync(dispatcher) { createStateManager().runGlanceAppWidgetActionCallback(context, appWidgetId, actionKey) }
                        return
                    }
                }
            }
            // Reached only for actions not handled above; the two handled branches return before
            // this.
            super.onReceive(context, intent)
        } catch (e: CancellationException) {
        } catch (e: Throwable) {
            // Any other failure, including the IllegalStateException thrown by error() above, is
            // logged here instead of rethrown; a CancellationException is dropped silently by the
            // empty catch before this one.
            Log.e("GlanceAppWidget", "Error in Glance App Widget", e)
        }
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // StateManager cleanup is started first, then the per-widget preferences are removed.
        cleanupWidgets(context, appWidgetIds)

        // 삭제된 위젯별 설정(pref_widget_settings_{appWidgetId}) 정리
        if (appWidgetIds.isNotEmpty()) {
            appWidgetIds.forEach { appWidgetId ->
                if (appWidgetId > 0) {
                    // For id 7 this deletes the file pref_widget_settings_7; ids of zero or below
                    // are skipped.
                    context.deleteSharedPreferences("pref_widget_settings_$appWidgetId")
                }
            }
        }
    }

    final override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // A null context skips scheduling.
        context?.let { WidgetWorkScheduler(it, 2).schedule() }
    }

    final override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }
}
