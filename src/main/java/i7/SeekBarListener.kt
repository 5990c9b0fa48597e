package i7

import android.widget.SeekBar
import com.samsung.android.fast.appwidget.settings.WidgetSettingActivity

/**
 * Id 12: the transparency bar of WidgetSettingActivity; a move by the user changes the setting.
 */
class SeekBarListener(val id: Int, val target: Any) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (id) {
            12 -> if (fromUser) {
                (target as WidgetSettingActivity).viewModel.setBgOpacity(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
