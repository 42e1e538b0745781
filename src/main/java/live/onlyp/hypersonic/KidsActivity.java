/*
 * Builds a kids home screen. onCreate binds five navigation buttons, one featured banner and four
 * smaller banners, and gives each a KidsClickListener with its own integer tag. It then requests
 * the recommended data for this app's key. loadHomeSections needs every kidsArea field set and the
 * views bound. It copies the area IDs into the selectedArea fields, loads each banner URL into its
 * image with Picasso, and fills a horizontal list with random movies from the local database.
 * openItem turns an item string into an Intent chosen by its prefix and starts the matching
 * activity.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieDao;

public final class KidsActivity extends AppCompatActivity {
    public static final int MAX_AREA_COUNT = 0;

    /**
     * Views bound in onCreate. Each banner FrameLayout is the click target, while its ImageView
     * only shows the picture that loadHomeSections loads into it.
     */
    public FrameLayout banner1Layout;

    public ImageView banner1Image;

    public FrameLayout banner2Layout;

    public ImageView banner2Image;

    public FrameLayout banner3Layout;

    public ImageView banner3Image;

    public FrameLayout banner4Layout;

    public ImageView banner4Image;

    public FrameLayout bannerFeaturedLayout;

    public ImageView bannerFeaturedImage;

    public Button homeButton;

    public Button channelsButton;

    public Button moviesButton;

    public Button seriesButton;

    public Button featuredButton;

    /**
     * Starts as a one-element list holding an empty Movie, so it is never null before data
     * arrives. loadHomeSections replaces it with database results just before building the
     * adapter.
     */
    public List<Movie> randomMovies;
    /**
     * Current selection for each area, copied from the matching kidsArea field by
     * loadHomeSections. Area 1 belongs to the featured banner, and areas 2_1 to 2_4 belong to
     * banners 1 to 4.
     */
    public String selectedArea1;
    public String selectedArea2_1;
    public String selectedArea2_2;
    public String selectedArea2_3;
    public String selectedArea2_4;
    /**
     * Area IDs and banner URLs that must all be set before loadHomeSections runs. If any is still
     * null there, it throws UninitializedPropertyAccessException with that field's name.
     */
    public String kidsArea1;
    public String kidsArea2_1;
    public String kidsArea2_2;
    public String kidsArea2_3;
    public String kidsArea2_4;
    public String kidsArea1Banner;
    public String kidsArea2_1Banner;
    public String kidsArea2_2Banner;
    public String kidsArea2_3Banner;
    public String kidsArea2_4Banner;
    /**
     * Category ID held as text. loadHomeSections parses it with Integer.parseInt, so a value such
     * as "7" becomes 7 and non-numeric text throws NumberFormatException.
     */
    public String kidsArea3Cat;

    /**
     * A single listener shared by every row of the area 3 movie list. It is created with tag 0 and
     * handed to ContentAdapter.
     */
    public final KidsClickListener itemClickListener;

    public KidsActivity() {
        // The placeholder movie keeps randomMovies non-empty until the database query replaces it.
        this.randomMovies = CollectionsKt.listOf(new Movie());
        this.itemClickListener = new KidsClickListener(this, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call; otherwise each lookup returns null
        // and the not-null checks below throw at once.
        setContentView(R.layout.activity_kids);

        // Each lookup is checked straight away, so a view ID missing from activity_kids fails
        // here, naming the lookup, rather than later at first use.
        View viewFindViewById = findViewById(R.id.homeButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.homeButton)");
        this.homeButton = (Button) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.featuredButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(R.id.featuredButton)");
        this.featuredButton = (Button) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.channelsButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(R.id.channelsButton)");
        this.channelsButton = (Button) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.moviesButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(R.id.moviesButton)");
        this.moviesButton = (Button) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.seriesButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(R.id.seriesButton)");
        this.seriesButton = (Button) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.bannerFeatured);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(R.id.bannerFeatured)");
        this.bannerFeaturedLayout = (FrameLayout) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.bannerFeaturedImg);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(R.id.bannerFeaturedImg)");
        this.bannerFeaturedImage = (ImageView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.banner1);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(R.id.banner1)");
        this.banner1Layout = (FrameLayout) viewFindViewById8;
        View viewFindViewById9 = findViewById(R.id.banner1Img);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "");
        this.banner1Image = (ImageView) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.banner2);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(R.id.banner2)");
        this.banner2Layout = (FrameLayout) viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.banner2Img);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "");
        this.banner2Image = (ImageView) viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.banner3);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(R.id.banner3)");
        this.banner3Layout = (FrameLayout) viewFindViewById12;
        View viewFindViewById13 = findViewById(R.id.banner3Img);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById13, "");
        this.banner3Image = (ImageView) viewFindViewById13;
        View viewFindViewById14 = findViewById(R.id.banner4);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById14, "findViewById(R.id.banner4)");
        this.banner4Layout = (FrameLayout) viewFindViewById14;
        View viewFindViewById15 = findViewById(R.id.banner4Img);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById15, "");
        this.banner4Image = (ImageView) viewFindViewById15;
        // Every control gets its own KidsClickListener instance, built with this activity and a
        // different integer tag, so one listener class serves all buttons and banners.
        Button button = this.homeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeButton");
            throw null;
        }
        button.setOnClickListener(new KidsClickListener(this, 1));
        Button button2 = this.featuredButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("featuredButton");
            throw null;
        }
        button2.setOnClickListener(new KidsClickListener(this, 3));
        Button button3 = this.channelsButton;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelsButton");
            throw null;
        }
        button3.setOnClickListener(new KidsClickListener(this, 4));
        Button button4 = this.moviesButton;
        if (button4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moviesButton");
            throw null;
        }
        button4.setOnClickListener(new KidsClickListener(this, 5));
        Button button5 = this.seriesButton;
        if (button5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seriesButton");
            throw null;
        }
        button5.setOnClickListener(new KidsClickListener(this, 6));
        Button button6 = this.seriesButton;
        if (button6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seriesButton");
            throw null;
        }
        button6.setOnClickListener(new KidsClickListener(this, 7));
        ImageView imageView = this.bannerFeaturedImage;
        if (imageView != null) {
            // setClipToOutline trims the image to its view's outline, which by default comes from
            // the background, so a banner picture takes that background's shape.
            imageView.setClipToOutline(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bannerFeaturedImg");
            throw null;
        }
        FrameLayout frameLayout = this.bannerFeaturedLayout;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerFeatured");
            throw null;
        }
        // The click handler sits on the FrameLayout, so a tap anywhere in the banner counts, not
        // just on the image.
        frameLayout.setOnClickListener(new KidsClickListener(this, 8));
        ImageView imageView2 = this.banner1Image;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageView2.setClipToOutline(true);
        FrameLayout frameLayout2 = this.banner1Layout;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner1");
            throw null;
        }
        frameLayout2.setOnClickListener(new KidsClickListener(this, 9));
        ImageView imageView3 = this.banner2Image;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageView3.setClipToOutline(true);
        FrameLayout frameLayout3 = this.banner2Layout;
        if (frameLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner2");
            throw null;
        }
        frameLayout3.setOnClickListener(new KidsClickListener(this, 10));
        ImageView imageView4 = this.banner3Image;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageView4.setClipToOutline(true);
        FrameLayout frameLayout4 = this.banner3Layout;
        if (frameLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner3");
            throw null;
        }
        frameLayout4.setOnClickListener(new KidsClickListener(this,11));
        ImageView imageView5 = this.banner4Image;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageView5.setClipToOutline(true);
        FrameLayout frameLayout5 = this.banner4Layout;
        if (frameLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner4");
            throw null;
        }
        frameLayout5.setOnClickListener(new KidsClickListener(this, 2));
        // Requests the recommended data for this app, using the address StaticLoader.SCAPP() +
        // "recommended/" + app_key. The banners stay empty until loadHomeSections runs with the
        // kidsArea fields filled.
        new RecommendedResponseCallback(0, this).enqueue(StaticLoader.SCAPP() + "recommended/" + getResources().getString(R.string.app_key));
    }

    /**
     * Chooses the target activity by the item's prefix. The two category branches share the tail
     * below, while the movie and series branches finish on their own. Every branch reads the ID
     * from item.substring(2), so the prefix is taken to be two characters long. For "xx42" the ID
     * is 42; an item shorter than two characters throws StringIndexOutOfBoundsException, and
     * non-numeric text throws NumberFormatException.
     */
    public final void openItem(String item) {
        Intent intent;
        int id;
        if (StringsKt.startsWith(item, "", false)) {
            intent = new Intent(getApplicationContext(), MovieCategoriesActivity.class);
        } else if (StringsKt.startsWith(item, "", false)) {
            intent = new Intent(getApplicationContext(), SeriesCategoriesActivity.class);
        } else if (StringsKt.startsWith(item, "", false)) {
            // Single movie and single series start their activity and return at once, each passing
            // the ID under that activity's own extra key.
            intent = new Intent(getApplicationContext(), MovieActivity.class);
            String strSubstring = item.substring(2);
            Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String).substring(startIndex)");
            id = Integer.parseInt(strSubstring);
            intent.putExtra(MovieActivity.EXTRA_MOVIE_ID, id);
            startActivity(intent);
            return;
        } else if (StringsKt.startsWith(item, "", false)) {
            intent = new Intent(getApplicationContext(), SeriesActivity.class);
            String strSubstring2 = item.substring(2);
            Intrinsics.checkNotNullExpressionValue(strSubstring2, "this as java.lang.String).substring(startIndex)");
            id = Integer.parseInt(strSubstring2);
            intent.putExtra(SeriesActivity.EXTRA_SERIES_ID, id);
            startActivity(intent);
            return;
        } else {
            // An item that matches no prefix is ignored, and nothing is started.
            return;
        }
        // Shared tail for the movie and series category lists; both receive the ID under
        // "category_id".
        String strSubstring = item.substring(2);
        Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String).substring(startIndex)");
        id = Integer.parseInt(strSubstring);
        intent.putExtra("category_id", id);
        startActivity(intent);
    }

    /**
     * Takes the activity as a parameter. It must be called on the main thread, because Picasso's
     * into() requires that, and only after onCreate has bound the views. Each area is handled in a
     * fixed order: area 1 feeds the featured banner, areas 2_1 to 2_4 feed banners 1 to 4 in turn,
     * and area 3 feeds the movie list. A null field stops the method partway, so earlier banners
     * may already be loading when it throws.
     */
    public static final void loadHomeSections(KidsActivity kidsActivity) {
        String kidsArea1 = kidsActivity.kidsArea1;
        if (kidsArea1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea1");
            throw null;
        }
        // The ID is stored before the banner loads, so the selection is set even while the image
        // request is still pending.
        kidsActivity.selectedArea1 = kidsArea1;
        Picasso imageLoader = Picasso.get();
        String kidsArea1Banner = kidsActivity.kidsArea1Banner;
        if (kidsArea1Banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea1Banner");
            throw null;
        }
        // Picasso fetches the URL and sets the bitmap on the ImageView itself, so this method does
        // not wait for the image.
        RequestCreator imageLoaderLoad = imageLoader.load(kidsArea1Banner);
        ImageView imageView = kidsActivity.bannerFeaturedImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerFeaturedImg");
            throw null;
        }
        imageLoaderLoad.into(imageView);
        // Area 2_1 goes to banner1; 2_2, 2_3 and 2_4 follow in the same pattern onto banners 2, 3
        // and 4.
        String kidsArea2_1 = kidsActivity.kidsArea2_1;
        if (kidsArea2_1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_1");
            throw null;
        }
        kidsActivity.selectedArea2_1 = kidsArea2_1;
        Picasso imageLoader2 = Picasso.get();
        String kidsArea2_1Banner = kidsActivity.kidsArea2_1Banner;
        if (kidsArea2_1Banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_1Banner");
            throw null;
        }
        RequestCreator imageLoaderLoad2 = imageLoader2.load(kidsArea2_1Banner);
        ImageView imageView2 = kidsActivity.banner1Image;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageLoaderLoad2.into(imageView2);
        String kidsArea2_2 = kidsActivity.kidsArea2_2;
        if (kidsArea2_2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_2");
            throw null;
        }
        kidsActivity.selectedArea2_2 = kidsArea2_2;
        Picasso imageLoader3 = Picasso.get();
        String kidsArea2_2Banner = kidsActivity.kidsArea2_2Banner;
        if (kidsArea2_2Banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_2Banner");
            throw null;
        }
        RequestCreator imageLoaderLoad3 = imageLoader3.load(kidsArea2_2Banner);
        ImageView imageView3 = kidsActivity.banner2Image;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageLoaderLoad3.into(imageView3);
        String kidsArea2_3 = kidsActivity.kidsArea2_3;
        if (kidsArea2_3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_3");
            throw null;
        }
        kidsActivity.selectedArea2_3 = kidsArea2_3;
        Picasso imageLoader4 = Picasso.get();
        String kidsArea2_3Banner = kidsActivity.kidsArea2_3Banner;
        if (kidsArea2_3Banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_3Banner");
            throw null;
        }
        RequestCreator imageLoaderLoad4 = imageLoader4.load(kidsArea2_3Banner);
        ImageView imageView4 = kidsActivity.banner3Image;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageLoaderLoad4.into(imageView4);
        String kidsArea2_4 = kidsActivity.kidsArea2_4;
        if (kidsArea2_4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_4");
            throw null;
        }
        kidsActivity.selectedArea2_4 = kidsArea2_4;
        Picasso imageLoader5 = Picasso.get();
        String kidsArea2_4Banner = kidsActivity.kidsArea2_4Banner;
        if (kidsArea2_4Banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_4Banner");
            throw null;
        }
        RequestCreator imageLoaderLoad5 = imageLoader5.load(kidsArea2_4Banner);
        ImageView imageView5 = kidsActivity.banner4Image;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        imageLoaderLoad5.into(imageView5);
        // The area 3 list comes from the local database rather than the network: it is a random
        // pick within the category given by kidsArea3Cat.
        MovieDao movieDao = DatabaseClient.getInstance(kidsActivity).getAppDatabase().movieDao();
        String kidsArea3Cat = kidsActivity.kidsArea3Cat;
        if (kidsArea3Cat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        // Asks for movies with a limit of 10 in the parsed category; for kidsArea3Cat "7" the call
        // is getRandoms(10, 7).
        List<Movie> randoms = movieDao.getRandoms(10, Integer.parseInt(kidsArea3Cat));
        Intrinsics.checkNotNullExpressionValue(randoms, "getInstance(this).appDat\u202610, kidsArea3Cat.toInt())");
        kidsActivity.randomMovies = randoms;
        RecyclerView recyclerView = (RecyclerView) kidsActivity.findViewById(R.id.area3MoviesList);
        // A horizontal, non-reversed layout shows the movies as one row that scrolls sideways. The
        // same manager instance is given both to the RecyclerView and to the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(kidsActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every row shares the activity's single itemClickListener, so taps on list items go to
        // the listener built with tag 0.
        recyclerView.setAdapter(new ContentAdapter(kidsActivity.randomMovies, linearLayoutManager, kidsActivity.itemClickListener, 2));
    }
}
