package com.syvelia.wagesms.visao;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvelia.wagesms.R;
import com.syvelia.wagesms.Util.Diversos;
import com.syvelia.wagesms.controle.ctrConfig;
import com.syvelia.wagesms.modelo.Config;

/**
 * Launcher screen: server and port, read with ctrConfig on opening and saved by the button.
 */
public class ConfigActivity extends Activity {

    private EditText edtServidor;
    private EditText edtPorta;
    private ctrConfig objCtrConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        Diversos diversos = (Diversos) getApplication();
        diversos.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, this);
        // ConexaoDAO opens wage_sms/dados.db, so the folder is made before the first read.
        diversos.verificaDiretorio(this);

        edtServidor = findViewById(R.id.servidor);
        edtPorta = findViewById(R.id.porta);
        objCtrConfig = new ctrConfig(this);

        Config configCarregada = objCtrConfig.buscarConfig();
        if (configCarregada != null) {
            edtServidor.setText(configCarregada.getServidor());
            edtPorta.setText(configCarregada.getPorta());
        }
    }

    public void salvar(View v) {
        Config config = new Config();
        config.setServidor(edtServidor.getText().toString());
        config.setPorta(edtPorta.getText().toString());

        // ctrConfig itself inserts the first row and updates it afterwards.
        boolean salvou = objCtrConfig.inserirConfig(config);

        Toast.makeText(this, salvou ? R.string.config_salva : R.string.config_nao_salva,
                Toast.LENGTH_SHORT).show();
    }
}
