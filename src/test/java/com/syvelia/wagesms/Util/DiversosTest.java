/*
 * Exercises the helpers of the Diversos application class under Robolectric, which supplies the
 * application object, the external storage root and shadows for connectivity, storage state and
 * toasts. Each test calls Diversos directly and checks returned strings, booleans or files on
 * disk. The log and unzip tests depend on folders under the external storage root that the tests
 * create themselves, so a missing folder is what drives the failure cases. Two tests change the
 * default Locale to pin how number formatting reacts to it.
 */
package com.syvelia.wagesms.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DiversosTest {

    private Diversos diversos;
    private File raiz;

    @Before
    public void setUp() {
        diversos = (Diversos) RuntimeEnvironment.getApplication();
        // The external storage root is where log writes wage_sms/log.txt and where unzip looks for
        // wage_pedidos, so later tests build their paths from it.
        raiz = Environment.getExternalStorageDirectory();
    }

    private File escrever(File arquivo, String texto) throws Exception {
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), texto.getBytes(StandardCharsets.UTF_8));
        return arquivo;
    }

    private String ler(File arquivo) throws Exception {
        return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void conexaoSoComRedeDisponivelEConectada() {
        ConnectivityManager cm =
                (ConnectivityManager) diversos.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active, connected network, so the first check is true without
        // any setup.
        assertTrue(diversos.conexao(diversos));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        // A network that exists but is DISCONNECTED still counts as no connection, as does having
        // no active network at all.
        assertFalse(diversos.conexao(diversos));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(diversos.conexao(diversos));
    }

    @Test
    public void armazenamento() {
        assertEquals(diversos.getExternalFilesDir(null).getAbsolutePath(),
                Diversos.getDiretorio(diversos));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only MEDIA_MOUNTED counts as usable; a read-only mount returns false.
        assertTrue(diversos.verficaSD());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(diversos.verficaSD());
    }

    @Test
    public void textos() {
        assertEquals("12", diversos.getInteiro("12.5"));
        assertEquals("12", diversos.getInteiro("12,5"));
        // With both separators present, only the text before the first one is kept, so "1,2.3"
        // gives "1".
        assertEquals("1", diversos.getInteiro("1,2.3"));

        assertEquals("abc", diversos.contaLetra("abcdef", 3));
        assertEquals("", diversos.contaLetra(null, 3));
        // A count past the end returns the whole string, while a negative count and a null string
        // both give "".
        assertEquals("abc", diversos.contaLetra("abc", 9));
        assertEquals("", diversos.contaLetra("abc", -1));

        assertEquals("11987", diversos.getNumero("(11) 98-7"));
        assertEquals("", diversos.getNumero(null));

        // Accents are stripped, "&" becomes "E", and hyphens, quotes, colons and apostrophes are
        // dropped, so "Ôlá-\"x\":'y'" collapses to "Olaxy".
        assertEquals("Acao E Olaxy Nu", Diversos.removeCharXml("Ação & Ôlá-\"x\":'y' Ñü"));
        assertEquals("1.5.0", Diversos.trocaVirgulaPonto("1,5,0"));
        assertTrue(Diversos.verificaPonto("1.5"));
        assertFalse(Diversos.verificaPonto("15"));
        // Digits after the last dot are counted, so "1.2.345" gives 3 and a string without a dot
        // gives 0.
        assertEquals(Integer.valueOf(3), Diversos.verificaCasasDecimais("1.2.345"));
        assertEquals(Integer.valueOf(0), Diversos.verificaCasasDecimais("12"));
    }

    @Test
    public void numerosEDinheiro() {
        Locale.setDefault(Locale.US);
        // The Brazilian-formatted input is parsed and re-shown in the default locale, while text
        // that is not a number gives "0.00" with no currency sign.
        assertEquals("$1,234.56", Diversos.mascaraMoney("R$1.234,56"));
        assertEquals("$12.50", Diversos.mascaraMoney("12.5"));
        assertEquals("0.00", Diversos.mascaraMoney("doze"));

        assertEquals("2.50", Diversos.convertFloatToStringPadrao(2.5f));
        // 1.239 shows as "1.23", not 1.24, so the extra digits are cut rather than rounded up.
        assertEquals("1.23", Diversos.convertFloatToStringPadrao(1.239f));

        assertEquals("3.", Diversos.convertFloatToStringDecimal(3.456f));
        Locale.setDefault(Locale.GERMANY);
        // The result is the same "3." under the German locale, whose decimal separator is a comma,
        // so this format ignores the default locale.
        assertEquals("3.", Diversos.convertFloatToStringDecimal(3.456f));
    }

    @Test
    public void flagsSN() {
        // Surrounding spaces are ignored but the match is case-sensitive, so only an upper-case
        // "S" is true.
        assertTrue(Diversos.stringToBoolean(" S "));
        assertFalse(Diversos.stringToBoolean("s"));
        assertEquals("S", Diversos.booleanToString(true));
        assertEquals("N", Diversos.booleanToString(false));
    }

    @Test
    public void arquivosFiltroELog() throws Exception {
        File pasta = new File(diversos.getFilesDir(), "arquivos");
        File origem = escrever(new File(pasta, "a.txt"), "novo");
        File destino = escrever(new File(pasta, "b.TXT"), "conteudo antigo");
        diversos.copyFile(origem, destino);
        // The longer old content is fully replaced, leaving no tail of "conteudo antigo" after
        // "novo".
        assertEquals("novo", ler(destino));

        escrever(new File(pasta, "c.log"), "");
        // The filter is case-sensitive, so "b.TXT" is left out along with "c.log".
        assertArrayEquals(new String[]{"a.txt"},
                pasta.list(diversos.new FilenameFilterImpl(".txt")));

        // Without wage_sms under the external storage root, log tells why in a Toast.
        diversos.log("sem pasta");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"));

        File log = new File(raiz, "wage_sms/log.txt");
        log.getParentFile().mkdirs();
        diversos.log("linha 1");
        diversos.log("linha 2");
        // Each call appends its text plus a newline, so two calls leave two lines in order.
        assertEquals("linha 1\nlinha 2\n", ler(log));
    }

    @Test
    public void zipEUnzip() throws Exception {
        File pedidos = new File(raiz, "wage_pedidos");
        File dados = escrever(new File(pedidos, "dados.txt"), "pedido 1");

        // zip takes full paths, whereas unzip takes the archive and output folder names relative
        // to wage_pedidos.
        assertTrue(Diversos.zip(new File(pedidos, "pacote.zip").getPath(), dados.getPath()));
        assertTrue(diversos.unzip("pacote.zip", "saida"));
        assertEquals("pedido 1", ler(new File(pedidos, "saida/dados.txt")));

        // A folder entry and a file inside it are both extracted.
        try (ZipOutputStream zos = new ZipOutputStream(
                new FileOutputStream(new File(pedidos, "pastas.zip")))) {
            zos.putNextEntry(new ZipEntry("sub/"));
            zos.putNextEntry(new ZipEntry("sub/b.txt"));
            zos.write('b');
        }
        assertTrue(diversos.unzip("pastas.zip", "saida3"));
        assertEquals("b", ler(new File(pedidos, "saida3/sub/b.txt")));

        // A source file that does not exist makes zip return false.
        assertFalse(Diversos.zip(new File(pedidos, "vazio.zip").getPath(),
                new File(pedidos, "nao_existe.txt").getPath()));

        // An entry that would land outside the target folder makes unzip return false.
        try (ZipOutputStream zos = new ZipOutputStream(
                new FileOutputStream(new File(pedidos, "mau.zip")))) {
            zos.putNextEntry(new ZipEntry("../fora.txt"));
            zos.write(1);
        }
        assertFalse(diversos.unzip("mau.zip", "saida2"));
        assertFalse(new File(pedidos, "fora.txt").exists());
    }

    @Test
    public void md5DeTextoEArquivo() throws Exception {
        // The text digest drops leading zeros; the file digest keeps them, in upper case.
        assertEquals("411460f7c92d2124a67ea0f4cb5f85", diversos.getMd5("363"));
        File arquivo = escrever(new File(diversos.getFilesDir(), "363.txt"), "363");
        assertEquals("00411460F7C92D2124A67EA0F4CB5F85", Diversos.getMd5OfFile(arquivo.getPath()));
        // A file that does not exist gives an empty digest rather than an exception.
        assertEquals("", Diversos.getMd5OfFile(new File(diversos.getFilesDir(), "x").getPath()));
    }
}
