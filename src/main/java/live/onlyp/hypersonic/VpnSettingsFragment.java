/*
 * Builds a network settings screen that shows and controls an OpenVPN connection and the P2P, PDN
 * and PPN options. onCreateView reads a private SharedPreferences file, decrypts the stored VPN
 * config names and credentials with a key from KeyStoreHelper, sets the switches from stored
 * flags, and wires listeners that receive the same preferences. updateStatus turns an OpenVPN
 * state name into the status text, button label and isConnected; connectVpn asks for VPN
 * permission or starts OpenVPN with an .ovpn asset picked by the alternative and TCP flags.
 * Between onResume and onPause, statusReceiver is registered for connectionState local broadcasts.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.crypto.SecretKey;

import listeners.ScreenClickListener;
import live.onlyp.hmspdp.R;
import security.AesCipher;
import security.Constants;
import security.KeyStoreHelper;

public class VpnSettingsFragment extends Fragment {

    /**
     * Key under alias IPTVHypersonic, used for all five decryptions in onCreateView.
     */
    public SecretKey secretKey;
    public View rootView;
    public TextView statusView;
    public Button actionButton;
    /**
     * Set by updateStatus and connectVpn; it is true while connecting as well as when connected.
     */
    public boolean isConnected = false;

    /**
     * Decrypted in onCreateView and null before it; ovpnFile1 and ovpnFile2 are asset name bases,
     * and vpnUser and vpnPassword go to OpenVpnApi.startVpn.
     */
    public String ovpnFile1, ovpnFile2, pknValue, vpnUser, vpnPassword;
    /**
     * Loaded in onCreateView; together they choose one of four asset files in connectVpn.
     */
    public boolean useAlternativeVpn = false, useTcpVpn = false;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vpnsettings, container, false);
        // This one preferences object is handed to every switch listener below, so all settings go
        // through the same private file.
        SharedPreferences preferences = rootView.getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        statusView = rootView.findViewById(R.id.vpn_status);
        actionButton = rootView.findViewById(R.id.vpnActionButton);
        SwitchMaterial autostartSwitch = rootView.findViewById(R.id.autostart_vpn);
        SwitchMaterial useAlternativeSwitch = rootView.findViewById(R.id.use_alternative_vpn);
        SwitchMaterial useTcpSwitch = rootView.findViewById(R.id.use_tcp_vpn);

        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(rootView.getContext());

        // Create the key on first use, then always load it by alias.
        if (!keyStoreHelper.hasKey()) {
            // The key is created only when hasKey() reports it absent. Either way secretKey is then
            // reloaded by alias, so the value assigned here is always replaced.
            secretKey = keyStoreHelper.createKey("IPTVHypersonic");
        }
        secretKey = keyStoreHelper.getKey("IPTVHypersonic");
        int cipherConfig = Constants.VALUE;

        AesCipher aesCipher = new AesCipher();
        boolean showPpnSettings;
        // The ppn_enabled boolean resource decides whether the PPN switches are shown, and it also
        // picks the label text at the end.
        showPpnSettings = getResources().getBoolean(R.bool.ppn_enabled);

        ovpnFile1 = preferences.getString("ovpnFile1",null);
        ovpnFile2 = preferences.getString("ovpnFile2",null);
        pknValue = preferences.getString("pkn",null);
        vpnUser = preferences.getString("vpnUsername",null);
        vpnPassword = preferences.getString("vpnPassword",null);
        boolean autostartVpn = preferences.getBoolean("autostartVPN", false);
        useAlternativeVpn = preferences.getBoolean("useAlternativeVPN", false);
        useTcpVpn = preferences.getBoolean("useTCPVPN", false);

        // All five values are decrypted with the same key. Preferences that were never saved reach
        // decrypt() as null.
        ovpnFile1 = aesCipher.decrypt(ovpnFile1, secretKey);
        ovpnFile2 = aesCipher.decrypt(ovpnFile2, secretKey);
        pknValue = aesCipher.decrypt(pknValue, secretKey);
        vpnUser = aesCipher.decrypt(vpnUser, secretKey);
        vpnPassword = aesCipher.decrypt(vpnPassword, secretKey);

        // OpenVPNService.state is read directly; null or empty is shown as DISCONNECTED, giving
        // the Conectar button on first open.
        String currentStatus = OpenVPNService.state;
        if (currentStatus == null || currentStatus.isEmpty()) {
            currentStatus = "DISCONNECTED";
        }
        updateStatus(currentStatus);

        actionButton.setOnClickListener(new ScreenClickListener(14, this));

        // Hiding only changes visibility: the hidden switches are still set from preferences and
        // still get listeners.
        if (!showPpnSettings) {
            autostartSwitch.setVisibility(View.GONE);
            useAlternativeSwitch.setVisibility(View.GONE);
            useTcpSwitch.setVisibility(View.GONE);
            rootView.findViewById(R.id.ppnSettingsLayout).setVisibility(View.GONE);
        }

        autostartSwitch.setChecked(autostartVpn);
        useAlternativeSwitch.setChecked(useAlternativeVpn);
        useTcpSwitch.setChecked(useTcpVpn);

        // The third argument tells the three switches apart inside the shared listener class, with
        // NO_VALUE standing for 0.
        autostartSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, preferences, NO_VALUE));
        useAlternativeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, preferences, 1));
        useTcpSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, preferences, 2));

        SwitchMaterial useP2pLiveSwitch = rootView.findViewById(R.id.use_p2p_live);
        SwitchMaterial usePdnLiveSwitch = rootView.findViewById(R.id.use_pdn_live);
        SwitchMaterial useP2pOnDemandSwitch = rootView.findViewById(R.id.use_p2p_ondemand);
        SwitchMaterial usePdnOnDemandSwitch = rootView.findViewById(R.id.use_pdn_ondemand);

        // The defaults give a fresh install P2P allowed and neither mode disabled, so both P2P
        // switches start on and both PDN switches off.
        boolean isP2PAllowed = preferences.getBoolean("p2pEnabledForClient", true);
        boolean isP2PDisabledLive = preferences.getBoolean("disableP2PLive", false);
        boolean isP2PDisabledOnDemand = preferences.getBoolean("disableP2POnDemand", false);

        if (!isP2PAllowed) {
            useP2pLiveSwitch.setVisibility(View.GONE);
            usePdnLiveSwitch.setVisibility(View.GONE);
            useP2pOnDemandSwitch.setVisibility(View.GONE);
            usePdnOnDemandSwitch.setVisibility(View.GONE);
        }

        // Each P2P/PDN pair is driven by one stored flag and shown in opposite states; for example
        // disableP2PLive true turns the P2P live switch off and the PDN live switch on.
        useP2pLiveSwitch.setChecked(!isP2PDisabledLive);
        usePdnLiveSwitch.setChecked(isP2PDisabledLive);
        useP2pOnDemandSwitch.setChecked(!isP2PDisabledOnDemand);
        usePdnOnDemandSwitch.setChecked(isP2PDisabledOnDemand);

        // Each listener gets the other switch of its pair and a code from 0 to 3 that tells the
        // four switches apart.
        useP2pLiveSwitch.setOnCheckedChangeListener(new SwitchSyncListener(usePdnLiveSwitch, preferences, NO_VALUE));
        usePdnLiveSwitch.setOnCheckedChangeListener(new SwitchSyncListener(useP2pLiveSwitch, preferences, 1));
        useP2pOnDemandSwitch.setOnCheckedChangeListener(new SwitchSyncListener(usePdnOnDemandSwitch, preferences, 2));
        usePdnOnDemandSwitch.setOnCheckedChangeListener(new SwitchSyncListener(useP2pOnDemandSwitch, preferences, 3));

        TextView networkSettingsLabel = rootView.findViewById(R.id.networkSettingsLabel);
        // The four checks cover each combination of the two flags once, so exactly one label text
        // is applied; for example P2P allowed with PPN hidden gives the P2P/PDN title.
        if (!isP2PAllowed && !showPpnSettings) {
            networkSettingsLabel.setText("Não há configurações de rede disponíveis. Em caso de problemas com o sinal, contate seu revendedor.");
        }
        if (isP2PAllowed && !showPpnSettings) {
            networkSettingsLabel.setText("Configurações de Rede P2P/PDN");
        }
        if (!isP2PAllowed && showPpnSettings) {
            networkSettingsLabel.setText("Configurações de Rede PPN");
        }
        if (isP2PAllowed && showPpnSettings) {
            networkSettingsLabel.setText("Configurações de Rede P2P/PDN/PPN");
        }

        return rootView;
    }

    /**
     * Two-step mapping: the state name picks a code, then the code sets text colour, status text,
     * button and isConnected. A null state returns with nothing changed; an unknown name gets code
     * -1, the wait message and a disabled button.
     */
    public final void updateStatus(String vpnStatus) {
        if (vpnStatus == null) return;

        int statusCode;

        switch (vpnStatus) {
            case "CONNECTED":
                statusCode = 0;
                break;
            case "VPN_GENERATE_CONFIG":
                statusCode = 1;
                break;
            case "GET_CONFIG":
                statusCode = 2;
                break;
            case "ASSIGN_IP":
                statusCode = 3;
                break;
            case "AUTH":
                statusCode = 4;
                break;
            case "WAIT":
                statusCode = 5;
                break;
            case "TCP_CONNECT":
                statusCode = 6;
                break;
            case "DISCONNECTED":
                statusCode = 7;
                break;
            case "RESOLVE":
                statusCode = 8;
                break;
            default:
                statusCode = -1;
                break;
        }

        Resources res = rootView.getResources();
        switch (statusCode) {
            case 0:
                statusView.setTextColor(res.getColor(R.color.pdnConnectedColor));
                statusView.setText("Conectada");
                actionButton.setText("Desconectar");
                actionButton.setEnabled(true);
                isConnected = true;
                return;
            // Every in-progress state, for example AUTH as 4, shows Conectando... and disables the
            // button but leaves its previous label.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                statusView.setTextColor(res.getColor(R.color.pdnConnectingColor));
                statusView.setText("Conectando...");
                actionButton.setEnabled(false);
                isConnected = true;
                return;
            case 7:
                statusView.setTextColor(res.getColor(R.color.pdnDisconnectedColor));
                statusView.setText("Desconectada");
                actionButton.setText("Conectar");
                actionButton.setEnabled(true);
                isConnected = false;
                return;
            default:
                statusView.setTextColor(res.getColor(R.color.lightSemitransparent2));
                statusView.setText("Por favor, aguarde");
                actionButton.setText("Aguarde...");
                actionButton.setEnabled(false);
                isConnected = false;
        }
    }

    public final void connectVpn() {

        // VpnService.prepare returns an Intent while the user has not yet approved this app as a
        // VPN, and null once approved; only the null case starts the tunnel here.
        Intent confirmIntent = VpnService.prepare(rootView.getContext());
        if (confirmIntent != null){
            // Ask for the VPN permission through the fragment manager's activity result launcher.
            startActivityForResult(confirmIntent, 1);
        } else {
            try {
                String vpnConfigFile;
                // The flags choose the base and suffix: useAlternativeVpn false and useTcpVpn true
                // open ovpnFile1 followed by _tcp.ovpn.
                if (!useAlternativeVpn){
                    vpnConfigFile =
                            (!useTcpVpn
                                    ? ovpnFile1 + "_udp.ovpn"
                                    : ovpnFile1 + "_tcp.ovpn");
                } else {
                    vpnConfigFile =
                            (!useTcpVpn
                                    ? ovpnFile2 + "_udp.ovpn"
                                    : ovpnFile2 + "_tcp.ovpn");
                }
                InputStream ovpnStream = rootView.getContext().getAssets().open(vpnConfigFile);
                InputStreamReader ovpnStreamReader = new InputStreamReader(ovpnStream);
                BufferedReader br = new BufferedReader(ovpnStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line endings, so each line is appended with \n to rebuild the
                // config text that startVpn receives.
                while (true) {
                    line = br.readLine();
                    if (line == null) break;
                    sb.append(line).append("\n");
                }
                line = br.readLine();
                br.close();

                // Passes the whole config as one string with the decrypted user and password.
                OpenVpnApi.startVpn(rootView.getContext(), sb.toString(), vpnUser, vpnPassword);

                // isConnected and the button label change as soon as startVpn returns, before any
                // state broadcast arrives.
                isConnected = true;
                actionButton.setText("Desconectar");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPause(){
        // Unregisters the same statusReceiver instance that onResume() registers, so the two must stay
        // paired.
        LocalBroadcastManager.getInstance(rootView.getContext()).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    @Override
    public final void onResume(){
        // Only local broadcasts with action connectionState reach the receiver.
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(statusReceiver, new IntentFilter("connectionState"));
        super.onResume();
    }

    /**
     * Created with code 7 and this fragment when the fragment object is built, so it exists before
     * onResume first registers it.
     */
    public final VpnStateReceiver statusReceiver = new VpnStateReceiver(7, this);

    /**
     * Value 0, used as the first switch's code for both SettingsSwitchListener and
     * SwitchSyncListener.
     */
    public static final int NO_VALUE = 0;
}
