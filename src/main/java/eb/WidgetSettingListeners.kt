package eb

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import com.samsung.android.fast.R
import com.samsung.android.fast.appwidget.settings.WidgetSettingActivity
import t6.WidgetSettingContentBinding

/**
 * Kind 0: a background colour choice was tapped; kind 1: a background shape was tapped.
 */
class SettingClickListener(val activity: WidgetSettingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.viewModel.setBgColor(
                when (view.id) {
                    R.id.radio_light -> 1
                    R.id.radio_dark -> 2
                    else -> 0
                }
            )
            else -> {
                val shapes = (activity.binding.content as WidgetSettingContentBinding).bgShapeLayout
                val index = listOf(
                    shapes.shapeDefault, shapes.rightLeaf, shapes.leftLeaf,
                    shapes.rightSpeechBalloon, shapes.leftSpeechBalloon
                ).indexOfFirst { it.bgShape === view }
                if (index >= 0) {
                    activity.viewModel.setBgShape(index)
                }
            }
        }
    }
}

/**
 * The buttons of the discard dialog: kind 0 saves, kind 1 discards.
 */
class ConfirmDialogListener(val activity: WidgetSettingActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> activity.handleAction(1)
            else -> activity.handleAction(2)
        }
    }
}

/**
 * Cancel in the discard dialog: the dialog closes and editing goes on.
 */
class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/**
 * Hands each new value to function.
 */
class ConfigObserver(val function: (Any?) -> Unit, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
