package app.ui;

import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.k4_2;
import androidx.media3.ui.TrackSelectionView;

import media.MediaTrackGroup;
import media.TrackOverride;

import tracks.TrackViewTag;

import menu.ExpandableMenuItem;

import lists.FixedList;

import java.util.ArrayList;

/**
 * The library click listeners (AppCompat's AlertController buttons, Toolbar's collapse button, Media3's
 * TrackSelectionView, Material's MaterialCalendar) that R8 merged into ClickHandler as kinds 0 to 3, with the
 * constructor TrackSelectionView used. The libraries run their own; this file stays out of the build.
 */
final class ClickHandlerLibraryKinds {
    /**
     * kind is not final. onClick reads it on every click, so changing it changes the branch later
     * clicks take.
     */
    public int kind;
    public final Object target;

    /**
     * target must have the type the kind's branch casts to, or onClick throws ClassCastException.
     * Kinds outside 0 to 3 do nothing.
     */
    ClickHandlerLibraryKinds(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 2, the track selection branch.
     */
    public ClickHandlerLibraryKinds(TrackSelectionView trackSelectionView) {
        this(2, trackSelectionView);
    }

    public final void onClick(View v) {
        Message message = null;
        Message source;
        int adaptive;
        // usingCheckBox is set only when the clicked group already has an override.
        int usingCheckBox = 0;
        switch (this.kind) {
            case 0:
                DialogController controller = (DialogController) this.target;
                // Only the clicked button's message is sent. It is copied with Message.obtain so
                // the stored message stays reusable for later clicks. A button without a message
                // sends nothing.
                if (v != controller.firstButton || (source = controller.firstButtonMessage) == null) {
                    if (v == controller.secondButton && (source = controller.secondButtonMessage) != null) {
                        message = Message.obtain(source);
                    } else if (v == controller.thirdButton && (source = controller.thirdButtonMessage) != null) {
                        message = Message.obtain(source);
                    }
                } else {
                    message = Message.obtain(source);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, even when no button message matched.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            case 1:
                // Collapses the expanded action view if there is one; otherwise the click does
                // nothing.
                k4_2 expandedPresenter = ((Toolbar) this.target).mExpandedMenuPresenter;
                ExpandableMenuItem expandedItem = expandedPresenter == null ? null : expandedPresenter.mCurrentExpandedItem;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            case 2:
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                // Disable and default both clear every override; they differ only in the disabled
                // flag.
                if (v == trackSelectionView.disableView) {
                    trackSelectionView.isDisabled = true;
                    trackSelectionView.overrides.clear();
                } else if (v == trackSelectionView.defaultView) {
                    trackSelectionView.isDisabled = false;
                    trackSelectionView.overrides.clear();
                } else {
                    trackSelectionView.isDisabled = false;
                    // Fails fast with NullPointerException when a track view has no tag.
                    v.getTag().getClass();
                    TrackViewTag trackTag = (TrackViewTag) v.getTag();
                    // Overrides are keyed by track group, so each group holds at most one
                    // override.
                    MediaTrackGroup trackGroup = trackTag.group.mediaTrackGroup;
                    TrackOverride override = (TrackOverride) trackSelectionView.overrides.get(trackGroup);
                    int trackIndex = trackTag.trackIndex;
                    if (override == null) {
                        // Without multiple overrides, selecting a track in a new group drops
                        // overrides held for other groups.
                        if (!trackSelectionView.allowMultipleOverrides && trackSelectionView.overrides.size() > 0) {
                            trackSelectionView.overrides.clear();
                        }
                        // The first click in a group always selects just that track, whatever the
                        // row's checked state.
                        trackSelectionView.overrides.put(trackGroup, new TrackOverride(trackGroup, FixedList.of(trackIndex)));
                    } else {
                        // This works on a copy, so the stored override's list is never changed.
                        // Every change stores a new TrackOverride.
                        ArrayList arrayList = new ArrayList(override.trackIndices);
                        // This is the row's state when clicked, since updateViewStates runs only
                        // after the overrides are changed.
                        boolean isChecked = ((CheckedTextView) v).isChecked();
                        // Adaptive selection needs both the view setting and group support.
                        if (trackSelectionView.allowAdaptiveSelections && trackTag.group.adaptiveSupported) {
                            adaptive = 1;
                        } else {
                            adaptive = 0;
                        }
                        // Checkbox behaviour applies when adaptive selection is possible or
                        // several groups can each hold an override. Otherwise rows act like radio
                        // buttons and cannot be unchecked by clicking.
                        if (adaptive != 0 || (trackSelectionView.allowMultipleOverrides && trackSelectionView.trackGroups.size() > 1)) {
                            usingCheckBox = 1;
                        }
                        if (isChecked && usingCheckBox != 0) {
                            // Removes by value, not by index, hence the boxed Integer. An emptied
                            // list removes the group's override entirely rather than storing an
                            // empty one.
                            arrayList.remove(Integer.valueOf(trackIndex));
                            if (arrayList.isEmpty()) {
                                trackSelectionView.overrides.remove(trackGroup);
                            } else {
                                trackSelectionView.overrides.put(trackGroup, new TrackOverride(trackGroup, arrayList));
                            }
                        } else if (!isChecked) {
                            // Adaptive mode adds the track to the group's list. Otherwise the
                            // track replaces the group's whole selection.
                            if (adaptive != 0) {
                                arrayList.add(Integer.valueOf(trackIndex));
                                trackSelectionView.overrides.put(trackGroup, new TrackOverride(trackGroup, arrayList));
                            } else {
                                trackSelectionView.overrides.put(trackGroup, new TrackOverride(trackGroup, FixedList.of(trackIndex)));
                            }
                        }
                    }
                }
                // Refreshes checked states after every branch, including disable and default.
                trackSelectionView.updateViewStates();
                return;
            case 3:
                com.google.android.material.datepicker.l_2 calendar = (com.google.android.material.datepicker.l_2) this.target;
                int selector = calendar.X;
                // Toggles between selector values 1 and 2; any other value is ignored.
                if (selector == 2) {
                    calendar.O(1);
                    return;
                } else if (selector == 1) {
                    calendar.O(2);
                    return;
                } else {
                    return;
                }
        }
    }
}
