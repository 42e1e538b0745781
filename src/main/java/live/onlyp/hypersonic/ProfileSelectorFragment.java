/*
 * Builds the profile picker screen in two forms chosen by isInitial. The initial form adds a
 * fading background carousel and focus listeners. The other form shows edit buttons and an account
 * panel whose values are decrypted from preferences with a keystore key. onCreateView inflates the
 * layout, binds the views, assigns prefs and calls updateProfiles, which shows up to four profiles
 * with their image and name and hides empty slots. showRenameDialog, selectIcon and the refresh
 * methods all use rootView or prefs, so they need onCreateView to have run first.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import security.AesCipher;
import security.Constants;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class ProfileSelectorFragment extends Fragment {
    public SliderView backgroundCarousel;
    public View createProfile;
    public View createProfileButton;
    public View createProfileEditSpacer;
    /**
     * The edit views, createProfileEditSpacer and the info views are bound only when isInitial is
     * false, and stay null otherwise.
     */
    public View editProfile1;
    public View editProfile2;
    public View editProfile3;
    public View editProfile4;
    /**
     * Fixed at construction; it picks the layout and which views exist. The no-argument
     * constructor, which Android uses when it recreates a fragment, gives false.
     */
    public final boolean isInitial;
    public TextView labelProfile1;
    public TextView labelProfile2;
    public TextView labelProfile3;
    public TextView labelProfile4;
    public TextView labelProfileCreate;
    /**
     * Bound only when isInitial is true; it is null in the other form, so any use must check the
     * mode first.
     */
    public TextView labelProfileDefault;
    public TextView profileInfoExpiration;
    public LinearLayout profileInfoLayout;
    public TextView profileInfoUser;
    public ImageView profile1Image;
    public LinearLayout profile2Layout;
    public ImageView profile2Image;
    public LinearLayout profile3Layout;
    public ImageView profile3Image;
    public LinearLayout profile4Layout;
    public ImageView profile4Image;
    public String pendingName;
    /**
     * Assigned in onCreateView; updateProfiles and selectIcon read and write through it.
     */
    public SharedPreferences prefs;
    public View rootView;
    public View selectProfile1;
    public View selectProfile2;
    public View selectProfile3;
    public View selectProfile4;

    public ProfileSelectorFragment() {
        this.isInitial = false;
    }

    public ProfileSelectorFragment(boolean z) {
        this.isInitial = z;
    }

    /**
     * Shows a rename dialog whose title gets the index appended unless isDefault. The save button
     * gets a RenameClickListener that holds the inflated view and the dialog. Dismissing the
     * dialog, by any route, runs ProfileImagePickerDismissListener with the same index and flag.
     */
    public final void showRenameDialog(int index, boolean isDefault) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(rootView.getContext());
        builder.setTitle(isDefault ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}) + index);
        // Reuse the fragment's cached inflater, creating it on first use
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent, so the dialog layout's own root layout parameters are not
        // applied; builder.setView places it instead.
        View inflate = layoutInflater.inflate(R.layout.dialog_renameprofile, null);
        Button button = (Button) inflate.findViewById(R.id.saveProfileNameButton);
        builder.setView(inflate);
        AlertDialog create = builder.show();
        // The listeners are attached after show returns, because RenameClickListener needs the
        // created dialog.
        button.setOnClickListener(new RenameClickListener(this, inflate, create));
        create.setOnDismissListener(new ProfileImagePickerDismissListener(this, index, isDefault));
    }

    /**
     * Refreshes the four slots from prefs. Each image index defaults to its slot number, so slot 3
     * with nothing stored shows profile_3. Slots 2 to 4 are hidden when their name is null, and
     * the create entry shows while any of them is empty.
     */
    public final void updateProfiles() {
        int profile1ImageIndex = prefs.getInt(StringDecoder.decode(new byte[]{}), 1);
        int profile2ImageIndex = prefs.getInt(StringDecoder.decode(new byte[]{}), 2);
        int profile3ImageIndex = prefs.getInt(StringDecoder.decode(new byte[]{}), 3);
        int profile4ImageIndex = prefs.getInt(StringDecoder.decode(new byte[]{}), 4);
        profile1Image.setImageDrawable(getProfileDrawable(profile1ImageIndex));
        profile2Image.setImageDrawable(getProfileDrawable(profile2ImageIndex));
        profile3Image.setImageDrawable(getProfileDrawable(profile3ImageIndex));
        profile4Image.setImageDrawable(getProfileDrawable(profile4ImageIndex));
        // Slot 1's name read has a non-null default, while slots 2 to 4 default to null, which
        // means no profile in that slot.
        String string = prefs.getString(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        String string2 = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        String string3 = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        String string4 = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        labelProfile1.setText(string);
        // When the first name equals this literal, the initial form shows it in
        // labelProfileDefault and hides labelProfile1, and the other form keeps labelProfile1
        // visible; any other name shows in labelProfile1, with labelProfileDefault hidden in the
        // initial form.
        if (string.equals("Seu perfil")) {
            if (isInitial) {
                labelProfileDefault.setText(string);
                labelProfile1.setVisibility(View.GONE);
            }
            (isInitial ? labelProfileDefault : labelProfile1).setVisibility(View.VISIBLE);
        } else {
            if (isInitial) {
                labelProfileDefault.setVisibility(View.GONE);
            }
            labelProfile1.setVisibility(View.VISIBLE);
        }
        if (string2 == null) {
            profile2Layout.setVisibility(View.GONE);
        } else {
            profile2Layout.setVisibility(View.VISIBLE);
            labelProfile2.setText(string2);
        }
        if (string3 == null) {
            profile3Layout.setVisibility(View.GONE);
        } else {
            profile3Layout.setVisibility(View.VISIBLE);
            labelProfile3.setText(string3);
        }
        if (string4 == null) {
            profile4Layout.setVisibility(View.GONE);
        } else {
            profile4Layout.setVisibility(View.VISIBLE);
            labelProfile4.setText(string4);
        }
        // Example: names stored for slots 2 and 3 but none for 4 keep the create entry visible;
        // names in all three hide it.
        if (string2 == null || string3 == null || string4 == null) {
            createProfile.setVisibility(View.VISIBLE);
        } else {
            createProfile.setVisibility(View.GONE);
        }
    }

    /**
     * Maps indices 1 to 12 to the matching profile image; any other value, including 0 or a
     * negative, falls back to profile_1. It reads rootView, so it only works after onCreateView.
     */
    public final Drawable getProfileDrawable(int i) {
        switch (i) {
            case 1:
                return rootView.getContext().getDrawable(R.drawable.profile_1);
            case 2:
                return rootView.getContext().getDrawable(R.drawable.profile_2);
            case 3:
                return rootView.getContext().getDrawable(R.drawable.profile_3);
            case 4:
                return rootView.getContext().getDrawable(R.drawable.profile_4);
            case 5:
                return rootView.getContext().getDrawable(R.drawable.profile_5);
            case 6:
                return rootView.getContext().getDrawable(R.drawable.profile_6);
            case 7:
                return rootView.getContext().getDrawable(R.drawable.profile_7);
            case 8:
                return rootView.getContext().getDrawable(R.drawable.profile_8);
            case 9:
                return rootView.getContext().getDrawable(R.drawable.profile_9);
            case 10:
                return rootView.getContext().getDrawable(R.drawable.profile_10);
            case 11:
                return rootView.getContext().getDrawable(R.drawable.profile_11);
            case 12:
                return rootView.getContext().getDrawable(R.drawable.profile_12);
            default:
                return rootView.getContext().getDrawable(R.drawable.profile_1);
        }
    }

    /**
     * Reads an int, default 1, from a preferences file opened by name on each call rather than
     * through prefs. The same int goes into a composed key and is also that key's default, so with
     * the int at 3 and the composed entry unset the result is image 3. The host activity's layout
     * must contain profileButton, or the cast lookup returns null and setting the image throws.
     */
    public final void updateProfileButton() {
        ImageButton imageButton = (ImageButton) requireActivity().findViewById(R.id.profileButton);
        SharedPreferences sharedPreferences = rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt(StringDecoder.decode(new byte[]{}), 1);
        imageButton.setImageDrawable(getProfileDrawable(sharedPreferences.getInt(StringDecoder.decode(new byte[]{}) + i + StringDecoder.decode(new byte[]{}), i)));
    }

    /**
     * Stores the chosen image index with apply, which updates memory at once and writes to disk in
     * the background, then refreshes the profile button. The host is told next: MainActivity shows
     * its sidebar, RecommendationsActivity refreshes its profile button, and any other host gets
     * no further call.
     */
    public final void selectIcon(int i) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(StringDecoder.decode(new byte[]{}), i);
        edit.apply();
        updateProfileButton();
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).showSidebar();
        } else if (requireActivity() instanceof RecommendationsActivity) {
            ((RecommendationsActivity) requireActivity()).refreshProfileButton();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout follows isInitial, and the lookups below follow it as well:
        // labelProfileDefault is bound only in the initial form, the edit and info views only in
        // the other.
        View v = layoutInflater.inflate(isInitial ? R.layout.fragment_profile_page_initial : R.layout.fragment_profile_page, viewGroup, false);
        this.rootView = v;
        LinearLayout profile1Layout = (LinearLayout) v.findViewById(R.id.profile1);
        this.profile2Layout = this.rootView.findViewById(R.id.profile2);
        this.profile3Layout = this.rootView.findViewById(R.id.profile3);
        this.profile4Layout = this.rootView.findViewById(R.id.profile4);
        this.createProfile = this.rootView.findViewById(R.id.createProfile);
        this.selectProfile1 = this.rootView.findViewById(R.id.selectProfile1);
        this.selectProfile2 = this.rootView.findViewById(R.id.selectProfile2);
        this.selectProfile3 = this.rootView.findViewById(R.id.selectProfile3);
        this.selectProfile4 = this.rootView.findViewById(R.id.selectProfile4);
        this.createProfileButton = this.rootView.findViewById(R.id.createProfileButton);
        this.profile1Image = (ImageView) this.rootView.findViewById(R.id.profile1Image);
        this.profile2Image = (ImageView) this.rootView.findViewById(R.id.profile2Image);
        this.profile3Image = (ImageView) this.rootView.findViewById(R.id.profile3Image);
        this.profile4Image = (ImageView) this.rootView.findViewById(R.id.profile4Image);
        if (isInitial) {
            this.labelProfileDefault = (TextView) this.rootView.findViewById(R.id.labelProfileDefault);
        }
        this.labelProfile1 = (TextView) this.rootView.findViewById(R.id.labelProfile1);
        this.labelProfile2 = (TextView) this.rootView.findViewById(R.id.labelProfile2);
        this.labelProfile3 = (TextView) this.rootView.findViewById(R.id.labelProfile3);
        this.labelProfile4 = (TextView) this.rootView.findViewById(R.id.labelProfile4);
        this.labelProfileCreate = (TextView) this.rootView.findViewById(R.id.labelProfileCreate);
        if (!isInitial) {
            this.editProfile1 = this.rootView.findViewById(R.id.editProfile1);
            this.editProfile2 = this.rootView.findViewById(R.id.editProfile2);
            this.editProfile3 = this.rootView.findViewById(R.id.editProfile3);
            this.editProfile4 = this.rootView.findViewById(R.id.editProfile4);
            this.createProfileEditSpacer = this.rootView.findViewById(R.id.createProfileEditSpacer);
        }
        if (!isInitial) {
            this.profileInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.profilePageInfo);
            this.profileInfoUser = (TextView) this.rootView.findViewById(R.id.profileInfoUser);
            TextView profileInfoProvider = (TextView) this.rootView.findViewById(R.id.profileInfoProvider);
            this.profileInfoExpiration = (TextView) this.rootView.findViewById(R.id.profileInfoExpiration);
            this.profileInfoLayout.setVisibility(View.VISIBLE);
        }
        // Creates the keystore key on first run so that getKey below has a key to fetch.
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(this.rootView.getContext());
        if (!keyStoreHelper.hasKey()) {
            keyStoreHelper.createKey(StringDecoder.decode(new byte[]{}));
        }
        SecretKey key = keyStoreHelper.getKey(StringDecoder.decode(new byte[]{}));
        int value = Constants.VALUE;
        AesCipher aesCipher = new AesCipher();
        this.prefs = this.rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String string = this.prefs.getString(StringDecoder.decode(new byte[]{}), null);
        String string2 = this.prefs.getString(StringDecoder.decode(new byte[]{}), null);
        String string3 = this.prefs.getString(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        String string4 = this.prefs.getString(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        String string5 = this.prefs.getString(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        String string6 = this.prefs.getString(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        // Both encrypted values must be present; if either is missing nothing is decrypted and the
        // info texts keep whatever the layout gives them.
        if (string != null && string2 != null) {
            String decrypt = aesCipher.decrypt(string, key);
            String decrypt2 = aesCipher.decrypt(string2, key);
            if (!isInitial) {
                profileInfoUser.setText(decrypt);
                profileInfoExpiration.setText(decrypt2);
            }
        }
        if (isInitial) {
            // The four name labels share one Animation instance, and the create label gets a
            // different fade.
            Animation fadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out);
            Animation labelFadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_02);
            labelProfile1.startAnimation(labelFadeOut);
            labelProfile2.startAnimation(labelFadeOut);
            labelProfile3.startAnimation(labelFadeOut);
            labelProfile4.startAnimation(labelFadeOut);
            labelProfileCreate.startAnimation(fadeOut);
            // Focus listeners get codes 0 to 4: the four select views in order, then the create
            // button.
            selectProfile1.setOnFocusChangeListener(new ProfileFocusListener(this, 0));
            selectProfile2.setOnFocusChangeListener(new ProfileFocusListener(this, 1));
            selectProfile3.setOnFocusChangeListener(new ProfileFocusListener(this, 2));
            selectProfile4.setOnFocusChangeListener(new ProfileFocusListener(this, 3));
            createProfileButton.setOnFocusChangeListener(new ProfileFocusListener(this, 4));
            this.backgroundCarousel = (SliderView) rootView.findViewById(R.id.backgroundCarousel);
            this.backgroundCarousel.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);
            // Each of the four values read earlier that is not the empty string adds one slide and
            // refreshes the adapter, so the carousel holds between zero and four slides.
            ItemListAdapter itemListAdapter = new ItemListAdapter();
            if (!string3.equals("")) {
                itemListAdapter.items.add(string3);
                itemListAdapter.refresh();
            }
            if (!string4.equals("")) {
                itemListAdapter.items.add(string4);
                itemListAdapter.refresh();
            }
            if (!string5.equals("")) {
                itemListAdapter.items.add(string5);
                itemListAdapter.refresh();
            }
            if (!string6.equals("")) {
                itemListAdapter.items.add(string6);
                itemListAdapter.refresh();
            }
            this.backgroundCarousel.setSliderAdapter(itemListAdapter);
            // Start the carousel's auto cycle
            SliderView sliderView = this.backgroundCarousel;
            sliderView.startAutoCycle();
        }
        // Must follow the view lookups and the prefs assignment, because it reads both.
        updateProfiles();
        if (!isInitial) {
            // Listener codes go 4 to 7 on the edit views for slots 1 to 4, 8 on slot 1's select
            // view, 0 to 2 on slots 2 to 4, and 3 on the create button; the codes do not follow
            // slot order, so keep this mapping when changing slots.
            this.editProfile1.setOnClickListener(new StepClickListener(this, 4));
            this.editProfile2.setOnClickListener(new StepClickListener(this, 5));
            this.editProfile3.setOnClickListener(new StepClickListener(this, 6));
            this.editProfile4.setOnClickListener(new StepClickListener(this, 7));
        }
        this.selectProfile1.setOnClickListener(new StepClickListener(this, 8));
        this.selectProfile2.setOnClickListener(new StepClickListener(this, 0));
        this.selectProfile3.setOnClickListener(new StepClickListener(this, 1));
        this.selectProfile4.setOnClickListener(new StepClickListener(this, 2));
        this.createProfileButton.setOnClickListener(new StepClickListener(this, 3));
        if (!isInitial) {
            this.editProfile1.setVisibility(View.VISIBLE);
            this.editProfile2.setVisibility(View.VISIBLE);
            this.editProfile3.setVisibility(View.VISIBLE);
            this.editProfile4.setVisibility(View.VISIBLE);
            this.editProfile4.setVisibility(View.VISIBLE);
            this.createProfileEditSpacer.setVisibility(View.VISIBLE);
        }
        // Gives initial focus to the first profile's select view; in the initial form this also
        // fires its focus listener with code 0.
        this.selectProfile1.requestFocus();
        return this.rootView;
    }
}
