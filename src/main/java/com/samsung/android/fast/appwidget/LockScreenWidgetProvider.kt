/*
 * Widget provider subclass whose only change is its StateManager factory.
 */
package com.samsung.android.fast.appwidget

import state.StateManager

class LockScreenWidgetProvider : WidgetProvider() {

    override fun createStateManager(): StateManager = StateManager()
}
