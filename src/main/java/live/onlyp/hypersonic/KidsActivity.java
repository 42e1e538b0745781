package live.onlyp.hypersonic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieDao;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class KidsActivity extends e.n_2 {
    public static final int MAX_AREA_COUNT = 0;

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

    public List<Movie> randomMovies;
    public String selectedArea1;
    public String selectedArea2_1;
    public String selectedArea2_2;
    public String selectedArea2_3;
    public String selectedArea2_4;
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
    public String kidsArea3Cat;

    public final KidsClickListener itemClickListener;

    public KidsActivity() {
        this.randomMovies = v.p_2.y(new Movie());
        this.itemClickListener = new KidsClickListener(this, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kids);

        View viewFindViewById = findViewById(R.id.homeButton);
        m6.l_2.k(viewFindViewById, "findViewById(R.id.homeButton)");
        this.homeButton = (Button) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.featuredButton);
        m6.l_2.k(viewFindViewById2, "findViewById(R.id.featuredButton)");
        this.featuredButton = (Button) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.channelsButton);
        m6.l_2.k(viewFindViewById3, "findViewById(R.id.channelsButton)");
        this.channelsButton = (Button) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.moviesButton);
        m6.l_2.k(viewFindViewById4, "findViewById(R.id.moviesButton)");
        this.moviesButton = (Button) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.seriesButton);
        m6.l_2.k(viewFindViewById5, "findViewById(R.id.seriesButton)");
        this.seriesButton = (Button) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.bannerFeatured);
        m6.l_2.k(viewFindViewById6, "findViewById(R.id.bannerFeatured)");
        this.bannerFeaturedLayout = (FrameLayout) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.bannerFeaturedImg);
        m6.l_2.k(viewFindViewById7, "findViewById(R.id.bannerFeaturedImg)");
        this.bannerFeaturedImage = (ImageView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.banner1);
        m6.l_2.k(viewFindViewById8, "findViewById(R.id.banner1)");
        this.banner1Layout = (FrameLayout) viewFindViewById8;
        View viewFindViewById9 = findViewById(R.id.banner1Img);
        m6.l_2.k(viewFindViewById9, "");
        this.banner1Image = (ImageView) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.banner2);
        m6.l_2.k(viewFindViewById10, "findViewById(R.id.banner2)");
        this.banner2Layout = (FrameLayout) viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.banner2Img);
        m6.l_2.k(viewFindViewById11, "");
        this.banner2Image = (ImageView) viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.banner3);
        m6.l_2.k(viewFindViewById12, "findViewById(R.id.banner3)");
        this.banner3Layout = (FrameLayout) viewFindViewById12;
        View viewFindViewById13 = findViewById(R.id.banner3Img);
        m6.l_2.k(viewFindViewById13, "");
        this.banner3Image = (ImageView) viewFindViewById13;
        View viewFindViewById14 = findViewById(R.id.banner4);
        m6.l_2.k(viewFindViewById14, "findViewById(R.id.banner4)");
        this.banner4Layout = (FrameLayout) viewFindViewById14;
        View viewFindViewById15 = findViewById(R.id.banner4Img);
        m6.l_2.k(viewFindViewById15, "");
        this.banner4Image = (ImageView) viewFindViewById15;
        Button button = this.homeButton;
        if (button == null) {
            m6.l_2.j0("homeButton");
            throw null;
        }
        button.setOnClickListener(new KidsClickListener(this, 1));
        Button button2 = this.featuredButton;
        if (button2 == null) {
            m6.l_2.j0("featuredButton");
            throw null;
        }
        button2.setOnClickListener(new KidsClickListener(this, 3));
        Button button3 = this.channelsButton;
        if (button3 == null) {
            m6.l_2.j0("channelsButton");
            throw null;
        }
        button3.setOnClickListener(new KidsClickListener(this, 4));
        Button button4 = this.moviesButton;
        if (button4 == null) {
            m6.l_2.j0("moviesButton");
            throw null;
        }
        button4.setOnClickListener(new KidsClickListener(this, 5));
        Button button5 = this.seriesButton;
        if (button5 == null) {
            m6.l_2.j0("seriesButton");
            throw null;
        }
        button5.setOnClickListener(new KidsClickListener(this, 6));
        Button button6 = this.seriesButton;
        if (button6 == null) {
            m6.l_2.j0("seriesButton");
            throw null;
        }
        button6.setOnClickListener(new KidsClickListener(this, 7));
        ImageView imageView = this.bannerFeaturedImage;
        if (imageView != null) {
            imageView.setClipToOutline(true);
        } else {
            m6.l_2.j0("bannerFeaturedImg");
            throw null;
        }
        FrameLayout frameLayout = this.bannerFeaturedLayout;
        if (frameLayout == null) {
            m6.l_2.j0("bannerFeatured");
            throw null;
        }
        frameLayout.setOnClickListener(new KidsClickListener(this, 8));
        ImageView imageView2 = this.banner1Image;
        if (imageView2 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageView2.setClipToOutline(true);
        FrameLayout frameLayout2 = this.banner1Layout;
        if (frameLayout2 == null) {
            m6.l_2.j0("banner1");
            throw null;
        }
        frameLayout2.setOnClickListener(new KidsClickListener(this, 9));
        ImageView imageView3 = this.banner2Image;
        if (imageView3 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageView3.setClipToOutline(true);
        FrameLayout frameLayout3 = this.banner2Layout;
        if (frameLayout3 == null) {
            m6.l_2.j0("banner2");
            throw null;
        }
        frameLayout3.setOnClickListener(new KidsClickListener(this, 10));
        ImageView imageView4 = this.banner3Image;
        if (imageView4 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageView4.setClipToOutline(true);
        FrameLayout frameLayout4 = this.banner3Layout;
        if (frameLayout4 == null) {
            m6.l_2.j0("banner3");
            throw null;
        }
        frameLayout4.setOnClickListener(new KidsClickListener(this,11));
        ImageView imageView5 = this.banner4Image;
        if (imageView5 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageView5.setClipToOutline(true);
        FrameLayout frameLayout5 = this.banner4Layout;
        if (frameLayout5 == null) {
            m6.l_2.j0("banner4");
            throw null;
        }
        frameLayout5.setOnClickListener(new KidsClickListener(this, 2));
        new OkHttpClient().newCall(new Request.Builder().url(StaticLoader.SCAPP() + "recommended/" + getResources().getString(R.string.app_key)).build()).enqueue(new androidx.fragment.app.l_2(0, this));
    }

    public final void openItem(String str) {
        Intent intent;
        int i2;
        if (s8.j_2.N0(str, "", false)) {
            intent = new Intent(getApplicationContext(), (Class<?>) MovieCategoriesActivity.class);
        } else if (s8.j_2.N0(str, "", false)) {
            intent = new Intent(getApplicationContext(), (Class<?>) SeriesCategoriesActivity.class);
        } else if (s8.j_2.N0(str, "", false)) {
            intent = new Intent(getApplicationContext(), (Class<?>) MovieActivity.class);
            String strSubstring = str.substring(2);
            m6.l_2.k(strSubstring, "this as java.lang.String).substring(startIndex)");
            i2 = Integer.parseInt(strSubstring);
            intent.putExtra(MovieActivity.EXTRA_MOVIE_ID, i2);
            startActivity(intent);
            return;
        } else if (s8.j_2.N0(str, "", false)) {
            intent = new Intent(getApplicationContext(), (Class<?>) SeriesActivity.class);
            String strSubstring2 = str.substring(2);
            m6.l_2.k(strSubstring2, "this as java.lang.String).substring(startIndex)");
            i2 = Integer.parseInt(strSubstring2);
            intent.putExtra(SeriesActivity.EXTRA_SERIES_ID, i2);
            startActivity(intent);
            return;
        } else {
            return;
        }
        String strSubstring = str.substring(2);
        m6.l_2.k(strSubstring, "this as java.lang.String).substring(startIndex)");
        i2 = Integer.parseInt(strSubstring);
        intent.putExtra("category_id", i2);
        startActivity(intent);
    }

    public static final void loadHomeSections(KidsActivity kidsActivity) {
        String kidsArea1 = kidsActivity.kidsArea1;
        if (kidsArea1 == null) {
            m6.l_2.j0("kidsArea1");
            throw null;
        }
        kidsActivity.selectedArea1 = kidsArea1;
        t7.y imageLoader = t7.y.d();
        String kidsArea1Banner = kidsActivity.kidsArea1Banner;
        if (kidsArea1Banner == null) {
            m6.l_2.j0("kidsArea1Banner");
            throw null;
        }
        t7.e0_2 imageLoaderLoad = imageLoader.e(kidsArea1Banner);
        ImageView imageView = kidsActivity.bannerFeaturedImage;
        if (imageView == null) {
            m6.l_2.j0("bannerFeaturedImg");
            throw null;
        }
        imageLoaderLoad.a(imageView);
        String kidsArea2_1 = kidsActivity.kidsArea2_1;
        if (kidsArea2_1 == null) {
            m6.l_2.j0("kidsArea2_1");
            throw null;
        }
        kidsActivity.selectedArea2_1 = kidsArea2_1;
        t7.y imageLoader2 = t7.y.d();
        String kidsArea2_1Banner = kidsActivity.kidsArea2_1Banner;
        if (kidsArea2_1Banner == null) {
            m6.l_2.j0("kidsArea2_1Banner");
            throw null;
        }
        t7.e0_2 imageLoaderLoad2 = imageLoader2.e(kidsArea2_1Banner);
        ImageView imageView2 = kidsActivity.banner1Image;
        if (imageView2 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageLoaderLoad2.a(imageView2);
        String kidsArea2_2 = kidsActivity.kidsArea2_2;
        if (kidsArea2_2 == null) {
            m6.l_2.j0("kidsArea2_2");
            throw null;
        }
        kidsActivity.selectedArea2_2 = kidsArea2_2;
        t7.y imageLoader3 = t7.y.d();
        String kidsArea2_2Banner = kidsActivity.kidsArea2_2Banner;
        if (kidsArea2_2Banner == null) {
            m6.l_2.j0("kidsArea2_2Banner");
            throw null;
        }
        t7.e0_2 imageLoaderLoad3 = imageLoader3.e(kidsArea2_2Banner);
        ImageView imageView3 = kidsActivity.banner2Image;
        if (imageView3 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageLoaderLoad3.a(imageView3);
        String kidsArea2_3 = kidsActivity.kidsArea2_3;
        if (kidsArea2_3 == null) {
            m6.l_2.j0("kidsArea2_3");
            throw null;
        }
        kidsActivity.selectedArea2_3 = kidsArea2_3;
        t7.y imageLoader4 = t7.y.d();
        String kidsArea2_3Banner = kidsActivity.kidsArea2_3Banner;
        if (kidsArea2_3Banner == null) {
            m6.l_2.j0("kidsArea2_3Banner");
            throw null;
        }
        t7.e0_2 imageLoaderLoad4 = imageLoader4.e(kidsArea2_3Banner);
        ImageView imageView4 = kidsActivity.banner3Image;
        if (imageView4 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageLoaderLoad4.a(imageView4);
        String kidsArea2_4 = kidsActivity.kidsArea2_4;
        if (kidsArea2_4 == null) {
            m6.l_2.j0("kidsArea2_4");
            throw null;
        }
        kidsActivity.selectedArea2_4 = kidsArea2_4;
        t7.y imageLoader5 = t7.y.d();
        String kidsArea2_4Banner = kidsActivity.kidsArea2_4Banner;
        if (kidsArea2_4Banner == null) {
            m6.l_2.j0("kidsArea2_4Banner");
            throw null;
        }
        t7.e0_2 imageLoaderLoad5 = imageLoader5.e(kidsArea2_4Banner);
        ImageView imageView5 = kidsActivity.banner4Image;
        if (imageView5 == null) {
            m6.l_2.j0("");
            throw null;
        }
        imageLoaderLoad5.a(imageView5);
        MovieDao movieDao = DatabaseClient.getInstance(kidsActivity).getAppDatabase().movieDao();
        String kidsArea3Cat = kidsActivity.kidsArea3Cat;
        if (kidsArea3Cat == null) {
            m6.l_2.j0("");
            throw null;
        }
        List<Movie> randoms = movieDao.getRandoms(10, Integer.parseInt(kidsArea3Cat));
        m6.l_2.k(randoms, "getInstance(this).appDat\u202610, kidsArea3Cat.toInt())");
        kidsActivity.randomMovies = randoms;
        RecyclerView recyclerView = (RecyclerView) kidsActivity.findViewById(R.id.area3MoviesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ContentAdapter(kidsActivity.randomMovies, linearLayoutManager, kidsActivity.itemClickListener, 2));
    }
}
