package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

public class SettingsActivity extends e.n_2 {

    public final String[] settingsItems = {"Dados da Conta", "Loja de Aplicativos", "Player", "Rede", "Trocar senha", "Bloqueios de canais", "Bloqueios de filmes", "Bloqueios de s\u00e9ries"};

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final RecyclerView list = (RecyclerView) findViewById(R.id.settings_list);


        AccountInfoFragment fragment = new AccountInfoFragment();


        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(l());
        transaction.i(R.id.setting_detail_container, fragment);
        transaction.d(false);

        MenuAdapter adapter = new MenuAdapter(this, settingsItems);
        list.setAdapter(adapter);

    }
}
