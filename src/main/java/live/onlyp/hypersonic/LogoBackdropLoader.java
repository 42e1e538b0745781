/*
 * Loads a TMDB image into MainActivity's featuredMovieLogo with Picasso, using
 * StaticLoader.TMDBORIG() as the URL prefix. Kinds 0 and 1 use the first logo's file path and any
 * other kind uses the first backdrop's. Only index 0 is read, so an empty list throws
 * IndexOutOfBoundsException. Because Picasso's into must be called on the main thread, this
 * Runnable has to run there.
 */
package live.onlyp.hypersonic;

import com.squareup.picasso.Picasso;

import live.onlyp.hypersonic.apiservices.TMDBBackdropEntry;
import live.onlyp.hypersonic.apiservices.TMDBImagesResponseAPI;
import live.onlyp.hypersonic.apiservices.TMDBLogoEntry;

public final class LogoBackdropLoader implements Runnable {
   /**
    * Chooses between the logo list (0 or 1) and the backdrop list (any other value).
    */
   public final int kind;
   public final TMDBImagesResponseAPI images;
   public final MainActivity activity;

   public LogoBackdropLoader(MainActivity activity, TMDBImagesResponseAPI images, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.images = images;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      TMDBImagesResponseAPI images = this.images;
      MainActivity activity = this.activity;
      switch(kind) {
      case 0:
         Picasso.get().load(StaticLoader.TMDBORIG() + ((TMDBLogoEntry)images.getLogos().get(0)).getFile_path()).into(activity.featuredMovieLogo);
         return;
      case 1:
         Picasso.get().load(StaticLoader.TMDBORIG() + ((TMDBLogoEntry)images.getLogos().get(0)).getFile_path()).into(activity.featuredMovieLogo);
         return;
      default:
         // no logo available, fall back to the first backdrop
         Picasso.get().load(StaticLoader.TMDBORIG() + ((TMDBBackdropEntry)images.getBackdrops().get(0)).getFile_path()).into(activity.featuredMovieLogo);
      }
   }
}
