/*
 * Builds a kids home page from a layout with one featured banner, four smaller banners, a home
 * message and a horizontal movie row. onCreateView inflates the layout, caches the root view, its
 * context and every banner view, gives each banner frame a FeaturedClickListener with index 0 to
 * 4, shows the stored home message and enqueues a RecommendedResponseCallback for the
 * "recommended/" path plus the app key. bindContent fills that skeleton: it copies each kidsArea
 * string into its Value field, loads each banner URL into its image with Picasso, and puts movies
 * from the local database for kidsArea3Category into the row. openItem turns a prefixed target
 * string into an Intent for a category, movie or series screen. The kidsArea strings and banner
 * URLs are not assigned in this class, so they must be set, and onCreateView must have run, before
 * bindContent is called.
 */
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

import androidx.fragment.app.Fragment;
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

public final class KidsPageFragment extends Fragment {
   public String kidsArea2_3Value;
   public String kidsArea1Banner;
   public String kidsArea1Value;
   public String kidsArea1;
   public String kidsArea2_1Value;
   public Context appContext;
   public String kidsArea2_4Banner;
   public FrameLayout banner4Layout;
   public ImageView banner3Image;
   /**
    * Starts as a one-element list holding a blank Movie, so it is never null, and is replaced by
    * bindContent with the database result before being handed to ContentAdapter.
    */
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
   /**
    * Not read anywhere in this class.
    */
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
   /**
    * One listener instance, built with index 5, is shared by every row of the area3 movie list,
    * while the banners get their own listeners with indexes 0 to 4.
    */
   public final FeaturedClickListener itemListener;
   public FrameLayout banner3Layout;

   /**
    * The placeholder list and the shared row listener exist from construction, before any view is
    * created.
    */
   public KidsPageFragment() {
      this.randomMovies = CollectionsKt.listOf(new Movie());
      this.itemListener = new FeaturedClickListener(this, 5);
   }

   /**
    * Works in a fixed order: featured slot, banners 1 to 4, then the movie row. Each null check
    * throws UninitializedPropertyAccessException with the field name, so one unset field stops the
    * method there and leaves every later slot and the row unbound, while earlier Picasso requests
    * have already started.
    */
   public static final void bindContent(KidsPageFragment fragment) {
      String area1 = fragment.kidsArea1;
      if(area1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea1");
         throw null;
      }
      // Each area string is copied unchanged into its Value field; this class never reads the
      // Value fields back.
      fragment.kidsArea1Value = area1;
      Picasso loader1 = Picasso.get();
      String area1Banner = fragment.kidsArea1Banner;
      if(area1Banner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea1Banner");
         throw null;
      }
      // Picasso loads asynchronously, so the image appears later; its into call must happen on the
      // main thread, which makes bindContent a main-thread method.
      RequestCreator request1 = loader1.load(area1Banner);
      ImageView featuredImage = fragment.bannerFeaturedImage;
      if(featuredImage == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bannerFeaturedImg");
         throw null;
      }
      request1.into(featuredImage);

      String area2_1 = fragment.kidsArea2_1;
      if(area2_1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_1");
         throw null;
      }
      fragment.kidsArea2_1Value = area2_1;
      Picasso loader2 = Picasso.get();
      String area2_1Banner = fragment.kidsArea2_1Banner;
      if(area2_1Banner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_1Banner");
         throw null;
      }
      RequestCreator request2 = loader2.load(area2_1Banner);
      ImageView image1 = fragment.banner1Image;
      if(image1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      request2.into(image1);

      String area2_2 = fragment.kidsArea2_2;
      if(area2_2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_2");
         throw null;
      }
      fragment.kidsArea2_2Value = area2_2;
      Picasso loader3 = Picasso.get();
      String area2_2Banner = fragment.kidsArea2_2Banner;
      if(area2_2Banner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_2Banner");
         throw null;
      }
      RequestCreator request3 = loader3.load(area2_2Banner);
      ImageView image2 = fragment.banner2Image;
      if(image2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      request3.into(image2);

      String area2_3 = fragment.kidsArea2_3;
      if(area2_3 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_3");
         throw null;
      }
      fragment.kidsArea2_3Value = area2_3;
      Picasso loader4 = Picasso.get();
      String area2_3Banner = fragment.kidsArea2_3Banner;
      if(area2_3Banner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_3Banner");
         throw null;
      }
      RequestCreator request4 = loader4.load(area2_3Banner);
      ImageView image3 = fragment.banner3Image;
      if(image3 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      request4.into(image3);

      String area2_4 = fragment.kidsArea2_4;
      if(area2_4 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_4");
         throw null;
      }
      fragment.kidsArea2_4Value = area2_4;
      Picasso loader5 = Picasso.get();
      String area2_4Banner = fragment.kidsArea2_4Banner;
      if(area2_4Banner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("kidsArea2_4Banner");
         throw null;
      }
      RequestCreator request5 = loader5.load(area2_4Banner);
      ImageView image4 = fragment.banner4Image;
      if(image4 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      request5.into(image4);

      Context context = fragment.appContext;
      if(context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
         throw null;
      }
      // The DAO is reached through DatabaseClient with the cached context, and the query runs
      // directly on whatever thread called bindContent.
      MovieDao movieDao = DatabaseClient.getInstance(context).getAppDatabase().movieDao();
      String category = fragment.kidsArea3Category;
      if(category == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      // Integer.parseInt requires kidsArea3Category to be a decimal integer: "12" asks for
      // category 12, while a non-numeric or blank value throws NumberFormatException before the
      // row is touched.
      List<Movie> randoms = movieDao.getRandoms(10, Integer.parseInt(category));
      Intrinsics.checkNotNullExpressionValue(randoms, "getInstance(applicationC\u202610, kidsArea3Cat.toInt())");
      // Replacing the field before building the adapter makes the new adapter show the fresh list,
      // not the placeholder.
      fragment.randomMovies = randoms;
      View root = fragment.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      // The row is looked up from the cached root view on each call instead of being kept in a
      // field, so onCreateView must have stored rootView first.
      RecyclerView moviesList = (RecyclerView)root.findViewById(R.id.area3MoviesList);
      if(fragment.appContext == null) {
         Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
         throw null;
      }
      // Horizontal and not reversed, so the first movie of the query result sits at the leading
      // edge.
      LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.appContext, LinearLayoutManager.HORIZONTAL, false);
      moviesList.setLayoutManager(layoutManager);
      List movies = fragment.randomMovies;
      FeaturedClickListener listener = fragment.itemListener;
      // A new adapter and layout manager are installed on every call, so calling bindContent again
      // replaces the row's contents.
      moviesList.setAdapter(new ContentAdapter(movies, layoutManager, listener, 2));
   }

   /**
    * Each branch uses the cached application context and puts the numeric id under its own extra
    * key. Worked trace: a five-character target whose remainder is "42" puts the int 42 into the
    * Intent. A target shorter than two characters throws StringIndexOutOfBoundsException from
    * substring(2), and a non-numeric remainder throws NumberFormatException.
    */
   public final void openItem(String target) {
      Intent intent;
      String idText;
      String extraKey;
      // the first two characters select the kind of target, the rest is its id
      if(StringsKt.startsWith(target, "", false)) {
         Context context = this.appContext;
         if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
         }
         intent = new Intent(context, MovieCategoriesActivity.class);
         idText = target.substring(2);
         Intrinsics.checkNotNullExpressionValue(idText, "this as java.lang.String).substring(startIndex)");
         // Movie and series categories share the "category_id" key, while single movies and series
         // use the keys their activities define.
         extraKey = "category_id";
      } else if(StringsKt.startsWith(target, "", false)) {
         Context context = this.appContext;
         if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
         }
         intent = new Intent(context, SeriesCategoriesActivity.class);
         idText = target.substring(2);
         Intrinsics.checkNotNullExpressionValue(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = "category_id";
      } else if(StringsKt.startsWith(target, "", false)) {
         Context context = this.appContext;
         if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
         }
         intent = new Intent(context, MovieActivity.class);
         idText = target.substring(2);
         Intrinsics.checkNotNullExpressionValue(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = MovieActivity.EXTRA_MOVIE_NUM;
      } else {
         if(!StringsKt.startsWith(target, "", false)) {
            // A target matching none of the prefixes starts nothing.
            return;
         }

         Context context = this.appContext;
         if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
         }
         intent = new Intent(context, SeriesActivity.class);
         idText = target.substring(2);
         Intrinsics.checkNotNullExpressionValue(idText, "this as java.lang.String).substring(startIndex)");
         extraKey = SeriesActivity.EXTRA_SERIES_ID;
      }

      intent.putExtra(extraKey, Integer.parseInt(idText));
      // Fragment.startActivity needs the fragment to be attached to a host, and throws
      // IllegalStateException otherwise.
      this.startActivity(intent);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The root view and its context are stored first because every later lookup here,
      // bindContent and openItem depend on them.
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_kids_page, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026s_page, container, false)");
      this.rootView = view;
      Context context = view.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "rootView.context");
      this.appContext = context;

      View root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      // A missing view id makes findViewById return null, and the next check then throws
      // NullPointerException instead of failing later at the cast.
      View found = root.findViewById(R.id.homeMessage);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.homeMessage)");
      this.homeMessageView = (TextView)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.bannerFeatured);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.bannerFeatured)");
      this.bannerFeaturedLayout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.bannerFeaturedImg);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.bannerFeaturedImg)");
      this.bannerFeaturedImage = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner1);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.banner1)");
      this.banner1Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner1Img);
      Intrinsics.checkNotNullExpressionValue(found, "");
      this.banner1Image = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner2);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.banner2)");
      this.banner2Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner2Img);
      Intrinsics.checkNotNullExpressionValue(found, "");
      this.banner2Image = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner3);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.banner3)");
      this.banner3Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner3Img);
      Intrinsics.checkNotNullExpressionValue(found, "");
      this.banner3Image = (ImageView)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner4);
      Intrinsics.checkNotNullExpressionValue(found, "rootView.findViewById(R.id.banner4)");
      this.banner4Layout = (FrameLayout)found;

      root = this.rootView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      found = root.findViewById(R.id.banner4Img);
      Intrinsics.checkNotNullExpressionValue(found, "");
      this.banner4Image = (ImageView)found;

      View target = this.bannerFeaturedImage;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bannerFeaturedImg");
         throw null;
      }
      // Clipping to the outline keeps the loaded picture inside the view's outline shape, such as
      // rounded corners, rather than drawing past it.
      target.setClipToOutline(true);
      target = this.bannerFeaturedLayout;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bannerFeatured");
         throw null;
      }
      // The click listener goes on the surrounding frame, not the image, so the whole banner area
      // responds. Index 0 marks the featured banner and indexes 1 to 4 the numbered ones.
      target.setOnClickListener(new FeaturedClickListener(this, 0));

      target = this.banner1Image;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner1Layout;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("banner1");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 1));

      target = this.banner2Image;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner2Layout;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("banner2");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 2));

      target = this.banner3Image;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner3Layout;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("banner3");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 3));

      target = this.banner4Image;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("");
         throw null;
      }
      target.setClipToOutline(true);
      target = this.banner4Layout;
      if(target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("banner4");
         throw null;
      }
      target.setOnClickListener(new FeaturedClickListener(this, 4));

      TextView messageView = this.homeMessageView;
      if(messageView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeMessage");
         throw null;
      }
      // The message is read from the "IPTVHypersonicData" preferences under "homeMessage", and
      // falls back to an empty text when the fragment has no activity or the key is absent.
      Context activity = this.getActivity();
      String message = "";
      if(activity != null) {
         SharedPreferences preferences = activity.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
         if(preferences != null) {
            String stored = preferences.getString("homeMessage", "");
            if(stored != null) {
               message = stored;
            }
         }
      }

      messageView.setText(message);
      (new RecommendedResponseCallback(1, this)).enqueue(StaticLoader.SCAPP() + "recommended/" + this.getResources().getString(R.string.app_key));
      View result = this.rootView;
      if(result == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      // The returned view is the same cached rootView that bindContent later searches for the
      // movie row.
      return result;
   }
}
