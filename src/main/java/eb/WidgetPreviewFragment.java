package eb;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.fast.appwidget.data.WidgetConfig;

import state.StateManager;

/**
 * The widget as it will look with the settings being edited: the status text on the chosen
 * background. It follows the activity's WidgetSettingViewModel.
 */
public final class WidgetPreviewFragment extends Fragment {
    public TextView preview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        preview = new TextView(inflater.getContext());
        preview.setGravity(Gravity.CENTER);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        preview.setText(StateManager.getStatusText(inflater.getContext()));
        return preview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WidgetSettingViewModel viewModel = new ViewModelProvider(requireActivity()).get(WidgetSettingViewModel.class);
        viewModel.configLiveData.observe(getViewLifecycleOwner(), this::show);
    }

    public void show(WidgetConfig config) {
        if (config == null || preview == null) {
            return;
        }
        int background = StateManager.getBackgroundColor(requireContext(), config);
        preview.setBackgroundColor(background);
        preview.setTextColor(android.graphics.Color.luminance(background | 0xff000000) > 0.5f
                ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
    }
}
