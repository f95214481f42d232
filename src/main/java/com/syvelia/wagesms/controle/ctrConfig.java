/*
 * Reads the stored Config through ConfigDAO and hands it back only when its server value is
 * non-blank. It also saves a Config by editing the stored one if that lookup finds it, otherwise
 * inserting.
 */
package com.syvelia.wagesms.controle;

import android.content.Context;

import com.syvelia.wagesms.DAO.ConfigDAO;
import com.syvelia.wagesms.modelo.Config;

public class ctrConfig {
    private Context ctx;

    public ctrConfig(Context ctx)
    {
        this.ctx = ctx;
    }

    public Config buscarConfig()
    {
        ConfigDAO configDAO = new ConfigDAO(this.ctx);

        Config config = configDAO.buscarConfig();
        if (config == null) {
            return null;
        }

        // A stored record whose server is empty or only whitespace is treated the same as no
        // record.
        if (config.getServidor().trim().equals("")) {
            return null;
        }

        return config;
    }

    public boolean inserirConfig(Config config)
    {
        return upInsertConfig(config);
    }

    public boolean editarConfig(Config config) {
        return upInsertConfig(config);
    }

    private boolean upInsertConfig(Config config)
    {
        ConfigDAO configDAO = new ConfigDAO(this.ctx);

        Config configAux = buscarConfig();

        // Because the lookup treats a blank-server record as absent, such a stored record leads to
        // an insert rather than an edit.
        return (configAux == null) ? configDAO.inserirConfig(config) : configDAO.editarConfig(config);
    }
}
