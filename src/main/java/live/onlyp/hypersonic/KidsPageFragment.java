package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieDao;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class KidsPageFragment extends androidx.fragment.app.r {
   public String kidsArea2_3Value;
   public String kidsArea1Banner;
   public String kidsArea1Value;
   public String kidsArea1;
   public String kidsArea2_1Value;
   public Context appContext;
   public String kidsArea2_4Banner;
   public FrameLayout banner4Layout;
   public ImageView banner3Image;
   public List randomMovies;
   public ImageView bannerFeaturedImage;
   public ImageView banner1Image;
   public FrameLayout banner1Layout;
   public TextView homeMessageView;
   public String kidsArea2_1Banner;
   public String kidsArea2_3;
   public View rootView;
   public String kidsArea2_1;
   public FrameLayout banner2Layout;
   public String kidsArea3Category;
   public static final int initialPosition = 0;
   public String kidsArea2_2;
   public String kidsArea2_2Value;
   public String kidsArea2_3Banner;
   public String kidsArea2_4;
   public FrameLayout bannerFeaturedLayout;
   public String kidsArea2_4Value;
   public ImageView banner4Image;
   public String kidsArea2_2Banner;
   public ImageView banner2Image;
   public final FeaturedClickListener itemListener;
   public FrameLayout banner3Layout;

   public KidsPageFragment() {
      this.randomMovies = v.p_2.y(new Movie());
      this.itemListener = new FeaturedClickListener(this, 5);
   }

   public static final void bindContent(KidsPageFragment fragment) {
      String area1 = fragment.kidsArea1;
      if(area1 == null) {
         m6.l_2.j0("kidsArea1");
         throw null;
      }
      fragment.kidsArea1Value = area1;
      t7.y loader1 = t7.y.d();
      String area1Banner = fragment.kidsArea1Banner;
      if(area1Banner == null) {
         m6.l_2.j0("kidsArea1Banner");
         throw null;
      }
      t7.e0_2 request1 = loader1.e(area1Banner);
      ImageView featuredImage = fragment.bannerFeaturedImage;
      if(featuredImage == null) {
         m6.l_2.j0("bannerFeaturedImg");
         throw null;
      }
      request1.a(featuredImage);

      String area2_1 = fragment.kidsArea2_1;
      if(area2_1 == null) {
         m6.l_2.j0("kidsArea2_1");
         throw null;
      }
      fragment.kidsArea2_1Value = area2_1;
      t7.y loader2 = t7.y.d();
      String area2_1Banner = fragment.kidsArea2_1Banner;
      if(area2_1Banner == null) {
         m6.l_2.j0("kidsArea2_1Banner");
         throw null;
      }
      t7.e0_2 request2 = loader2.e(area2_1Banner);
      ImageView image1 = fragment.banner1Image;
      if(image1 == null) {
         m6.l_2.j0("");
         throw null;
      }
      request2.a(image1);

      String area2_2 = fragment.kidsArea2_2;
      if(area2_2 == null) {
         m6.l_2.j0("kidsArea2_2");
         throw null;
      }
      fragment.kidsArea2_2Value = area2_2;
      t7.y loader3 = t7.y.d();
      String area2_2Banner = fragment.kidsArea2_2Banner;
      if(area2_2Banner == null) {
         m6.l_2.j0("kidsArea2_2Banner");
         throw null;
      }
      t7.e0_2 request3 = loader3.e(area2_2Banner);
      ImageView image2 = fragment.banner2Image;
      if(image2 == null) {
         m6.l_2.j0("");
         throw null;
      }
      request3.a(image2);

      String area2_3 = fragment.kidsArea2_3;
      if(area2_3 == null) {
         m6.l_2.j0("kidsArea2_3");
         throw null;
      }
      fragment.kidsArea2_3Value = area2_3;
      t7.y loader4 = t7.y.d();
      String area2_3Banner = fragment.kidsArea2_3Banner;
      if(area2_3Banner == null) {
         m6.l_2.j0("kidsArea2_3Banner");
         throw null;
      }
      t7.e0_2 request4 = loader4.e(area2_3Banner);
      ImageView image3 = fragment.banner3Image;
      if(image3 == null) {
         m6.l_2.j0("");
         throw null;
      }
      request4.a(image3);

      String area2_4 = fragment.kidsArea2_4;
      if(area2_4 == null) {
         m6.l_2.j0("kidsArea2_4");
         throw null;
      }
      fragment.kidsArea2_4Value = area2_4;
      t7.y loader5 = t7.y.d();
      String area2_4Banner = fragment.kidsArea2_4Banner;
      if(area2_4Banner == null) {
         m6.l_2.j0("kidsArea2_4Banner");
         throw null;
      }
      t7.e0_2 request5 = loader5.e(area2_4Banner);
      ImageView image4 = fragment.banner4Image;
      if(image4 == null) {
         m6.l_2.j0("");
         throw null;
      }
      request5.a(image4);

      Context context = fragment.appContext;
      if(context == null) {
         m6.l_2.j0("applicationContext");
         throw null;
      }
      MovieDao movieDao = DatabaseClient.getInstance(context).getAppDatabase().movieDao();
      String category = fragment.kidsArea3Category;
      if(category == null) {
         m6.l_2.j0("");
         throw null;
      }
      List<Movie> randoms = movieDao.getRandoms(10, Integer.parseInt(category));
      m6.l_2.k(randoms, "getInstance(applicationC\u202610, kidsArea3Cat.toInt())");
      fragment.randomMovies = randoms;
      View root = fragment.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      RecyclerView moviesList = (RecyclerView)root.findViewById(R.id.area3MoviesList);
      if(fragment.appContext == null) {
         m6.l_2.j0("applicationContext");
         throw null;
      }
      LinearLayoutManager layoutManager = new LinearLayoutManager(0);
      moviesList.setLayoutManager(layoutManager);
      List movies = fragment.randomMovies;
      FeaturedClickListener listener = fragment.itemListener;
      moviesList.setAdapter(new ContentAdapter(movies, layoutManager, listener, 2));
   }

   public final void openItem(String target) {
      Intent intent;
      String idText;
      String extraKey;
      // the first two characters select the kind of target, the rest is its id
      if(s8.j_2.N0(target, "", false)) {
         Context context = this.appContext;
         if(context == null) {
            m6.l_2.j0("applicationContext");
            throw null;
         }
         intent = new Intent(context, MovieCategoriesActivity.class);
         idText = target.substring(2);
         m6.l_2.k(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = "category_id";
      } else if(s8.j_2.N0(target, "", false)) {
         Context context = this.appContext;
         if(context == null) {
            m6.l_2.j0("applicationContext");
            throw null;
         }
         intent = new Intent(context, SeriesCategoriesActivity.class);
         idText = target.substring(2);
         m6.l_2.k(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = "category_id";
      } else if(s8.j_2.N0(target, "", false)) {
         Context context = this.appContext;
         if(context == null) {
            m6.l_2.j0("applicationContext");
            throw null;
         }
         intent = new Intent(context, MovieActivity.class);
         idText = target.substring(2);
         m6.l_2.k(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = MovieActivity.EXTRA_MOVIE_NUM;
      } else {
         if(!s8.j_2.N0(target, "", false)) {
            return;
         }

         Context context = this.appContext;
         if(context == null) {
            m6.l_2.j0("applicationContext");
            throw null;
         }
         intent = new Intent(context, SeriesActivity.class);
         idText = target.substring(2);
         m6.l_2.k(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = SeriesActivity.EXTRA_SERIES_ID;
      }

      intent.putExtra(extraKey, Integer.parseInt(idText));
      this.L(intent);
   }

   @Override
   public final void t(Bundle savedInstanceState) {
      super.t(savedInstanceState);
   }

   @Override
   public final View u(LayoutInflater inflater, ViewGroup container) {
      m6.l_2.l(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_kids_page, container, false);
      m6.l_2.k(view, "inflater.inflate(R.layou\u2026s_page, container, false)");
      this.rootView = view;
      Context context = view.getContext();
      m6.l_2.k(context, "rootView.context");
      this.appContext = context;

      View root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      View found = root.findViewById(R.id.homeMessage);
      m6.l_2.k(found, "rootView.findViewById(R.id.homeMessage)");
      this.homeMessageView = (TextView)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.bannerFeatured);
      m6.l_2.k(found, "rootView.findViewById(R.id.bannerFeatured)");
      this.bannerFeaturedLayout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.bannerFeaturedImg);
      m6.l_2.k(found, "rootView.findViewById(R.id.bannerFeaturedImg)");
      this.bannerFeaturedImage = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner1);
      m6.l_2.k(found, "rootView.findViewById(R.id.banner1)");
      this.banner1Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner1Img);
      m6.l_2.k(found, "");
      this.banner1Image = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner2);
      m6.l_2.k(found, "rootView.findViewById(R.id.banner2)");
      this.banner2Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner2Img);
      m6.l_2.k(found, "");
      this.banner2Image = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner3);
      m6.l_2.k(found, "rootView.findViewById(R.id.banner3)");
      this.banner3Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner3Img);
      m6.l_2.k(found, "");
      this.banner3Image = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner4);
      m6.l_2.k(found, "rootView.findViewById(R.id.banner4)");
      this.banner4Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner4Img);
      m6.l_2.k(found, "");
      this.banner4Image = (ImageView)found;

      View target = this.bannerFeaturedImage;
      if(target == null) {
         m6.l_2.j0("bannerFeaturedImg");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.bannerFeaturedLayout;
      if(target == null) {
         m6.l_2.j0("bannerFeatured");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 0));

      target = this.banner1Image;
      if(target == null) {
         m6.l_2.j0("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner1Layout;
      if(target == null) {
         m6.l_2.j0("banner1");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 1));

      target = this.banner2Image;
      if(target == null) {
         m6.l_2.j0("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner2Layout;
      if(target == null) {
         m6.l_2.j0("banner2");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 2));

      target = this.banner3Image;
      if(target == null) {
         m6.l_2.j0("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner3Layout;
      if(target == null) {
         m6.l_2.j0("banner3");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 3));

      target = this.banner4Image;
      if(target == null) {
         m6.l_2.j0("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner4Layout;
      if(target == null) {
         m6.l_2.j0("banner4");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 4));

      TextView messageView = this.homeMessageView;
      if(messageView == null) {
         m6.l_2.j0("homeMessage");
         throw null;
      }
      Context activity = this.g();
      String message = "";
      if(activity != null) {
         SharedPreferences preferences = activity.getSharedPreferences("IPTVHypersonicData", 0);
         if(preferences != null) {
            String stored = preferences.getString("homeMessage", "");
            if(stored != null) {
               message = stored;
            }
         }
      }

      messageView.setText(message);
      (new OkHttpClient()).newCall((new Request.Builder()).url(StaticLoader.SCAPP() + "recommended/" + this.n().getString(R.string.app_key)).build()).enqueue(new androidx.fragment.app.l_2(1, this));
      View result = this.rootView;
      if(result == null) {
         m6.l_2.j0("rootView");
         throw null;
      }
      return result;
   }
}
