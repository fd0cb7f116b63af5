/*
 * Applies a track selection dialog's choice to a track selector by rebuilding the stored
 * parameters with the renderer's override or disabled state and installing them. The parameters
 * are captured at construction, so any selector changes made between showing the dialog and
 * confirming it are replaced.
 */
package app.player.media;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import java.util.List;

public final class TrackOverrideCallback implements TrackSelectionDialogBuilder.DialogCallback {

    public final DefaultTrackSelector trackSelector;
    public final DefaultTrackSelector.Parameters parameters;
    public final int rendererIndex;
    public final TrackGroupArray trackGroups;

    public TrackOverrideCallback(DefaultTrackSelector trackSelector, DefaultTrackSelector.Parameters parameters, int rendererIndex, TrackGroupArray trackGroups) {
        this.trackSelector = trackSelector;
        this.parameters = parameters;
        this.rendererIndex = rendererIndex;
        this.trackGroups = trackGroups;
    }

    @Override
    public void onTracksSelected(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
        trackSelector.setParameters(TrackSelectionUtil.updateParametersWithOverride(
                parameters, rendererIndex, trackGroups, isDisabled,
                overrides.isEmpty() ? null : overrides.get(0)
        ));
    }
}
