/*
 * Checks how ctrConfig stores the single server/port configuration in the real SQLite database
 * opened through ConexaoDAO. setUp makes the storage folder before creating the controller so the
 * database file can be opened. The tests count rows in the config table directly to tell an insert
 * from an update, and use buscarConfig to see which row is read back and when it returns null.
 */
package com.syvelia.wagesms.controle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.wagesms.DAO.ConexaoDAO;
import com.syvelia.wagesms.Util.Diversos;
import com.syvelia.wagesms.modelo.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ctrConfigTest {

    private Diversos app;
    private ctrConfig controle;

    @Before
    public void setUp() {
        app = (Diversos) RuntimeEnvironment.getApplication();
        app.verificaDiretorio(app);
        controle = new ctrConfig(app);
    }

    private Config config(String servidor, String porta) {
        Config config = new Config();
        config.setServidor(servidor);
        config.setPorta(porta);
        return config;
    }

    /**
     * Counts the config table rows straight from the database, skipping ctrConfig, so an extra
     * insert cannot be hidden by what buscarConfig returns.
     */
    private int linhas() {
        SQLiteDatabase db = new ConexaoDAO(app).abrirBanco();
        Cursor c = db.rawQuery("select count(*) from config", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void primeiraGravacaoInsereAsSeguintesAtualizam() {
        assertTrue(controle.inserirConfig(config("a.exemplo", "1")));
        assertTrue(controle.editarConfig(config("b.exemplo", "2")));
        assertTrue(controle.inserirConfig(config("c.exemplo", "3")));

        // Insert, edit, insert again leaves exactly one row holding the last values, so
        // inserirConfig and editarConfig both update once a row exists.
        assertEquals(1, linhas());
        Config lida = controle.buscarConfig();
        assertEquals("c.exemplo", lida.getServidor());
        assertEquals("3", lida.getPorta());
    }

    @Test
    public void servidorEmBrancoContaComoSemConfig() {
        // An empty table gives null, and so does a row whose server is only spaces.
        assertNull(controle.buscarConfig());

        controle.inserirConfig(config("  ", "1"));
        assertNull(controle.buscarConfig());

        // A blank stored server makes the next save insert a row, and the last row is read.
        controle.editarConfig(config("d.exemplo", "4"));
        assertEquals(2, linhas());
        assertEquals("d.exemplo", controle.buscarConfig().getServidor());
    }
}
