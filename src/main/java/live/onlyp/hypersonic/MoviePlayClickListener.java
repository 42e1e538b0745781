/*
 * Click handler with two roles: type 0 is the play button on a movie screen, any other type
 * reloads a movie category grid. Playing first records the movie as watched for the active profile
 * if no record exists, then either builds a stream URL from encrypted preference values and hands
 * it to an external player, or opens MediaPlayerActivity, offering to resume when a saved position
 * exists. The category branch loads favorites or one category's movies from the database, may
 * reverse them, and binds a fresh five-column adapter.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;

import app.ui.ClickHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedMovie;
import security.AesCipher;
import security.KeyStoreHelper;
import strings.StringDecoder;

public final class MoviePlayClickListener implements View.OnClickListener {
   public final int type;
   public final Object owner;
   /**
    * In type 0 flag chooses the external player; in the category branch it asks for the loaded
    * list to be reversed.
    */
   public final boolean flag;
   public final Object extra;

   public MoviePlayClickListener(Object owner, boolean flag, Object extra, int type) {
      this.type = type;
      this.owner = owner;
      this.flag = flag;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         MovieActivity activity = (MovieActivity)this.owner;
         SharedPreferences preferences = (SharedPreferences)this.extra;
         // The record is read before any insert, so on a first play watched stays null even after
         // the insert below and the resume prompt is skipped.
         WatchedMovie watched = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase()
                 .watchedMovieDao().getOne(activity.movie.getStreamId(), activity.activeProfile);
         if (watched == null) {
            // Any failure while inserting is caught and dropped, so playback goes ahead whether or
            // not the watched record was written.
            try {
               WatchedMovie movie = new WatchedMovie();
               movie.setMovieId(activity.movie.getStreamId());
               movie.setWatched(true);
               movie.setTimestamp(System.currentTimeMillis());
               movie.setProfile(activity.activeProfile);
               DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase()
                       .watchedMovieDao().insert(movie);
            } catch (Exception ex) {
            }
         }

         if (this.flag) {
            // Open the stream in an external player through a VIEW intent.
            KeyStoreHelper keyStore = new KeyStoreHelper(activity.getApplicationContext());
            // Same key store steps as the account screen: the key is created if absent, then
            // fetched to decrypt the three stored values.
            if (!keyStore.hasKey()) {
               keyStore.createKey(StringDecoder.decode(new byte[]{}));
            }

            SecretKey key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
            AesCipher cipher = new AesCipher();
            String encryptedPrefix = preferences.getString(StringDecoder.decode(new byte[]{}), null);
            String encryptedFirst = preferences.getString(StringDecoder.decode(new byte[]{}), null);
            String encryptedSecond = preferences.getString(StringDecoder.decode(new byte[]{}), null);
            // If any of the three values is missing, nothing happens at all: no intent starts and
            // no message appears.
            if (encryptedPrefix != null && encryptedFirst != null && encryptedSecond != null) {
               String urlPrefix = cipher.decrypt(encryptedPrefix, key);
               String firstSegment = cipher.decrypt(encryptedFirst, key);
               String secondSegment = cipher.decrypt(encryptedSecond, key);
               // The URL joins the decrypted prefix, the two decrypted segments, the stream id and
               // the container extension, with a fixed string between each pair.
               String url = android.support.v4.media.StringConcat.builder(urlPrefix)
                       .append(StringDecoder.decode(new byte[]{})).append(firstSegment)
                       .append(StringDecoder.decode(new byte[]{})).append(secondSegment)
                       .append(StringDecoder.decode(new byte[]{})).append(activity.movie.getStreamId())
                       .append(StringDecoder.decode(new byte[]{})).append(activity.movie.getContainerExtension()).toString();
               // The intent names no component, so Android picks an app that handles VIEW for this
               // URI and MIME type; if none exists startActivity throws ActivityNotFoundException,
               // which is caught and shown as a short toast.
               Intent intent = new Intent("android.intent.action.VIEW");
               intent.setDataAndType(Uri.parse(url), StringDecoder.decode(new byte[]{}));
               try {
                  activity.startActivity(intent);
               } catch (Exception ex) {
                  Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
               }
            }
         } else {
            Context applicationContext = activity.getApplicationContext();
            Intent intent = new Intent(applicationContext, MediaPlayerActivity.class);
            intent.putExtra("media_type", StringDecoder.decode(new byte[]{}));
            intent.putExtra("media_title", activity.movie.getName());
            intent.putExtra("stream_id", String.valueOf(activity.movie.getStreamId()));
            intent.putExtra("container_extension", String.valueOf(activity.movie.getContainerExtension()));
            // A position of zero counts as no saved progress, so the player starts at once; a
            // first play also lands here because watched was read before the insert.
            if (watched != null && watched.getCurrentPosition() != 0L) {
               // Offer to resume from the saved playback position.
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity).setTitle("Voc\u00ea acessou este filme antes");
               builder.setMessage("Deseja continuar assistindo de onde parou?");
               builder.setCancelable(true);
               // Choosing "Sim" starts the player with the saved position added by
               // DialogActionListener type 0; the positive button is focused so a remote's select
               // key confirms resuming.
               builder.setPositiveButton("Sim", new DialogActionListener(activity, intent, watched, 0));
               builder.setNegativeButton("", new UnlockDialogClickListener(activity, 2, intent));
               builder.show().getButton(-1).requestFocus();
            } else {
               activity.startActivity(intent);
            }
         }

         return;
      }
      default: {
         // The default branch expects a MovieCategoryFragment as owner and its root view as extra;
         // a category id of 0 in the fragment's arguments selects the favorites list.
         MovieCategoryFragment fragment = (MovieCategoryFragment)this.owner;
         View root = (View)this.extra;
         BaseBundle arguments = fragment.getArguments();
         String categoryKey = MovieCategoryFragment.categoryIdKey;
         int categoryId = arguments.getInt(categoryKey);
         ClickHandler itemListener = fragment.itemListener;
         RecyclerView moviesList;
         ContentAdapter adapter;
         if (categoryId == 0) {
            // Favorites come ordered by the fragment's sortOrder; the list is also stored in
            // fragment.movies, which the reversals and the adapter below all share.
            List movies = fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteMovieDao()
                    .getAllWithData(fragment.sortOrder);
            if (this.flag) {
               Collections.reverse(movies);
            }

            // Worked case: with flag true and initialLoad true the list is reversed twice and ends
            // in database order. initialLoad flips on every call, so with flag false successive
            // reloads alternate between reversed and database order.
            if (fragment.initialLoad) {
               Collections.reverse(fragment.movies);
               fragment.initialLoad = false;
            } else {
               fragment.initialLoad = true;
            }

            moviesList = (RecyclerView)root.findViewById(R.id.moviesList);
            // A new grid manager with five columns and a new adapter are built on each call, so
            // the list is rebound from scratch.
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new ContentAdapter(fragment.movies, manager, itemListener);
         } else {
            // Same steps as the favorites branch, but the movies come from the category whose id
            // is read from the arguments again.
            List movies = fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().movieDao()
                    .getFromCategory(fragment.getArguments().getInt(categoryKey));
            if (this.flag) {
               Collections.reverse(movies);
            }

            if (fragment.initialLoad) {
               Collections.reverse(fragment.movies);
               fragment.initialLoad = false;
            } else {
               fragment.initialLoad = true;
            }

            moviesList = (RecyclerView)root.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new ContentAdapter(fragment.movies, manager, itemListener);
         }

         moviesList.setAdapter(adapter);
         return;
      }
      }
   }
}
