/*
 * Search screen: reads an optional initial query from its arguments, inflates the layout and wires
 * the text field and search button. Two ItemClickListener instances, type 0 for movies and type 1
 * for series, are built once in the constructor and kept in final fields for result rows. They
 * index into the movies and series lists, which must be filled before any row can be clicked. The
 * button's click goes to a ScreenClickListener built with code 11 and this fragment.
 */
package live.onlyp.hypersonic;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import listeners.ScreenClickListener;
import live.onlyp.hmspdp.R;
import strings.StringDecoder;

public class SearchFragment extends androidx.fragment.app.Fragment {
   public static final String QUERY_KEY = StringDecoder.decode(new byte[]{});
   public final ItemClickListener movieClickListener;
   public List movies;
   public String query;
   public final ItemClickListener seriesClickListener;
   public List series;
   public EditText searchEdit;
   public View rootView;

   public SearchFragment() {
      ItemClickListener listener = new ItemClickListener(this, 0);
      this.movieClickListener = listener;
      listener = new ItemClickListener(this, 1);
      this.seriesClickListener = listener;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      BaseBundle arguments = getArguments();
      // Arguments are optional; without them query stays null.
      if (arguments != null) {
         this.query = arguments.getString(QUERY_KEY);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_search, group, false);
      EditText editText = (EditText)this.rootView.findViewById(R.id.edittext_search);
      this.searchEdit = editText;
      Button button = (Button)this.rootView.findViewById(R.id.button_search);
      SearchEditorActionListener editorListener = new SearchEditorActionListener(button);
      // The editor listener only moves focus to the button, so an IME search or Enter key leaves
      // the user on the button, which must then be clicked.
      this.searchEdit.setOnEditorActionListener(editorListener);
      ScreenClickListener clickListener = new ScreenClickListener(11, this);
      button.setOnClickListener(clickListener);
      return this.rootView;
   }
}
