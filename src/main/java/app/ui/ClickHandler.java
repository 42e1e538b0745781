package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.k4_2;
import androidx.media3.ui.TrackSelectionView;
import androidx.recyclerview.widget.c1_2;

import dialogs.AlertDialogBuilder;

import media.MediaTrackGroup;
import media.TrackOverride;

import tracks.TrackViewTag;

import menu.ExpandableMenuItem;

import lists.FixedList;

import java.util.ArrayList;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.AccountInfoFragment;
import live.onlyp.hypersonic.AppStoreFragment;
import live.onlyp.hypersonic.ChangePasswordClickListener;
import live.onlyp.hypersonic.ContentAdapter;
import live.onlyp.hypersonic.DialogCancelListener;
import live.onlyp.hypersonic.MenuAdapter;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.MovieCategoryFragment;
import live.onlyp.hypersonic.PasswordUnlockClickListener;
import live.onlyp.hypersonic.PlayerSettingsFragment;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.SeriesCategoryDetailFragment;
import live.onlyp.hypersonic.SettingsActivity;
import live.onlyp.hypersonic.VpnSettingsFragment;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;

/**
 * One listener class serving many targets; kind selects the behaviour and fixes the type target
 * must have, so a mismatch fails with ClassCastException on click.
 */
public final class ClickHandler implements View.OnClickListener {
    // Selects which click behaviour this handler performs on its target.
    public int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickHandler(TrackSelectionView trackSelectionView) {
        this(2, trackSelectionView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Message message = null;
        Message source;
        int adaptive;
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
                    MediaTrackGroup trackGroup = trackTag.group.mediaTrackGroup;
                    TrackOverride override = (TrackOverride) trackSelectionView.overrides.get(trackGroup);
                    int trackIndex = trackTag.trackIndex;
                    if (override == null) {
                        // Without multiple overrides, selecting a track in a new group drops
                        // overrides held for other groups.
                        if (!trackSelectionView.allowMultipleOverrides && trackSelectionView.overrides.size() > 0) {
                            trackSelectionView.overrides.clear();
                        }
                        trackSelectionView.overrides.put(trackGroup, new TrackOverride(trackGroup, FixedList.of(trackIndex)));
                    } else {
                        ArrayList arrayList = new ArrayList(override.trackIndices);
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
            case 4:
                MovieActivity movieActivity = (MovieActivity) this.target;
                // The tag holds the tile's view holder; its position indexes movies.
                int tilePosition = ((c1_2) v.getTag()).c();
                Movie movie = (Movie) movieActivity.movies.get(tilePosition);
                Intent intent = new Intent(movieActivity.getApplicationContext(), MovieActivity.class);
                intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.getNum());
                movieActivity.startActivity(intent);
                // Finishes the current screen so opening a related movie replaces it instead of
                // stacking.
                movieActivity.finish();
                return;
            case 5:
                MovieCategory movieCategory = (MovieCategory) v.getTag();
                ((ContentAdapter) this.target).openMovieCategory(v.getContext(), movieCategory);
                return;
            case 6:
                MovieCategoryFragment movieCategoryFragment = (MovieCategoryFragment) this.target;
                Movie movie2 = (Movie) movieCategoryFragment.movies.get(((c1_2) v.getTag()).c());
                Intent intent2 = new Intent(movieCategoryFragment.j(), MovieActivity.class);
                intent2.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie2.getNum());
                movieCategoryFragment.L(intent2);
                return;
            case 7:
                SeriesActivity seriesActivity = (SeriesActivity) this.target;
                Series series = (Series) seriesActivity.recentSeries.get(((c1_2) v.getTag()).c());
                Intent intent3 = new Intent(seriesActivity.getApplicationContext(), SeriesActivity.class);
                intent3.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series.getNum());
                seriesActivity.startActivity(intent3);
                // Same replace-instead-of-stack pattern as the movie case, for series.
                seriesActivity.finish();
                return;
            case 8:
                SeriesCategory seriesCategory = (SeriesCategory) v.getTag();
                ((ContentAdapter) this.target).openSeriesCategory(v.getContext(), seriesCategory);
                return;
            case 9:
                SeriesCategoryDetailFragment seriesCategoryDetailFragment = (SeriesCategoryDetailFragment) this.target;
                Series series2 = (Series) seriesCategoryDetailFragment.items.get(((c1_2) v.getTag()).c());
                Intent intent4 = new Intent(seriesCategoryDetailFragment.j(), SeriesActivity.class);
                intent4.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series2.getNum());
                seriesCategoryDetailFragment.L(intent4);
                return;
            default:
                // Reached for any kind above 9. The tag must be an Integer menu position, or the
                // unboxing fails.
                int selection = (Integer) v.getTag();
                MenuAdapter menuAdapter = (MenuAdapter) this.target;
                SharedPreferences sharedPreferences = ((SettingsActivity) menuAdapter.host).getApplicationContext().getSharedPreferences("IPTVHypersonicData", 0);
                // Loads the stored lock password, falling back to the bundled resource string when
                // none is saved.
                menuAdapter.callback = sharedPreferences.getString("lockpassword", ((SettingsActivity) menuAdapter.host).getResources().getString(R.string.lock_password));
                androidx.fragment.app.r fragment = null;
                switch (selection) {
                    case 0:
                        fragment = new AccountInfoFragment();
                        break;
                    case 1:
                        fragment = new AppStoreFragment();
                        break;
                    case 2:
                        fragment = new PlayerSettingsFragment();
                        break;
                    case 3:
                        fragment = new VpnSettingsFragment();
                        break;
                }
                // Selections 0 to 3 swap the detail pane fragment without asking for a password.
                if (selection == 0 || selection == 1 || selection == 2 || selection == 3) {
                    androidx.fragment.app.l0_2 fragmentManager = ((SettingsActivity) menuAdapter.host).l();
                    fragmentManager.getClass();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.i(R.id.setting_detail_container, fragment);
                    transaction.d(false);
                    return;
                }
                // Selection 4 asks for the current password before changing it.
                if (selection == 4) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(v.getContext());
                    alertDialogBuilder.setTitle("Por favor, digite primeiro a senha atual");
                    View passwordView = ((SettingsActivity) menuAdapter.host).getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                    alertDialogBuilder.setView(passwordView);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new ChangePasswordClickListener(this, passwordView, v, sharedPreferences));
                    DialogCancelListener dialogCancelListener = new DialogCancelListener(10);
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, dialogCancelListener);
                    // The negative button is made unfocusable so key focus does not land on it.
                    alertDialogBuilder.show().getButton(-2).setFocusable(false);
                    return;
                }
                // Any other selection requires the password before its lock settings can be
                // changed. The selection is passed on so the unlock listener knows what to open.
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(v.getContext());
                alertDialogBuilder2.setTitle("Digite a senha para alterar os bloqueios");
                View passwordView2 = ((SettingsActivity) menuAdapter.host).getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                alertDialogBuilder2.setView(passwordView2);
                alertDialogBuilder2.setPositiveButton(android.R.string.ok, new PasswordUnlockClickListener(this, passwordView2, selection));
                DialogCancelListener dialogCancelListener2 = new DialogCancelListener(11);
                alertDialogBuilder2.setNegativeButton(android.R.string.cancel, dialogCancelListener2);
                alertDialogBuilder2.show().getButton(-2).setFocusable(false);
                return;
        }
    }
}
