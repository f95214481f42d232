/*
 * Drives ConfigActivity through Robolectric as a user would, filling the server and port fields
 * and clicking the save button. It checks that opening the screen asks for the storage permission
 * and creates the wage_sms folder, and that saved values reappear when a new instance is opened.
 * Saving a blank server makes the next opening show both fields empty, even though a port was
 * typed.
 */
package com.syvelia.wagesms.visao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.syvelia.wagesms.R;
import com.syvelia.wagesms.Util.Diversos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private ConfigActivity abrir() {
        return Robolectric.setupActivity(ConfigActivity.class);
    }

    private void salvar(ConfigActivity tela, String servidor, String porta) {
        ((EditText) tela.findViewById(R.id.servidor)).setText(servidor);
        ((EditText) tela.findViewById(R.id.porta)).setText(porta);
        tela.findViewById(R.id.salvar).performClick();
    }

    private String texto(ConfigActivity tela, int id) {
        return ((EditText) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void abreComDiversosPedePermissaoECriaPasta() {
        ConfigActivity tela = abrir();

        assertTrue(tela.getApplication() instanceof Diversos);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(tela).getLastRequestedPermission().requestedPermissions[0]);
        // The folder is expected under Diversos.getDiretorio, the same place where ConexaoDAO
        // keeps dados.db.
        assertTrue(new File(Diversos.getDiretorio(tela), "wage_sms").isDirectory());
    }

    @Test
    public void salvaEMostraServidorEPortaAoReabrir() {
        salvar(abrir(), "sms.exemplo", "8080");
        assertEquals("Configuração salva", ShadowToast.getTextOfLatestToast());

        ConfigActivity reaberta = abrir();
        assertEquals("sms.exemplo", texto(reaberta, R.id.servidor));
        assertEquals("8080", texto(reaberta, R.id.porta));

        salvar(reaberta, "", "9090");
        ConfigActivity vazia = abrir();
        // The port field is empty too, because a blank stored server makes buscarConfig return
        // null and neither field is filled.
        assertEquals("", texto(vazia, R.id.servidor));
        assertEquals("", texto(vazia, R.id.porta));
    }
}
