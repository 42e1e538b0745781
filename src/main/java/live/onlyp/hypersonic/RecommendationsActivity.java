/*
 * Drives the home screen: onCreate binds the layout's buttons, banners and carousel to fields,
 * shows the active profile's avatar, gives each clickable view a RecommendationsClickListener told
 * apart by an integer, and enqueues a request to a URL built from StaticLoader.SCAPP(),
 * "recommended/" and the app key. The static helpers loadBanners and loadRecentMovies take their
 * inputs from fields such as the banner URLs and recommendedCat1; they then load images with
 * Picasso and fill the horizontal movie list from the local database. The fragment container
 * serves as an overlay for the profile selector, and both the back key and refreshProfileButton
 * hide it. openRecommendation turns a prefixed id string into an Intent for the matching screen.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.text.StringsKt;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieDao;
import live.onlyp.hypersonic.db.Series;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public final class RecommendationsActivity extends AppCompatActivity {
    public Button channelsButton;
    public Button featuredButton;
    public FrameLayout fragmentContainer;

    public ImageButton profileButton;
    public ImageButton aboutButton;
    public ImageButton settingsButton;
    /**
     * Starts false as a field default; onCreate only reads it and hides the container if it is
     * set.
     */
    public boolean profileSelectorOpen;
    /**
     * Profile number read from the "active_profile" preference in onCreate, defaulting to 1.
     */
    public int activeProfile;
    public int position;

    public ImageView bannerFeaturedImg;
    public ImageCarousel carouselFeatured;

    public ImageView banner1Img;
    public ImageView banner2Img;
    public ImageView banner3Img;
    public ImageView banner4Img;
    public ImageButton kidsButton;
    /**
     * Parsed as an integer movie category in loadRecentMovies; a null or non-numeric value leads
     * to the uncategorised query there.
     */
    public String recommendedCat1;
    public ImageView bannerFeaturedSmallImg;
    public FrameLayout banner1;
    public FrameLayout banner2;
    public FrameLayout banner3;
    public FrameLayout banner4;
    /**
     * Must be non-null when loadBanners runs, since equals is called on it.
     */
    public String featuredSmallBanner;

    public Button seriesButton;

    public String recommended4;
    public String recommended3;
    public String recommended2;
    public String recommended1;
    public String recommendedCat2;
    public List recentMovies;
    public List recentSeries;
    public List<Movie> featuredMovies;
    public List<Series> featuredSeries;

    public String recommended3Banner;
    public String recommended2Banner;
    public String recommended1Banner;
    public String recommended4Banner;

    public FrameLayout bannerFeatured;
    public Button moviesButton;

    /**
     * Built in a field initializer, so it exists before onCreate and can be handed to the
     * ContentAdapter in loadRecentMovies; the same instance is shared by every item of that list.
     */
    public final RecommendationsClickListener recommendationClickListener = new RecommendationsClickListener(this, 0);

    /**
     * Static and given the activity explicitly, so a caller holding only the activity can run it;
     * it touches views and therefore belongs on the main thread, after onCreate has bound the
     * image fields.
     */
    public static final void loadBanners(RecommendationsActivity activity) {
        Picasso.get().load(activity.recommended1Banner).into(activity.banner1Img);
        Picasso.get().load(activity.recommended2Banner).into(activity.banner2Img);
        Picasso.get().load(activity.recommended3Banner).into(activity.banner3Img);
        Picasso.get().load(activity.recommended4Banner).into(activity.banner4Img);
        // The small featured banner is hidden when no image is configured
        if (!activity.featuredSmallBanner.equals("")) {
            Picasso.get().load(activity.featuredSmallBanner).into(activity.bannerFeaturedSmallImg);
        } else {
            activity.bannerFeaturedSmallImg.setVisibility(View.GONE);
        }
    }

    public static final void loadRecentMovies(RecommendationsActivity activity) {
        // The "moviesReverseOrder" preference picks between the getLasts and getFirsts queries;
        // when absent it is false, so getFirsts is used.
        boolean reverseOrder = activity.getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE).getBoolean("moviesReverseOrder", false);
        List<Movie> movies;
        // Integer.parseInt throws on null or non-numeric text, and the catch also covers any
        // failure of the category query itself; either way the same direction is repeated without
        // a category. Example: recommendedCat1 "12" with reverse off calls getFirsts(10, 12),
        // while "abc" calls getFirsts(10).
        try {
            if (reverseOrder) {
                MovieDao dao = DatabaseClient.getInstance(activity).getAppDatabase().movieDao();
                movies = dao.getLasts(10, Integer.parseInt(activity.recommendedCat1));
            } else {
                MovieDao dao = DatabaseClient.getInstance(activity).getAppDatabase().movieDao();
                movies = dao.getFirsts(10, Integer.parseInt(activity.recommendedCat1));
            }
        } catch (Exception e) {
            // Without a usable category, fall back to the whole movie list
            movies = reverseOrder ? DatabaseClient.getInstance(activity).getAppDatabase().movieDao().getLasts(10)
                    : DatabaseClient.getInstance(activity).getAppDatabase().movieDao().getFirsts(10);
        }
        // Kept on the activity so the list stays reachable after the adapter is built from it.
        activity.recentMovies = movies;
        RecyclerView moviesList = (RecyclerView) activity.findViewById(R.id.moviesList);
        // Horizontal and not reversed, so items run left to right in the order the query returned
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        moviesList.setLayoutManager(layoutManager);
        moviesList.setAdapter(new ContentAdapter(activity.recentMovies, layoutManager, activity.recommendationClickListener, 3));
    }

    @Override
    public final void onBackPressed() {
        // Back first dismisses an overlay shown in the fragment container; the
        // exit dialog appears only when nothing covers the screen.
        if (this.fragmentContainer.getVisibility() == View.VISIBLE) {
            this.fragmentContainer.setVisibility(View.GONE);
            return;
        }
        // Confirmation dialog shown only when the overlay is already hidden; what the positive and
        // negative listeners do is decided by their integer arguments.
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setTitle("Fechando o app");
        alertDialogBuilder.setMessage("Tem certeza que deseja sair do app?");
        alertDialogBuilder.setPositiveButton("SIM", new DialogButtonListener(this, 2));
        alertDialogBuilder.setNegativeButton("NÃO", new DialogCancelListener(8));
        AlertDialog create = alertDialogBuilder.create();
        // The show listener is attached before show() so it fires on this first display.
        create.setOnShowListener(new DialogShowListener(create, 2));
        create.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before any findViewById below, or the lookups would return
        // null and the casts would leave null fields.
        setContentView(R.layout.activity_recommendations);
        View findViewById = findViewById(R.id.profileButton);
        profileButton = (ImageButton) findViewById;
        findViewById = findViewById(R.id.aboutButton);
        aboutButton = (ImageButton) findViewById;
        findViewById = findViewById(R.id.settingsButton);
        settingsButton = (ImageButton) findViewById;
        findViewById = findViewById(R.id.featuredButton);
        featuredButton = (Button) findViewById;
        findViewById = findViewById(R.id.channelsButton);
        channelsButton = (Button) findViewById;
        findViewById = findViewById(R.id.moviesButton);
        moviesButton = (Button) findViewById;
        findViewById = findViewById(R.id.seriesButton);
        seriesButton = (Button) findViewById;
        findViewById = findViewById(R.id.kidsButton);
        kidsButton = (ImageButton) findViewById;
        findViewById = findViewById(R.id.carouselFeatured);
        carouselFeatured = (ImageCarousel) findViewById;
        findViewById = findViewById(R.id.bannerFeatured);
        bannerFeatured = (FrameLayout) findViewById;
        findViewById = findViewById(R.id.bannerFeaturedSmallImg);
        bannerFeaturedSmallImg = (ImageView) findViewById;
        findViewById = findViewById(R.id.bannerFeaturedImg);
        bannerFeaturedImg = (ImageView) findViewById;
        findViewById = findViewById(R.id.banner1);
        banner1 = (FrameLayout) findViewById;
        findViewById = findViewById(R.id.banner1Img);
        banner1Img = (ImageView) findViewById;
        findViewById = findViewById(R.id.banner2);
        banner2 = (FrameLayout) findViewById;
        findViewById = findViewById(R.id.banner2Img);
        banner2Img = (ImageView) findViewById;
        findViewById = findViewById(R.id.banner3);
        banner3 = (FrameLayout) findViewById;
        findViewById = findViewById(R.id.banner3Img);
        banner3Img = (ImageView) findViewById;
        findViewById = findViewById(R.id.banner4);
        banner4 = (FrameLayout) findViewById;
        findViewById = findViewById(R.id.banner4Img);
        banner4Img = (ImageView) findViewById;
        findViewById = findViewById(R.id.fragmentContainer);
        fragmentContainer = (FrameLayout) findViewById;
        this.activeProfile = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE).getInt("active_profile", 1);
        // Each profile's avatar is stored under "profile<n>_image" and defaults to the profile
        // number itself. Example: active profile 3 with no stored image gives index 3, which
        // getProfileDrawable maps to profile_3.
        String imageKey = "profile" + this.activeProfile + "_image";
        int imageIndex = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE).getInt(imageKey, this.activeProfile);
        profileButton.setImageDrawable(getProfileDrawable(imageIndex));
        // Each listener gets the activity plus an integer that selects its action; the numbers for
        // the buttons and banners differ from one another.
        profileButton.setOnClickListener(new RecommendationsClickListener(this, 1));
        aboutButton.setOnClickListener(new RecommendationsClickListener(this, 5));
        settingsButton.setOnClickListener(new RecommendationsClickListener(this, 6));
        featuredButton.setOnClickListener(new RecommendationsClickListener(this, 7));
        channelsButton.setOnClickListener(new RecommendationsClickListener(this, 8));
        moviesButton.setOnClickListener(new RecommendationsClickListener(this, 9));
        seriesButton.setOnClickListener(new RecommendationsClickListener(this, 10));
        kidsButton.setOnClickListener(new RecommendationsClickListener(this, 11));
        // Clipping to the outline makes the images follow the shape of their view's outline
        // instead of drawing past it.
        bannerFeaturedImg.setClipToOutline(true);
        bannerFeaturedSmallImg.setClipToOutline(true);
        bannerFeatured.setOnClickListener(new RecommendationsClickListener(this, 12));
        banner1Img.setClipToOutline(true);
        banner1.setOnClickListener(new RecommendationsClickListener(this, 13));
        banner2Img.setClipToOutline(true);
        banner2.setOnClickListener(new RecommendationsClickListener(this, 2));
        banner3Img.setClipToOutline(true);
        banner3.setOnClickListener(new RecommendationsClickListener(this, 3));
        banner4Img.setClipToOutline(true);
        banner4.setOnClickListener(new RecommendationsClickListener(this, 4));
        // A caller can ask for the profile selector to open right away; the fragment replaces
        // whatever is in the container, and making the container visible is what lets the back key
        // later dismiss it.
        if (getIntent().getBooleanExtra("open_profile_selector", false)) {
            if (this.profileSelectorOpen) {
                this.profileSelectorOpen = false;
                fragmentContainer.setVisibility(View.GONE);
            }
            ProfileSelectorFragment profileFragment = new ProfileSelectorFragment(true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, profileFragment);
            fragmentTransaction.commit();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        // Sent last, after every view and listener is in place, so whatever handles the response
        // finds the fields already bound.
        new RecommendedResponseCallback(2, this).enqueue(StaticLoader.SCAPP() + "recommended/" + getResources().getString(R.string.app_key));
    }

    /**
     * Re-reads the preferences on every call, so an avatar changed since onCreate is shown; it
     * also hides the overlay, closing the profile selector.
     */
    public final void refreshProfileButton() {
        // Looks the button up again instead of using the field; both refer to the same view.
        ImageView profileButton = (ImageButton) findViewById(R.id.profileButton);
        SharedPreferences sharedPreferences = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE);
        int i = sharedPreferences.getInt("active_profile", 1);
        // Same key scheme and default as in onCreate: the image index falls back to the profile
        // number.
        profileButton.setImageDrawable(getProfileDrawable(sharedPreferences.getInt("profile" + i + "_image", i)));
        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Maps 1 through 12 to the matching profile drawable; any other value, such as 0, a negative
     * number or 13, falls through to profile_1.
     */
    public final Drawable getProfileDrawable(int i) {
        int i2;
        switch (i) {
            case 1:
                i2 = R.drawable.profile_1;
                break;
            case 2:
                i2 = R.drawable.profile_2;
                break;
            case 3:
                i2 = R.drawable.profile_3;
                break;
            case 4:
                i2 = R.drawable.profile_4;
                break;
            case 5:
                i2 = R.drawable.profile_5;
                break;
            case 6:
                i2 = R.drawable.profile_6;
                break;
            case 7:
                i2 = R.drawable.profile_7;
                break;
            case 8:
                i2 = R.drawable.profile_8;
                break;
            case 9:
                i2 = R.drawable.profile_9;
                break;
            case 10:
                i2 = R.drawable.profile_10;
                break;
            case 11:
                i2 = R.drawable.profile_11;
                break;
            case 12:
                i2 = R.drawable.profile_12;
                break;
            default:
                return getDrawable(R.drawable.profile_1);
        }
        return getDrawable(i2);
    }

    // Prefixes: "c." movie category, "q." series category, "m." movie, "s." series
    public final void openRecommendation(String str) {
        Intent intent;
        String substring;
        // Prefix checks are case-sensitive, since ignoreCase is false; the two category prefixes
        // are tried before the item prefixes.
        if (StringsKt.startsWith(str, "c.", false)) {
            intent = new Intent(getApplicationContext(), MovieCategoriesActivity.class);
            // substring(2) drops the two-character prefix and the rest must be a decimal integer,
            // since Integer.parseInt throws otherwise. Example: "c.7" opens
            // MovieCategoriesActivity with category_id 7.
            substring = str.substring(2);
            intent.putExtra("category_id", Integer.parseInt(substring));
        } else if (StringsKt.startsWith(str, "q.", false)) {
            intent = new Intent(getApplicationContext(), SeriesCategoriesActivity.class);
            substring = str.substring(2);
            intent.putExtra("category_id", Integer.parseInt(substring));
        } else {
            String key;
            if (StringsKt.startsWith(str, "m.", false)) {
                intent = new Intent(getApplicationContext(), MovieActivity.class);
                key = MovieActivity.EXTRA_MOVIE_ID;
            } else if (StringsKt.startsWith(str, "s.", false)) {
                intent = new Intent(getApplicationContext(), SeriesActivity.class);
                key = SeriesActivity.EXTRA_SERIES_ID;
            } else {
                // A string with none of the four prefixes starts nothing.
                return;
            }
            substring = str.substring(2);
            // Example: "m.42" opens MovieActivity with EXTRA_MOVIE_ID set to 42, and "s.5" opens
            // SeriesActivity with EXTRA_SERIES_ID set to 5.
            intent.putExtra(key, Integer.parseInt(substring));
        }
        // Started from the activity itself, so the application-context Intent needs no extra task
        // flag.
        startActivity(intent);
    }
}
