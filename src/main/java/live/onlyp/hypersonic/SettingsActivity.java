/*
 * Shows the settings screen: a list of eight fixed labels through SettingsAdapter, with
 * AccountInfoFragment opened in the detail container as the default pane.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Labels in display order; SettingsAdapter receives this array together with the activity.
     */
    public final String[] settingsItems = {"Dados da Conta", "Loja de Aplicativos", "Player", "Rede", "Trocar senha", "Bloqueios de canais", "Bloqueios de filmes", "Bloqueios de s\u00e9ries"};

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final RecyclerView list = (RecyclerView) findViewById(R.id.settings_list);


        AccountInfoFragment fragment = new AccountInfoFragment();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Runs on every onCreate, including recreation after rotation, so any restored pane is
        // replaced by a new AccountInfoFragment.
        transaction.replace(R.id.setting_detail_container, fragment);
        transaction.commit();

        SettingsAdapter adapter = new SettingsAdapter(this, settingsItems);
        list.setAdapter(adapter);

    }
}
